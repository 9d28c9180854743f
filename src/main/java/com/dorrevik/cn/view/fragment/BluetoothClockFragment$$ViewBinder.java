/*
 * Wires the fragment's layout views into its fields and sends their clicks to onViewClick. bind
 * looks up each view by id through the Finder and casts it into the matching field. For ids that
 * onViewClick also handles, it attaches a debouncing listener that passes the clicked view on.
 * unbind clears the fields again, so bind must run once the fragment's view exists and unbind when
 * that view is torn down.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * The bound type is T extends BluetoothClockFragment, so the same binder also fills the fields of
 * a subclass of the fragment.
 */
public class BluetoothClockFragment$$ViewBinder<T extends BluetoothClockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'onViewClick'");
    target.ivConnect = finder.castView(view, R.id.iv_connect, "field 'ivConnect'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another one,
    // across all such listeners, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through unchanged, because onViewClick picks its action by switching
        // on the view's id.
        target.onViewClick(p0);
      }
    });
    // ll_hint is only bound as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock' and method 'onViewClick'");
    target.llAddClock = finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_clock_text, "field 'llAddClockText'");
    target.llAddClockText = finder.castView(view, R.id.ll_add_clock_text, "field 'llAddClockText'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
    target.ivBattery = finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery' and method 'onViewClick'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The refresh layout and the list are containers, so they are bound without click listeners.
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect' and method 'onViewClick'");
    target.tvReconnect = finder.castView(view, R.id.tv_reconnect, "field 'tvReconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_time_label gets only a click listener and no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_time_label, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivConnect = null;
    target.llHint = null;
    target.llAddClock = null;
    target.llAddClockText = null;
    target.tvDate = null;
    target.tvTime = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvReconnect = null;
  }
}
