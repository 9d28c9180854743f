/*
 * Callbacks that deliver a list of FileBean entries to a screen or tell it to clear them.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.FileBean;

import java.util.List;

public interface FileView2 extends BaseView {
    void showFiles(List<FileBean> data);
    void clearFiles();
}
