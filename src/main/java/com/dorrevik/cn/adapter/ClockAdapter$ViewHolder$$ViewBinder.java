/*
 * Fills the six view fields of ClockAdapter.ViewHolder by looking up each id in the row view. Each
 * lookup is required and fails, naming the field, when the view is missing or has the wrong type.
 * unbind sets all six back to null.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ClockAdapter$ViewHolder$$ViewBinder<T extends ClockAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
    target.repeat = finder.castView(view, R.id.repeat, "field 'repeat'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    // viewPadding is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.viewPadding = view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  /**
   * Clears every field bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.repeat = null;
    target.recyclerView = null;
    target.remark = null;
    target.viewPadding = null;
    target.next = null;
  }
}
