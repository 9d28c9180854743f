/*
 * Puts the screen's image view into its field and sends taps on the go-back view to onViewClicked.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class UnbindM105SuccessActivity$$ViewBinder<T extends UnbindM105SuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function, "field 'ivFunction'");
    target.ivFunction = finder.castView(view, R.id.iv_function, "field 'ivFunction'");
    view = finder.findRequiredView(source, R.id.tv_goBack, "method 'onViewClicked'");
    // The debouncing listener drops repeat taps that come in quick succession, so a single press
    // leads to one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays attached to the go-back view.
    target.ivFunction = null;
  }
}
