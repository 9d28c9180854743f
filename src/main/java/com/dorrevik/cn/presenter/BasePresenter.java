/*
 * Holds the one view a presenter talks to; subclasses read the public view field between
 * attachView and detachView.
 */
package com.dorrevik.cn.presenter;

import com.dorrevik.cn.view.activity.BaseView;

/**
 * 基类Presenter
 */

public abstract class BasePresenter<T extends BaseView> {
    public T view = null;

    /**
     * 连接View
     * */
    public void attachView(T view){
        this.view = view;
    }

    /**
     * 断开View
     * */
    public void detachView(){
        if (view != null){
            this.view = null;
        }
    }
}
