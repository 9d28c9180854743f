/*
 * Binds RegisterSuccessActivity's three view fields and sends clicks on the main and scan views to
 * its onViewClicked. bind finds each required view in the source, casts it into the target field,
 * and attaches debouncing click listeners. unbind clears only the three fields and leaves the
 * listeners on the views.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class RegisterSuccessActivity$$ViewBinder<T extends RegisterSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // tv_main is both a field and a click target, so one lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_main, "field 'tvMain' and method 'onViewClicked'");
    target.tvMain = finder.castView(view, R.id.tv_main, "field 'tvMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_scan has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNick = null;
    target.ivHead = null;
    target.tvMain = null;
  }
}
