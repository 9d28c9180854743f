/*
 * Looks up each of the seven views that AlarmFragment marks with @Bind in the inflated source,
 * using ButterKnife's Finder, casts each one and stores it in the matching fragment field. unbind
 * sets those same fields back to null. findRequiredView gets a description of each field, so a
 * missing id fails with a message that names the field. bind has to run before the fragment reads
 * any of these fields.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class AlarmFragment$$ViewBinder<T extends AlarmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view is found first and then cast to
    // the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'");
    target.toolBarCenter = finder.castView(view, R.id.toolBar_center, "field 'toolBarCenter'");
    view = finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'");
    target.toolBarRight = finder.castView(view, R.id.toolBar_right, "field 'toolBarRight'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
  }

  @Override
  public void unbind(T target) {
    target.toolBarCenter = null;
    target.toolBarRight = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.swipeRefreshLayout = null;
    target.tvNetErr = null;
    target.llHint = null;
  }
}
