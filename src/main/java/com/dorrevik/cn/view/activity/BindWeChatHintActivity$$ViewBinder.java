/*
 * Binds the toolbar field and attaches debouncing click listeners to the two choice buttons, which
 * forward to target.OnViewClick. The buttons are not stored in fields, so unbind only clears
 * toolbar.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class BindWeChatHintActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.BindWeChatHintActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names only the method, because this view is looked up just to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.bind_exist_account, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_new_account, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
