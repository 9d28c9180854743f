/*
 * Wires the EmailListActivity layout into its fields and routes taps on the three slot rows to
 * OnClickView. bind looks up each id in the source, casts it to the field type, and gives each row
 * a debounced click listener. unbind clears every field bound here, so the two methods must stay
 * in step. Adding a fourth slot would need another lookup and listener here, plus a matching case
 * in OnClickView.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class EmailListActivity$$ViewBinder<T extends EmailListActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Labels and texts are plain lookups. Each row needs one lookup for both its field and its
	 * click listener.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Toolbar id taken from R, so it always matches the generated
		// toolbar id.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.email1label, "field 'email1label'");
		target.email1label = finder.castView(view, R.id.email1label, "field 'email1label'");
		view = finder.findRequiredView(source, R.id.email2label, "field 'email2label'");
		target.email2label = finder.castView(view, R.id.email2label, "field 'email2label'");
		view = finder.findRequiredView(source, R.id.email3label, "field 'email3label'");
		target.email3label = finder.castView(view, R.id.email3label, "field 'email3label'");
		view = finder.findRequiredView(source, R.id.email1_tv, "field 'email1Tv'");
		target.email1Tv = finder.castView(view, R.id.email1_tv, "field 'email1Tv'");
		view = finder.findRequiredView(source, R.id.email2_tv, "field 'email2Tv'");
		target.email2Tv = finder.castView(view, R.id.email2_tv, "field 'email2Tv'");
		view = finder.findRequiredView(source, R.id.email3_tv, "field 'email3Tv'");
		target.email3Tv = finder.castView(view, R.id.email3_tv, "field 'email3Tv'");
		// The description names both the field and the method, so a failed lookup reports that
		// both bindings depend on this id.
		view = finder.findRequiredView(source, R.id.email1_rl, "field 'email1Rl' and method 'OnClickView'");
		target.email1Rl = finder.castView(view, R.id.email1_rl, "field 'email1Rl'");
		// ButterKnife's debouncing listener ignores further clicks until the main thread
		// re-enables it. A quick double tap therefore opens EmailActivity only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				// All three rows call the same method with the tapped view. OnClickView tells the
				// rows apart by the view's id and reads its tag.
				target.OnClickView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.email2_rl, "field 'email2Rl' and method 'OnClickView'");
		target.email2Rl = finder.castView(view, R.id.email2_rl, "field 'email2Rl'");
		// Same wiring as the first row, for the second slot.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.OnClickView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.email3_rl, "field 'email3Rl' and method 'OnClickView'");
		target.email3Rl = finder.castView(view, R.id.email3_rl, "field 'email3Rl'");
		// Same wiring as the first row, for the third slot.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.OnClickView(p0);
			}
		});
		// The layout id refreshlayout is bound to the field swipeRefreshLayout, so searching for
		// either name alone misses the other.
		view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
	}

	/**
	 * Clears all eleven fields set in bind.
	 */
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.email1label = null;
		target.email2label = null;
		target.email3label = null;
		target.email1Tv = null;
		target.email2Tv = null;
		target.email3Tv = null;
		target.email1Rl = null;
		target.email2Rl = null;
		target.email3Rl = null;
		target.swipeRefreshLayout = null;
	}
}
