/*
 * Typed on PlainView2; the constructor builds a BaseServiceApi that is not stored, and the class
 * has no request methods.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.BaseServiceApi;
import com.dorrevik.cn.view.activity.PlainView2;

public class SettingsPresenter2 extends BasePresenter<PlainView2> {

    public SettingsPresenter2(Context context) {
        new BaseServiceApi();
    }

}
