/*
 * Updates user info and uploads user files through FileUploadApi for a FileView. registerUser
 * sends a url, number and custom name, and on success calls onFileUploaded without reading the
 * returned UserBean. uploadUserFiles shows every returned FileBean and then deletes each uploaded
 * local file. Both methods only call hideLoading when the view is inactive and send error text to
 * showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.FileUploadApi;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.FileView;

import java.io.File;
import java.util.List;

public class UserPresenter extends BasePresenter<FileView> {

    private FileUploadApi userModel;
    private Context context;

    public UserPresenter(Context context) {
        this.context = context;
        this.userModel = new FileUploadApi();
    }

    public void registerUser(String url, String number, String customName) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // This subscriber gets false as its second argument, while the upload below passes true.
        userModel.updateUserInfo(url, number, customName, new
                BaseSubscriber<UserBean>(context, false) {
            @Override
            protected void onSuccess(UserBean t) {
                view.onFileUploaded();
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void uploadUserFiles(List<File> files) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        userModel.uploadFiles(files, new BaseSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> t) {
                view.showFiles(t);
                // Deletion runs only after a successful reply, once the view has the results;
                // failed or empty uploads leave the files in place.
                for (File file : files) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
