/*
 * Wires the help screen's toolbar view into the activity's toolbar field when the activity is
 * bound, and sets the field back to null on unbind so the activity no longer holds the view.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class BluetoothConnectHelpActivity$$ViewBinder<T extends BluetoothConnectHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
