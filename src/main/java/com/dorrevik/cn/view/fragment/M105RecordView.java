/*
 * Callback contract that delivers an M105RecordBean together with the int backPills value to a
 * screen.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.view.activity.BaseView;

public interface M105RecordView extends BaseView {
    void showM105Record(M105RecordBean recordBean, int backPills);


}
