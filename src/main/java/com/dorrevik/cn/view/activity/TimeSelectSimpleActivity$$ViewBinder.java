/*
 * Connects the time picker screen's toolbar, and the container that holds its picker wheels, to
 * the activity's fields after the layout is inflated, and sets both fields back to null on unbind.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class TimeSelectSimpleActivity$$ViewBinder<T extends TimeSelectSimpleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails and puts the quoted text in its error
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.optionspicker, "field 'optionspicker'");
    target.optionspicker = finder.castView(view, R.id.optionspicker, "field 'optionspicker'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.optionspicker = null;
  }
}
