/*
 * Fills M126Activity's toolbar, pager and indicator fields from the inflated layout and clears
 * them again on unbind. None of these views has a click handler.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import com.dorrevik.cn.R;

public class M126Activity$$ViewBinder<T extends com.dorrevik.cn.view.activity.M126Activity> implements butterknife.ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its view references once ButterKnife unbinds
        // it.
        target.toolbar = null;
        target.pager = null;
        target.indicator = null;
    }

}
