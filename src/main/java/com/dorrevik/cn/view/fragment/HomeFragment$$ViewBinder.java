/*
 * Connects HomeFragment's eight view fields to its layout and its add button to onViewClick. bind
 * finds each required view by id in the source and casts it into the target field. If an id is
 * missing, it reports the quoted field or method name. unbind resets the eight fields to null.
 * HomeFragment invokes both through ButterKnife in onCreateView and onDestroyView.
 */
package com.dorrevik.cn.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // The add button is looked up only to attach a listener, so no field holds it and unbind has
    // no field to clear for it.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llHint = null;
    target.tvNetErr = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvTemperature = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvCity = null;
  }
}
