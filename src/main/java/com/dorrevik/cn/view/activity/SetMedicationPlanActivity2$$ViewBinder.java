/*
 * Connects five view fields of SetMedicationPlanActivity2 to the views with matching resource IDs
 * in bind, and clears them in unbind. The activity's toolbar, plan list and state view can
 * therefore be used only between these two calls.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class SetMedicationPlanActivity2$$ViewBinder<T extends SetMedicationPlanActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast with castView. The quoted field text
   * names the field in the error ButterKnife raises when the view is missing or has the wrong
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = (TextView) finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = (TextView) finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.plan_rv, "field 'planRv'");
    target.planRv = (PullLoadMoreRecyclerView) finder.castView(view, R.id.plan_rv, "field 'planRv'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
  }

  /**
   * Nulls the same five fields that bind set, which drops the references to the views.
   */
  @Override
  public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.planRv = null;
    target.multiStateView = null;
  }
}
