/*
 * Wires the activity's toolbar and alarm list fields from its inflated layout: bind looks up each
 * required view by id and casts it into the target's field, and unbind sets both fields back to
 * null.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M105AlarmActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.M105AlarmActivity> implements ButterKnife.ViewBinder<T> {
		@Override
		public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
			view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
			target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
			view = finder.findRequiredView(source, R.id.alarm_rv, "field 'alarmRv'");
			target.alarmRv = finder.castView(view, R.id.alarm_rv, "field 'alarmRv'");
		}

		@Override
		public void unbind(T target) {
			target.toolbar = null;
			target.alarmRv = null;
		}
	}
