package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.SessionApi;
import com.dorrevik.cn.view.activity.BaseView;

/**
 * Typed on BaseView. It holds no repository or context and offers no request methods.
 */
public class GenericPresenter extends BasePresenter<BaseView> {

    public GenericPresenter(Context context) {
        new SessionApi();
    }

}
