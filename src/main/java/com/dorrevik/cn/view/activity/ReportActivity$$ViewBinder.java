/*
 * Binds ReportActivity's toolbar, pull-to-load list and empty-search label from the source. Each
 * view is required and cast into its field. unbind sets the same three fields back to null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // searchNothing is the label that showMessage shows when a search returns nothing.
    view = finder.findRequiredView(source, R.id.search_nothing, "field 'searchNothing'");
    target.searchNothing = finder.castView(view, R.id.search_nothing, "field 'searchNothing'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.searchNothing = null;
  }
}
