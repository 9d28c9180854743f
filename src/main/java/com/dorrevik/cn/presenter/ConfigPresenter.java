/*
 * Presenter for a PlainView whose constructor builds a local GeneralRequest and keeps neither it
 * nor the context.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.GeneralRequest;
import com.dorrevik.cn.view.activity.PlainView;

public class ConfigPresenter extends BasePresenter<PlainView> {
    public ConfigPresenter(Context context) {
        GeneralRequest request = new GeneralRequest();
    }
}
