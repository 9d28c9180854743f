/*
 * Binds the record screen's chart and four summary text views to the fragment's fields, and clears
 * them again on unbind. Each view is a required lookup by id followed by a cast to the field's
 * type. Nothing is clickable here, so only field binding happens.
 */
package com.dorrevik.cn.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrevik.cn.R;

public class StatisticsRecordFragment$$ViewBinder<T extends StatisticsRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If any id is missing from the layout, the lookup fails with the quoted field name in the
        // error.
        view = finder.findRequiredView(source, R.id.bar_chart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.bar_chart, "field 'barChart'");
        view = finder.findRequiredView(source, R.id.tv_date_range, "field 'tvDateRange'");
        target.tvDateRange = finder.castView(view, R.id.tv_date_range, "field 'tvDateRange'");
        view = finder.findRequiredView(source, R.id.tv_take, "field 'tvTake'");
        target.tvTake = finder.castView(view, R.id.tv_take, "field 'tvTake'");
        view = finder.findRequiredView(source, R.id.tv_miss, "field 'tvMiss'");
        target.tvMiss = finder.castView(view, R.id.tv_miss, "field 'tvMiss'");
        view = finder.findRequiredView(source, R.id.tv_accetion, "field 'tvAccetion'");
        target.tvAccetion = finder.castView(view, R.id.tv_accetion, "field 'tvAccetion'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields prevents the fragment from holding views after its layout is
        // destroyed.
        target.barChart = null;
        target.tvDateRange = null;
        target.tvTake = null;
        target.tvMiss = null;
        target.tvAccetion = null;
    }
}
