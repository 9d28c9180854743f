/*
 * Backs a ClockView for medication reminders: saving a reminder clock, searching and fetching
 * drugs, uploading instruction images and listing clocks. Every method bails out with hideLoading
 * when the view is inactive, then issues one asynchronous request whose callbacks update the view.
 * ReminderApi serves the clock and drug calls, while UserApi2 and ClockApi2 are created per call
 * for uploads and clock lists.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.ClockApi2;
import com.dorrevik.cn.api.ReminderApi;
import com.dorrevik.cn.api.UserApi2;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.ClockView;

import java.io.File;
import java.util.List;

public class DrugClockPresenter extends BasePresenter<ClockView> {
    private Context context;

    private ReminderApi clockDrugModel = new ReminderApi();

    public DrugClockPresenter(Context context) {
        this.context = context;
    }

    /**
     * 保存闹钟
     * */
    public void saveClock(ClockBean clockBean){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Success hands the returned ClockListBean to the view; an empty reply calls the view's
        // detachView, and errors go to showClockMessage rather than showMessage.
        clockDrugModel.addClock(clockBean, new BaseSubscriber<ClockListBean>(context,false) {
            @Override
            protected void onSuccess(ClockListBean bean) {
                view.showClockList(bean);
            }

            @Override
            protected void onEmpty() {
                view.detachView();
            }

            @Override
            protected void showError(String msg) {
                view.showClockMessage(msg);
            }
        });
    }

    /**
     * 搜索药品
     * */
    public void loadDrugs(String content){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // Search errors and empty results are both ignored, so the view keeps its previous drug
        // list.
        clockDrugModel.getDrugList(content, new BaseSubscriber<List<DrugBean>>(context,false) {
            @Override
            protected void onSuccess(List<DrugBean> list) {
                view.showDrugs(list);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
            }
        });
    }

    /**
     * 上传说明书
     * */
    public void uploadFiles(final List<File> files){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        UserApi2 userModel = new UserApi2();
        userModel.uploadFiles(files, new BaseSubscriber<List<FileBean>>(context,true) {
            @Override
            protected void onSuccess(List<FileBean> list) {
                // Only the first FileBean of the reply reaches the view, even when several files
                // were uploaded.
                view.showFile(list.get(0));
                //删除本地图片
                for (File file : files) {
                    // Skips directories and paths that no longer exist.
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 获取药品
     * */
    public void loadDrug(String content){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        clockDrugModel.getDrug(content, new BaseSubscriber<DrugBean>(context,true) {
            @Override
            protected void onSuccess(DrugBean drugBean) {
                view.showDrug(drugBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * 加载闹钟
     * */
    public void loadClocks(String id, boolean loading){
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // A fresh ClockApi2 per call; the id is passed where ClockPresenter passes a page, and the
        // caller's loading flag goes to the subscriber.
        ClockApi2 clockModel = new ClockApi2();
        clockModel.getClocks(id, new BaseSubscriber<List<ClockBean>>(context,loading) {
            @Override
            protected void onSuccess(List<ClockBean> list) {
                view.showClocks((list));
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }
}
