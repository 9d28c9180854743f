/*
 * Finds the detail screen's views and stores six of them in the activity's fields. Taps on the
 * serial, bind and download views go to onViewClicked, and unbind clears the six fields.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class HistoryDeviceDetailActivity$$ViewBinder<T extends HistoryDeviceDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The description names both the field and the method because this view is stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn' and method 'onViewClicked'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    // DebouncingOnClickListener ignores further clicks posted before the first one has run, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The download view has only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views; only the field references are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivCode = null;
    target.ivPic = null;
    target.tvType = null;
    target.tvSn = null;
    target.tvBind = null;
  }
}
