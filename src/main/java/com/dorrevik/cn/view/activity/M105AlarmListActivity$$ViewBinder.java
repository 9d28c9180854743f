/*
 * Binds the four views of M105AlarmListActivity's layout to its fields and clears them again. bind
 * looks up each view by resource id in the source through the Finder, casts it to the field's type
 * and stores it on the target. unbind nulls the same four fields so the activity no longer holds
 * the views.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M105AlarmListActivity$$ViewBinder<T extends M105AlarmListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted field description names the field in
        // the error ButterKnife raises when a required id is absent or the view has the wrong
        // type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = (LinearLayout) finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = (View) finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.llHint = null;
        target.recyclerView = null;
    }
}
