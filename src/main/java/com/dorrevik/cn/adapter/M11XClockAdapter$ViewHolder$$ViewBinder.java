/*
 * Fills the six @Bind fields of M11XClockAdapter.ViewHolder from the row view when
 * ButterKnife.bind runs in its constructor, and sets each back to null in unbind. viewPadding is a
 * plain View, so it is looked up without castView, while every other field is cast to its declared
 * type. A missing id or a wrong type stops the bind with an error naming the field.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M11XClockAdapter$ViewHolder$$ViewBinder<T extends M11XClockAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.repeat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.repeat, "field 'repeat'"), R.id.repeat, "field 'repeat'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
    target.viewPadding = (View) finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.next = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.next, "field 'next'"), R.id.next, "field 'next'");
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.repeat = null;
    target.recyclerView = null;
    target.remark = null;
    target.viewPadding = null;
    target.next = null;
  }
}
