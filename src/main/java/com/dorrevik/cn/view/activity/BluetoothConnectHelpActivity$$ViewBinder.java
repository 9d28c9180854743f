package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class BluetoothConnectHelpActivity$$ViewBinder<T extends BluetoothConnectHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this view, so toolbar is set
    // whenever bind returns.
    view = finder.findRequiredView(source, 2131297001, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, 2131297001, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference so it is not kept after unbind.
    target.toolbar = null;
  }
}
