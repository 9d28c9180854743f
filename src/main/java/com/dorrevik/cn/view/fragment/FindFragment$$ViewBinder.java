/*
 * Connects FindFragment's view fields to its layout. bind looks up each of five required views by
 * id in the source and casts it into the matching field of the target. unbind sets the same five
 * fields back to null, so the fragment no longer holds its views. FindFragment calls both through
 * ButterKnife in onCreateView and onDestroyView.
 */
package com.dorrevik.cn.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the source, so
    // a layout without ll_hint stops binding here.
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.llHint = null;
    target.tvNetErr = null;
    target.swipeRefreshLayout = null;
    target.bannerView = null;
    target.recyclerView = null;
  }
}
