/*
 * Copies the single image view of a report image cell into ReportDetailItemAdapter.ViewHolder.img,
 * found by id as a required view and cast; unbind nulls it.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ReportDetailItemAdapter$ViewHolder$$ViewBinder<T extends ReportDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
