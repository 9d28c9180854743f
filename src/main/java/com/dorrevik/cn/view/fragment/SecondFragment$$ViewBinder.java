/*
 * Connects the fragment's view fields to the inflated layout and releases them again. bind looks
 * up each id under source, casts the view to the field's declared type and assigns it; unbind sets
 * the same fields back to null. The two methods must cover the same set of fields. The fragment
 * reaches them through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.VerticalSwipeRefreshLayout;

/**
 * T is bounded by SecondFragment so the binder can write that fragment's package-private view
 * fields directly.
 */
public class SecondFragment$$ViewBinder<T extends SecondFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required: findRequiredView throws an exception naming the field when the
   * id is absent from the layout, so a layout missing any of these ids cannot be bound at all.
   * castView then converts the view to the field's type, and the quoted description is used only
   * in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_left, "field 'toolBarLeft'");
    target.toolBarLeft = finder.castView(view, R.id.toolBar_left, "field 'toolBarLeft'");
    view = finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'");
    target.toolBarCenter = finder.castView(view, R.id.toolBar_center, "field 'toolBarCenter'");
    view = finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'");
    target.toolBarRight = finder.castView(view, R.id.toolBar_right, "field 'toolBarRight'");
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = finder.castView(view, R.id.data, "field 'data'");
    view = finder.findRequiredView(source, R.id.number_remaining, "field 'numberRemaining'");
    target.numberRemaining = finder.castView(view, R.id.number_remaining, "field 'numberRemaining'");
    view = finder.findRequiredView(source, R.id.time_quantum, "field 'timeQuantum'");
    target.timeQuantum = finder.castView(view, R.id.time_quantum, "field 'timeQuantum'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.procedure, "field 'procedure'");
    target.procedure = finder.castView(view, R.id.procedure, "field 'procedure'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.seq, "field 'seq'");
    target.seq = finder.castView(view, R.id.seq, "field 'seq'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // Some field names differ from their ids, such as record_rv for recyclerView and refreshlayout
    // for swipeRefreshLayout. The description string always carries the field name, not the id.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.detection, "field 'detection'");
    target.detection = finder.castView(view, R.id.detection, "field 'detection'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
  }

  /**
   * Drops every view reference so the fragment no longer holds the destroyed view hierarchy. Any
   * code that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.toolBarLeft = null;
    target.toolBarCenter = null;
    target.toolBarRight = null;
    target.data = null;
    target.numberRemaining = null;
    target.timeQuantum = null;
    target.time = null;
    target.procedure = null;
    target.remark = null;
    target.seq = null;
    target.ll = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.top = null;
    target.rl = null;
    target.card = null;
    target.detection = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.hint = null;
    target.tvNetErr = null;
  }
}
