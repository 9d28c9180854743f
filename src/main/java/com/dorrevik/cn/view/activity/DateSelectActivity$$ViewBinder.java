package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The toolbar is the only bound view, and it is required.
 */
public class DateSelectActivity$$ViewBinder<T extends DateSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297001, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131297001, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
