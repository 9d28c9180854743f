/*
 * Binds NoticeActivity's views. bind looks up the toolbar and three rows by id, stores the toolbar
 * on the target, and routes each row's clicks to the target's onViewClicked. unbind clears the
 * stored toolbar reference. Every lookup is required, so a layout missing any of these ids fails
 * during bind.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.notice_email_rl, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a row starts
    // only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_sms_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_app_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the toolbar field is cleared; the click listeners stay attached to the row views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
