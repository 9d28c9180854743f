/*
 * Binds the views of an M126SettingActivity to its fields and its click handler. bind looks up
 * each required view in the source by resource id, casts it into the matching field of the target,
 * and gives the clickable views a listener that forwards to the target's onViewClick. unbind later
 * clears the seven view fields. The activity's fields and handler are only usable after bind has
 * run.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * Binder for one activity type; the target's fields must be non-private so they can be written
 * from here.
 */
public class M126SettingActivity$$ViewBinder<T extends M126SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails the whole bind if the id is missing, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tv_device is both stored as a field and made clickable, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClick'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'");
    target.tvSerial = finder.castView(view, R.id.tv_serial, "field 'tvSerial'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    // These four views only get click listeners and have no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_params, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // All five listeners call the same onViewClick, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.reduction_plate, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.toolbar = null;
    target.tvDevice = null;
    target.tvSerial = null;
    target.tvVersion = null;
    target.ivPic = null;
    target.tvCount = null;
    target.tvModel = null;
  }
}
