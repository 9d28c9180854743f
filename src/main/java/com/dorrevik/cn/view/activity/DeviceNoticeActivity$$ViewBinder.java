/*
 * Binds the notice screen's toolbar and its record list into the activity's fields by resource id,
 * each cast to the field's type; unbind sets both back to null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceNoticeActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.DeviceNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The recyclerView field is bound to the id record_rv, and a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
