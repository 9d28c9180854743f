package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.SessionApi;

/**
 * Typed on Object. It holds no repository or context and offers no request methods.
 */
public class GenericPresenter extends BasePresenter<Object> {

    public GenericPresenter(Context context) {
        new SessionApi();
    }

}
