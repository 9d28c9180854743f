/*
 * Looks up the four views of the history list screen in the given source and stores them in the
 * matching fields of the activity, and clears those fields again on unbind.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorrevik.cn.R;

public class HistoryDeviceActivity$$ViewBinder<T extends HistoryDeviceActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so each of
    // these four ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any use of them after this
   * call would hit null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
  }
}
