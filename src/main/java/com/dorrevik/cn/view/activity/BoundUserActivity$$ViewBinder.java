/*
 * Connects the five views of the bound-user screen (the list, the state view, the title text, the
 * right-hand text and the toolbar) to the activity's fields on bind, and sets all five back to
 * null on unbind. Each lookup is required, so if the layout lacks any of these ids, binding fails
 * instead of leaving a field null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class BoundUserActivity$$ViewBinder<T extends BoundUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife uses the description string only in the error it raises when the id is absent or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'");
    target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.user_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = (TextView) finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = (TextView) finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * After this runs, every bound field is null, so no code may touch these views once the activity
   * has unbound.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.multiStateView = null;
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
  }
}
