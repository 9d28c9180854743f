/*
 * Connects the about-page activity's fields to the views in its layout. bind looks up each
 * required view by id in source and casts it into the matching field of the target. For the email,
 * protocol and no-response views it also installs a DebouncingOnClickListener that forwards the
 * click to target.onViewClicked. unbind clears the same six fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class AboutWeActivity$$ViewBinder<T extends AboutWeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, and where one applies the method, so a
    // missing view is reported by those names; the name field is bound from the id nama.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nama, "field 'name'");
    target.name = finder.castView(view, R.id.nama, "field 'name'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    // All three listeners call the same onViewClicked, which tells the views apart by id;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_response, "field 'tvNoResponse' and method 'onViewClicked'");
    target.tvNoResponse = finder.castView(view, R.id.tv_no_response, "field 'tvNoResponse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind; the click listeners set there are left on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.name = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
    target.tvNoResponse = null;
  }
}
