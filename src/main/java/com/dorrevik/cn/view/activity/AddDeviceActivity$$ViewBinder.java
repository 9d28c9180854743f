/*
 * Finds the add-device activity's toolbar and its list (layout id record_rv) in source and casts
 * them into the target's fields; unbind nulls both again, and no click listeners are set here.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AddDeviceActivity$$ViewBinder<T extends AddDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
