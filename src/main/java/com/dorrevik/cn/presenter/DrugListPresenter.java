/*
 * Fetches the drug list for a given id through DrugRequest and shows it on a DrugListView, or
 * shows the error message on failure; an empty result changes nothing on the view.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DrugRequest;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DrugListView;

import java.util.List;

public class DrugListPresenter extends BasePresenter<DrugListView> {
  private DrugRequest drugListApi = new DrugRequest();
  private Context context;

  public DrugListPresenter(Context context) {
    this.context = context;
  }

  public void loadDrugList(int remainId) {
    // When the view is inactive, loading is hidden and the request is skipped, the same guard
    // every presenter here uses.
    if (!view.isActive()) {
      view.hideLoading();
      return;
    }
    drugListApi.fetchDrugList(remainId, new BaseSubscriber<List<DrugBean>>(context, true) {
      @Override
      protected void onSuccess(List<DrugBean> drugBeans) {
        view.showDrugList(drugBeans);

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
