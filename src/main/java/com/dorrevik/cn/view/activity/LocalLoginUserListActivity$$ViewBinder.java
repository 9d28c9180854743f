/*
 * Binds five required views by id from the source: the pull-to-load user list, the multi-state
 * container, the toolbar title and right-hand text, and the toolbar itself. Each view is cast to
 * the declared type of its matching field, and unbind sets those same five fields back to null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class LocalLoginUserListActivity$$ViewBinder<T extends LocalLoginUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, so user_rv must be a PullLoadMoreRecyclerView
    // or binding fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.user_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.multiStateView = null;
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
  }
}
