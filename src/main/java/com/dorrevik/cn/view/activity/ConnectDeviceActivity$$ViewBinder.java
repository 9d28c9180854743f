/*
 * Binds the five view fields of ConnectDeviceActivity to its layout and sends clicks on
 * register_email and tv_protocol to the activity's onViewClicked. unbind nulls the fields again.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class ConnectDeviceActivity$$ViewBinder<T extends ConnectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it. DebouncingOnClickListener ignores
   * clicks that arrive before it re-enables itself after the current one, so a quick double tap is
   * handled once.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The field name is bound to the id nama.
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.nama, "field 'name'"), R.id.nama, "field 'name'");
    View view;
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnd = finder.castView((View) finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'"), R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on their views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.name = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
