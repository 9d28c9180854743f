/*
 * Connects MedicationPlanActivity's five view fields to its layout: bind finds each required view
 * by id in source, casts it to the field's type and assigns it, and unbind sets the same five
 * fields back to null. No click listeners are attached here; the activity sets up its own.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class MedicationPlanActivity$$ViewBinder<T extends MedicationPlanActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // A missing id makes findRequiredView fail with the quoted field name in its error, so the
        // layout must contain all five views.
        target.toolBarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'"));
        target.toolBarRightText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'"), R.id.toolBar_right_text, "field 'toolBarRightText'"));
        target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
        target.planRv = ((PullLoadMoreRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.plan_rv, "field 'planRv'"), R.id.plan_rv, "field 'planRv'"));
        target.multiStateView = ((MultiStateView)finder.castView((View)finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'"), R.id.multi_stateView, "field 'multiStateView'"));
    }

    @Override
    public void unbind(T target)
    {
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
        target.planRv = null;
        target.multiStateView = null;
    }
}
