/*
 * Binds the alarm list screen's four views to the activity's fields after its layout is inflated,
 * and clears them again on unbind. bind looks up each view by id through the ButterKnife finder,
 * which fails with the quoted field description if the view is missing, then casts it to the
 * field's type.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M11XAlarmListActivity$$ViewBinder<T extends M11XAlarmListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The target fields are assigned directly, so they must stay non-private, and their
        // declared types must match the layout's views or castView fails.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.llHint = null;
        target.recyclerView = null;
    }
}
