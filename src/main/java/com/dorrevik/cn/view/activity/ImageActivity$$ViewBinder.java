/*
 * Routes taps on the image view to the activity's onViewClicked, debounced; unbind is empty
 * because no view is stored in a field.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class ImageActivity$$ViewBinder<T extends ImageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Binding fails with the quoted description if the layout has no image id.
    view = finder.findRequiredView(source, R.id.image, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
