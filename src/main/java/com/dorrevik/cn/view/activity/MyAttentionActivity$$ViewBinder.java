/*
 * Looks up MyAttentionActivity's toolbar and pull-to-load list by resource id with ButterKnife's
 * finder and casts each into its field. The quoted string names the field in any lookup or cast
 * error, and unbind nulls both fields again.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyAttentionActivity$$ViewBinder<T extends MyAttentionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    /**
     * Clearing both references means the activity no longer holds these views once it is unbound.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
    }
}
