/*
 * Handles account actions against UserApi2 for a DataSyncView: profile fetch, password, code and
 * third-party login, password change, profile field updates and file upload. Every method first
 * checks that the view is active, hiding loading and returning if not. It then issues one request
 * whose subscriber maps success to a single view method and errors to showMessage. Several success
 * handlers echo a value from the call's own arguments, such as the phone, the token or a field of
 * the submitted UserBean, instead of reading the response.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.UserApi2;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.DataSyncView;

import java.io.File;
import java.util.List;

public class LoginPresenter4 extends BasePresenter<DataSyncView> {

    private UserApi2 repository;
    private Context context;

    public LoginPresenter4(Context context) {
        repository = new UserApi2();
        this.context = context;
    }

    public void loadUser() {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Both callbacks test view for null before using it, so a view that is cleared before the
        // response arrives is skipped. The other methods in this class call the view without that
        // check.
        repository.getUserInfo(new BaseSubscriber<data>(context,false) {
            @Override
            protected void onSuccess(data bean) {
                if (view!=null){
                    view.showData(bean);
                }
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                if (view!=null){
                    view.showMessage(str);
                }
            }
        });
    }

    public void login(String username,String password,int area,int type) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Success ignores the LoginBean and calls onDataEmpty. The area and type ints are passed
        // through unchanged.
        repository.loginByPassword(username, password, area, type, new BaseSubscriber<LoginBean>(context,false) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onDataEmpty();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void loginByPhone(String phone,String code) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // On success, the phone number the caller passed is handed to showDataError, not anything
        // from the response.
        repository.loginByCode(phone, code, new BaseSubscriber<LoginBean>(context,false) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.showDataError(phone);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void updateProfile(String openId,String token,String platform,int loginNo,String avater) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // On success, the caller's token, not a response field, is handed to showDataMessage.
        repository.loginByThirdParty(openId, token, platform, loginNo, avater, new BaseSubscriber<LoginBean>(context,false) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.showDataMessage(token);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void changePassword(String newPass,String oldPass,String sms,int pid) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // changePassword calls registerUser with newPass, oldPass, sms and pid in that order, and
        // success only calls onDataReset.
        repository.registerUser(newPass, oldPass, sms, pid, new BaseSubscriber<LoginBean>(context,false) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onDataReset();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void updateUserInfo(int code,UserBean userBean) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.updateUser(userBean, new BaseSubscriber<LoginBean>(context,false) {
            @Override
            protected void onSuccess(LoginBean bean) {
                // code picks which field of the submitted userBean is echoed to the view: 1
                // nickname, 4 birthday, 5 location, 6 sex, 7 head image url. Any other value, such
                // as 2 or 3, matches no case, so a successful update makes no view call.
                switch (code) {
                    case 1:
                        view.showDataLabel(userBean.getData().getNickname());
                        break;
                    case 4:
                        view.showDataStatus(userBean.getData().getBirthday());
                        break;
                    case 5:
                        // The language setting is read when the response arrives, not when
                        // updateUserInfo was called. With 2 the country is shown. Otherwise
                        // province and city are joined with no separator, so "A" and "B" give
                        // "AB".
                        int lang = UserPreferences.getInstance().getInt("language");
                        if (lang == 2) {
                            view.showDataName(userBean.getData().getCountry());
                        } else {
                            view.showDataName(userBean.getData().getProvince() + userBean.getData().getCity());
                        }

                        break;
                    case 6:
                        view.showCount(userBean.getData().getSex());
                        break;
                    case 7:
                        view.showDataTip(userBean.getData().getHeadimgurl());
                        break;
                }
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

    public void uploadFiles(List<File> files) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The flag is true here, while every other request in this class passes false. Only the
        // first FileBean of the result reaches showFile, however many files were sent.
        repository.uploadFiles(files, new BaseSubscriber<List<FileBean>>(context,true) {
            @Override
            protected void onSuccess(List<FileBean> bean) {
                view.showFile(bean.get(0));
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

}
