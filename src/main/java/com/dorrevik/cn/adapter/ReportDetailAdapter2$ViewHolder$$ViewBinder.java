/*
 * Copies a record row's delete text, date text and nested RecyclerView out of an inflated item
 * view into the fields of ReportDetailAdapter2.ViewHolder. Each is found by id as a required view
 * and cast to the field's type; unbind nulls all three.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ReportDetailAdapter2$ViewHolder$$ViewBinder<T extends ReportDetailAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears the three fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.delete = null;
    target.date = null;
    target.recyclerView = null;
  }
}
