/*
 * Binds only the toolbar of the alarm-setting screen to the activity's toolbar field and clears
 * that field on unbind; the screen's other views are looked up by id in the activity.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AlarmSettingActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.AlarmSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
