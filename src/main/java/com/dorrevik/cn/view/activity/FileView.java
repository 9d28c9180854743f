/*
 * File contract that displays a FileBean list and is notified once an upload finishes.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.FileBean;

import java.util.List;

public interface FileView extends BaseView{

    void showFiles(List<FileBean> fileBeans);

    void onFileUploaded();
}
