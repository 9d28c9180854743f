/*
 * Serves an EquipmentView from a single HistoryApi: loading all history, fetching equipment detail
 * for a device and equipment code, querying equipment with device info, and updating equipment by
 * code. Every method hides loading and returns when the view is inactive, and sends error text to
 * showMessage. On success they show the history, update the equipment, show it, or report it
 * empty.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.HistoryApi;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryAllBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.EquipmentView;

public class EquipmentPresenter extends BasePresenter<EquipmentView> {
  private HistoryApi equipmentApi = new HistoryApi();
  private Context context;

  public EquipmentPresenter(Context context) {
    this.context = context;
  }

  public void loadHistory(boolean fullScreen) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    // The caller's fullScreen flag is passed straight through as the second BaseSubscriber
    // argument, which the other calls fix at true or false.
    equipmentApi.getAllHistory(new BaseSubscriber<HistoryAllBean>(context, fullScreen) {
      @Override
      protected void onSuccess(HistoryAllBean historyAllBean) {
        view.showHistory(historyAllBean);
      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });
  }

  public void bindDevice(String deviceCode, String equipmentCode) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    equipmentApi.getEquipmentDetail(deviceCode, equipmentCode, new BaseSubscriber<EquipmentBean>(context, true) {
      @Override
      protected void onSuccess(EquipmentBean equipmentBean) {
        view.updateEquipment(equipmentBean);
      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });
  }

  public void queryEquipment(String equipmentCode, String desc) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    // Unlike the neighbouring calls, this one passes false to BaseSubscriber.
    equipmentApi.getEquipmentWithDeviceInfo(equipmentCode, desc, new BaseSubscriber<EquipmentBean>(context, false) {
      @Override
      protected void onSuccess(EquipmentBean equipmentBean) {
        view.showEquipment(equipmentBean);
      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });

  }

  public void updateEquipment(String code, String information, String note) {
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    equipmentApi.getEquipmentByCode(code, information, note, new BaseSubscriber<EquipmentBean>(context, true) {
      @Override
      protected void onSuccess(EquipmentBean equipmentBean) {
        // The returned bean is not read; a successful update only calls onEquipmentEmpty.
        view.onEquipmentEmpty();

      }

      @Override
      protected void showError(String msg) {
        view.showMessage(msg);
      }

      @Override
      protected void onEmpty() {

      }
    });

  }


}
