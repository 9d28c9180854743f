/*
 * Binds the account-and-safety activity's toolbar and its two tappable text rows, current_phone
 * and change_password, by id. Clicks on both rows are routed to target.onViewClicked through
 * debouncing listeners, and unbind sets the three fields back to null.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class AccoutAndSafeActivity$$ViewBinder<T extends AccoutAndSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the method, so a missing current_phone view is
    // reported with both uses.
    view = finder.findRequiredView(source, R.id.current_phone, "field 'current_phone' and method 'onViewClicked'");
    target.current_phone = finder.castView(view, R.id.current_phone, "field 'current_phone'");
    // Both rows share onViewClicked, which switches on the clicked view's id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'onViewClicked'");
    target.change_password = finder.castView(view, R.id.change_password, "field 'change_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.current_phone = null;
    target.change_password = null;
  }
}
