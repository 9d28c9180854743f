/*
 * Attaches the five views M105BoundUserActivity needs and detaches them again: the pull-to-load
 * list, the multi-state container, the toolbar title and right-hand text, and the toolbar. bind
 * finds each view by id in the source through the Finder, casts it to the field's declared type
 * and assigns it to the target. unbind sets all five fields back to null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class M105BoundUserActivity$$ViewBinder<T extends M105BoundUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required. The Finder fails with the quoted field name if an id is
        // missing from the inflated layout, and castView fails if the view has a different type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'");
        target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.user_rv, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
        view = (View) finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarTitle = (TextView) finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
        target.toolBarRightText = (TextView) finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.multiStateView = null;
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
    }
}
