/*
 * Data-sync contract with callbacks for the loaded data object and a FileBean. It also takes
 * several text values (label, tip, status, error, message, name), a count, and separate empty and
 * reset signals.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.data;

public interface DataSyncView extends BaseView{

    void showData(data data);

    void showFile(FileBean fileBean);

    void showDataLabel(String label);

    void showCount(int count);

    void showDataTip(String tip);

    void showDataStatus(String status);

    void onDataEmpty();

    void onDataReset();

    void showDataError(String error);

    void showDataMessage(String msg);

    void showDataName(String device_id);
}
