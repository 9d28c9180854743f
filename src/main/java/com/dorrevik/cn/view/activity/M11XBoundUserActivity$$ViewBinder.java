/*
 * Binds five views of the bound-user screen, including the pull-to-refresh list, the state view
 * and two toolbar text views, to the activity's fields, and nulls them on unbind. Each view is
 * required: a missing id makes the finder fail with the quoted field description, and a view of
 * the wrong type makes castView fail.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class M11XBoundUserActivity$$ViewBinder<T extends M11XBoundUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    /**
     * After unbind the fields no longer point at the view hierarchy, and any use of them throws
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.multiStateView = null;
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
    }
}
