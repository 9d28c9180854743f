/*
 * Copies a report-detail row's date text and image out of an inflated item view into the fields of
 * ReportDetailAdapter.ViewHolder, each found by id as a required view and cast to its type; unbind
 * nulls both fields.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ReportDetailAdapter$ViewHolder$$ViewBinder<T extends ReportDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Releases both views held by the holder.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.img = null;
  }
}
