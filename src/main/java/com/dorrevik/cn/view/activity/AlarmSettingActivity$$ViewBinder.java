package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds only the toolbar. All other views of this screen are found with findViewById in initViews.
 */
public class AlarmSettingActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.AlarmSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297001, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131297001, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
