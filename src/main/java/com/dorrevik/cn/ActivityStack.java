/*
 * Keeps a process-wide stack of live activities so callers can read the newest one or finish them
 * all at exit. Static helpers detach listeners, drawables and web content from a view tree.
 * Callers push and pop activities, and currentActivity reads the last one pushed. exitApp goes
 * through exitAppAndStop, which finishes and clears every recorded activity before telling
 * SdkAgent the app is exiting. releaseView cleans one view and, for a group, recurses through
 * releaseChildren, which calls clearViewListeners on every descendant.
 */
package com.dorrevik.cn;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import sdk.agent.core.SdkAgent;

import java.util.Stack;

public class ActivityStack {

	/**
	 * Static and shared by all callers. Push, pop and currentActivity create it on first use, and
	 * it keeps push order, so the last element is the newest activity.
	 */
	private static Stack<Activity> activityStack;
	private static ActivityStack instance;

	private ActivityStack() {
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * Removes the first matching entry wherever it sits, not only the top; an activity that is not
	 * recorded leaves the stack unchanged.
	 */
	public void popActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.remove(activity);
	}

	/**
	 * Returns the most recently pushed activity still recorded; Stack.lastElement throws
	 * NoSuchElementException when the stack is empty.
	 */
	public Activity currentActivity() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		return activityStack.lastElement();
	}

	/**
	 * Each non-null entry is finished first, and the stack is then emptied so later reads see no
	 * finished activities.
	 */
	public void finishAllActivities() {
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * Any Throwable raised during cleanup is swallowed, so releasing a view never throws to its
	 * caller.
	 */
	public static void releaseView(View v) {
		if (v == null) {
			return;
		}

		try {
			v.destroyDrawingCache();
			clearViewListeners(v);

			if (v instanceof ViewGroup) {
				releaseChildren((ViewGroup) v);
			}

		} catch (Throwable e) {
		}
	}

	private static void clearViewListeners(View v) {
		try {
			v.setOnClickListener(null);
			v.setOnCreateContextMenuListener(null);
			v.setOnFocusChangeListener(null);
			v.setOnKeyListener(null);
			v.setOnLongClickListener(null);
			v.setOnClickListener(null);
		} catch (Throwable e) {
		}
		Drawable d = v.getBackground();
		if (d != null) {
			d.setCallback(null);
		}
		if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			d = iv.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
			iv.setImageDrawable(null);
			iv.setBackgroundDrawable(null);
		} else if (v instanceof WebView) {
			WebView wv = (WebView) v;
			wv.stopLoading();
			wv.clearFormData();
			wv.clearDisappearingChildren();
			wv.setWebChromeClient(null);
			wv.setWebViewClient(null);
			wv.destroyDrawingCache();
			wv.destroy();

		} else if (v instanceof ListView) {
            ListView lst = (ListView) v;
            try {
                lst.removeAllViewsInLayout();
            } catch (Throwable t) {
            }
            lst.destroyDrawingCache();
        }
	}

	/**
	 * A SwipeRefreshLayout returns at once, so its children are neither cleaned nor removed. Other
	 * groups clean each child, recurse into child groups depth-first, then detach all children.
	 */
	private static void releaseChildren(ViewGroup vg) {
		if (vg instanceof SwipeRefreshLayout) {
			return;
		}
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = vg.getChildAt(i);
			clearViewListeners(v);
			if (v instanceof ViewGroup) {
				releaseChildren((ViewGroup) v);
			}
		}
		try {
			vg.removeAllViews();
		} catch (Throwable t) {
		}
	}

	/**
	 * app exit
	 *
	 */
	public void exitApp(Context context) {
		exitAppAndStop(context, true);
	}

	/**
	 * app exit: finishes all activities and notifies the agent
	 *
	 * @param stopService currently unused
	 */
	public void exitAppAndStop(Context context, boolean stopService) {
		// Activities are finished before SdkAgent.onAppExit runs; an Exception from either is
		// printed and not rethrown.
		try {
			finishAllActivities();
			SdkAgent.onAppExit(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
