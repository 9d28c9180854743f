/*
 * Copies each view found by resource id in the inflated layout into the matching field of an
 * M126ClockFragment, and clears those fields again on unbind. bind looks up each of the nineteen
 * ids with findRequiredView, which throws naming the quoted field when an id is absent, then
 * castView assigns the view to the field's declared type. unbind nulls the same nineteen fields.
 * The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, and
 * ButterKnife routes those calls to this class.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.BoxBoard;
import com.dorrevik.cn.widget.VerticalSwipeRefreshLayout;

/**
 * The type parameter lets the binder fill any subclass of the fragment, since every field is
 * reached through T.
 */
public class M126ClockFragment$$ViewBinder<T extends M126ClockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One View variable is reused for every lookup, each id is found and then cast, so the
        // order only decides which missing id is reported first.
        View view;
        view = finder.findRequiredView(source, R.id.iv_role, "field 'ivRole'");
        target.ivRole = finder.castView(view, R.id.iv_role, "field 'ivRole'");
        view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'");
        target.ivWifi = finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
        view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
        target.ivBattery = finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
        view = finder.findRequiredView(source, R.id.data, "field 'data'");
        target.data = finder.castView(view, R.id.data, "field 'data'");
        view = finder.findRequiredView(source, R.id.number_remaining, "field 'numberRemaining'");
        target.numberRemaining = finder.castView(view, R.id.number_remaining, "field 'numberRemaining'");
        view = finder.findRequiredView(source, R.id.time_quantum, "field 'timeQuantum'");
        target.timeQuantum = finder.castView(view, R.id.time_quantum, "field 'timeQuantum'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.procedure, "field 'procedure'");
        target.procedure = finder.castView(view, R.id.procedure, "field 'procedure'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.seq, "field 'seq'");
        target.seq = finder.castView(view, R.id.seq, "field 'seq'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        // Here the id and field names differ: record_rv fills recyclerView, and the quoted text
        // names the field, so an error points at recyclerView.
        view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = finder.castView(view, R.id.card, "field 'card'");
        view = finder.findRequiredView(source, R.id.detection, "field 'detection'");
        target.detection = finder.castView(view, R.id.detection, "field 'detection'");
        // castView's return type is inferred from the field, so refreshlayout must be a
        // VerticalSwipeRefreshLayout in the layout or the cast fails.
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock'");
        target.llAddClock = finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
        view = finder.findRequiredView(source, R.id.box_board, "field 'boxBoard'");
        target.boxBoard = finder.castView(view, R.id.box_board, "field 'boxBoard'");
        view = finder.findRequiredView(source, R.id.tv_validate, "field 'tvValidate'");
        target.tvValidate = finder.castView(view, R.id.tv_validate, "field 'tvValidate'");
    }

    @Override
    public void unbind(T target) {

        // Every field set in bind is nulled here, so fragment code that touches these views after
        // onDestroyView sees null.
        target.ivRole = null;
        target.ivWifi = null;
        target.ivBattery = null;
        target.data = null;
        target.numberRemaining = null;
        target.timeQuantum = null;
        target.time = null;
        target.procedure = null;
        target.remark = null;
        target.seq = null;
        target.ll = null;
        target.recyclerView = null;
        target.rl = null;
        target.card = null;
        target.detection = null;
        target.swipeRefreshLayout = null;
        target.llAddClock = null;
        target.boxBoard = null;
        target.tvValidate = null;

    }
}
