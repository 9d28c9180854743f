/*
 * Binds the statistics screen's layout views to the fragment's fields and routes taps on the add
 * icon to onViewClick. bind looks each view up by id as required, casts it to the field's type and
 * stores it. unbind clears the same six fields, so the fragment keeps no views once its layout is
 * gone. bind has to run before the fragment reads any of these fields.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;
import com.viewpagerindicator.TabPageIndicator;

public class StatisticsFragment$$ViewBinder<T extends StatisticsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, and the quoted
        // text names the field in that error, so a layout without one of these ids fails at bind
        // time instead of later.
        view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
        target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
        // A single lookup serves both the ivAdd field and the click handler, so the description
        // names both.
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClick'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so rapid taps open the editor once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the same fields that bind assigns. Clearing them keeps the fragment from
        // holding views that belong to a destroyed layout.
        target.tvNetErr = null;
        target.pager = null;
        target.indicator = null;
        target.swipeRefreshLayout = null;
        target.llHint = null;
        target.ivAdd = null;
    }
}
