/*
 * Connects the view fields of ConditionMonitoringActivity to the views of its layout through
 * ButterKnife, and clears them again. bind looks up each of the twenty ids on the source with
 * findRequiredView, which throws an IllegalStateException naming the quoted field if the id is
 * missing. castView then converts each view to the field's declared type. unbind sets the same
 * twenty fields back to null.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

/**
 * The class sits in the activity's package because the bound fields are package-private.
 * ButterKnife finds this binder by the activity class name plus the $$ViewBinder suffix.
 */
public class ConditionMonitoringActivity$$ViewBinder<T extends ConditionMonitoringActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object handed to ButterKnife.bind, here the activity itself. castView takes its
   * target type from the field being assigned, so a layout view of another class fails here at
   * bind time instead of at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.toolBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarRightText = finder.castView((View) finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'"), R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.onlineTest = finder.castView((View) finder.findRequiredView(source, R.id.online_test, "field 'onlineTest'"), R.id.online_test, "field 'onlineTest'");
    target.batteryStatus = finder.castView((View) finder.findRequiredView(source, R.id.battery_status, "field 'batteryStatus'"), R.id.battery_status, "field 'batteryStatus'");
    target.batteryRatio = finder.castView((View) finder.findRequiredView(source, R.id.battery_ratio, "field 'batteryRatio'"), R.id.battery_ratio, "field 'batteryRatio'");
    target.spinningTest = finder.castView((View) finder.findRequiredView(source, R.id.spinning_test, "field 'spinningTest'"), R.id.spinning_test, "field 'spinningTest'");
    target.openTest = finder.castView((View) finder.findRequiredView(source, R.id.open_test, "field 'openTest'"), R.id.open_test, "field 'openTest'");
    target.currentSeq = finder.castView((View) finder.findRequiredView(source, R.id.current_seq, "field 'currentSeq'"), R.id.current_seq, "field 'currentSeq'");
    target.GSMSignal = finder.castView((View) finder.findRequiredView(source, R.id.GSM_signal, "field 'GSMSignal'"), R.id.GSM_signal, "field 'GSMSignal'");
    target.WIFISignal = finder.castView((View) finder.findRequiredView(source, R.id.WIFI_signal, "field 'WIFISignal'"), R.id.WIFI_signal, "field 'WIFISignal'");
    // gsm and wifi are the two rows whose visibility showDeviceStatus switches from the is_gsm
    // extra.
    target.gsm = finder.castView((View) finder.findRequiredView(source, R.id.gsm, "field 'gsm'"), R.id.gsm, "field 'gsm'");
    target.wifi = finder.castView((View) finder.findRequiredView(source, R.id.wifi, "field 'wifi'"), R.id.wifi, "field 'wifi'");
    target.onlineRl = finder.castView((View) finder.findRequiredView(source, R.id.online_rl, "field 'onlineRl'"), R.id.online_rl, "field 'onlineRl'");
    target.batteryRl = finder.castView((View) finder.findRequiredView(source, R.id.battery_rl, "field 'batteryRl'"), R.id.battery_rl, "field 'batteryRl'");
    target.spinningRl = finder.castView((View) finder.findRequiredView(source, R.id.spinning_rl, "field 'spinningRl'"), R.id.spinning_rl, "field 'spinningRl'");
    target.openRl = finder.castView((View) finder.findRequiredView(source, R.id.open_rl, "field 'openRl'"), R.id.open_rl, "field 'openRl'");
    target.gsmRl = finder.castView((View) finder.findRequiredView(source, R.id.gsm_rl, "field 'gsmRl'"), R.id.gsm_rl, "field 'gsmRl'");
    target.wifiRl = finder.castView((View) finder.findRequiredView(source, R.id.wifi_rl, "field 'wifiRl'"), R.id.wifi_rl, "field 'wifiRl'");
    target.currentSeqRl = finder.castView((View) finder.findRequiredView(source, R.id.current_seq_rl, "field 'currentSeqRl'"), R.id.current_seq_rl, "field 'currentSeqRl'");
  }

  /**
   * This method must mirror bind field for field. A field bound above but left out here would keep
   * its view, and through it the layout, reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.onlineTest = null;
    target.batteryStatus = null;
    target.batteryRatio = null;
    target.spinningTest = null;
    target.openTest = null;
    target.currentSeq = null;
    target.GSMSignal = null;
    target.WIFISignal = null;
    target.gsm = null;
    target.wifi = null;
    target.onlineRl = null;
    target.batteryRl = null;
    target.spinningRl = null;
    target.openRl = null;
    target.gsmRl = null;
    target.wifiRl = null;
    target.currentSeqRl = null;
  }
}
