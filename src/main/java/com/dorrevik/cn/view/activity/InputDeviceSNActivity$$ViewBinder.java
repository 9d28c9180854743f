/*
 * Finds the toolbar and serial-number field in the given source, casts them into the activity's
 * fields, and routes confirm-button clicks to OnViewClick through a debouncing listener. unbind
 * nulls both view fields so the activity stops referencing them.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class InputDeviceSNActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.InputDeviceSNActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    // The confirm button is used only to attach the listener and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'OnViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.OnViewClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvSn = null;
  }
}
