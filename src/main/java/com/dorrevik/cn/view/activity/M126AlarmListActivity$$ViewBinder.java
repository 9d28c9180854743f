/*
 * Binds the alarm list screen's views to their fields and clears them again, as the ButterKnife
 * binder for M126AlarmListActivity. bind looks up seven view ids in source through the finder and
 * casts each view to its field's type. unbind nulls the same seven fields. The activity's fields
 * must not be private, because this class assigns them directly.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class M126AlarmListActivity$$ViewBinder<T extends M126AlarmListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the layout lacks the id,
		// so binding stops at the first missing view.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'");
		target.toolBarCenter = finder.castView(view, R.id.toolBar_center, "field 'toolBarCenter'");
		view = finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'");
		target.toolBarRight = finder.castView(view, R.id.toolBar_right, "field 'toolBarRight'");
		view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
		target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
		view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
		target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
	}

	/**
	 * Drops every view reference that bind set, so the activity keeps no views after unbinding.
	 */
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.toolBarCenter = null;
		target.toolBarRight = null;
		target.recyclerView = null;
		target.multiStateView = null;
		target.swipeRefreshLayout = null;
		target.llHint = null;
	}
}
