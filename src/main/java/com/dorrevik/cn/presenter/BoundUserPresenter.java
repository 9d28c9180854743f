/*
 * Handles bound-user and device-parameter requests for a BoundUserView, one BoundUserApi call per
 * public method. Every method first checks that the view is active; if not it hides loading and
 * sends nothing. Results return through anonymous BaseSubscriber callbacks: list queries hand the
 * list to showBoundUsers, bind calls report onBindDone, and the equipment and parameter calls
 * report onBoundUsersEmpty without reading the returned bean. Empty responses trigger no view
 * call, and errors always become showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.BoundUserApi;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.BoundUserView;

import java.util.List;

public class BoundUserPresenter extends BasePresenter<BoundUserView> {
    private Context context;
    /**
     * Created with the presenter and shared by every request it sends.
     */
    private BoundUserApi boundUserModel = new BoundUserApi();

    public BoundUserPresenter(Context context) {
        this.context = context;
    }

    /**
     * Lists bound users for the given number and passes the list to the view as received.
     */
    public void loadBoundUsers(int num) {
        // The view is dereferenced without a null check, so it must be attached before this or any
        // other method here is called.
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        // When BaseSubscriber reports the response as empty, onEmpty runs instead and
        // showBoundUsers is not called.
        this.boundUserModel.listBoundUsers(num, new BaseSubscriber<List<BoundUserBean>>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(List<BoundUserBean> list) {
                BoundUserPresenter.this.view.showBoundUsers(list);
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Sends getEquipment; the returned EquipmentBean is ignored and success only triggers
     * onBoundUsersEmpty.
     */
    public void unbindEquipment(int num) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.getEquipment(num, new BaseSubscriber<EquipmentBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(EquipmentBean bean) {
                BoundUserPresenter.this.view.onBoundUsersEmpty();
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Three-argument bind; it shares onBindDone with the two-argument overload below, so the view
     * gets the same callback from either one.
     */
    public void bindUser(int num1, int num2, int num3) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.bindUser(num1, num2, num3, new BaseSubscriber<BoundUserBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(BoundUserBean bean) {
                BoundUserPresenter.this.view.onBindDone();
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Same view result as loadBoundUsers, but users are looked up by a string through
     * listBoundUsersBySerial.
     */
    public void loadBoundUsersByAccount(String account) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.listBoundUsersBySerial(account, new BaseSubscriber<List<BoundUserBean>>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(List<BoundUserBean> list) {
                BoundUserPresenter.this.view.showBoundUsers(list);
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Overloads setParam(String, int): this one calls getM105Params with two numbers, the other
     * calls getM105Param with one, and both end in onBoundUsersEmpty.
     */
    public void setParam(String name, int num1, int num2) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.getM105Params(name, num1, num2, new BaseSubscriber<M105ParamBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(M105ParamBean bean) {
                BoundUserPresenter.this.view.onBoundUsersEmpty();
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    public void setParam(String name, int num) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.getM105Param(name, num, new BaseSubscriber<M105ParamBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(M105ParamBean bean) {
                BoundUserPresenter.this.view.onBoundUsersEmpty();
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }

    /**
     * Two-argument bind through bindUserById, reported to the view the same way as the
     * three-argument form.
     */
    public void bindUser(int n1, int n2) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.boundUserModel.bindUserById(n1, n2, new BaseSubscriber<BoundUserBean>(this.context, true) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(BoundUserBean boundUserBean) {
                BoundUserPresenter.this.view.onBindDone();
            }

            @Override
            protected void showError(String error) {
                BoundUserPresenter.this.view.showMessage(error);
            }
        });
    }
}
