/*
 * Handles version, weather and push-time requests for a VersionWeatherView through one VersionApi.
 * Each method checks that the view is active and otherwise only hides loading, then maps the
 * outcome of its request to a view callback. The methods differ in how they treat empty and
 * failing results: loadVersion reports completion on every path, loadPushTimes turns an empty
 * result into an empty list, and loadWeather ignores errors entirely.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.VersionApi;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.VersionWeatherView;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenter extends BasePresenter<VersionWeatherView> {
    private Context context;
    /**
     * Built in the constructor and shared by all four requests.
     */
    private VersionApi appModel;

    public SettingsPresenter(Context context) {
        this.context = context;
        this.appModel = new VersionApi();
    }

    /**
     * Forwards code, version string and type to checkAppVersion and shows the returned
     * VersionBean.
     */
    public void checkVersion(int code, String versionCode, int type) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.appModel.checkAppVersion(code, versionCode, type, new BaseSubscriber<VersionBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }
            @Override
            protected void onSuccess(VersionBean bean) {
                SettingsPresenter.this.view.showVersion(bean);
            }
            @Override
            protected void showError(String error) {
                SettingsPresenter.this.view.showMessage(error);
            }
        });
    }

    public void loadWeather(String name) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.appModel.getWeather(name, new BaseSubscriber<WeatherBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }
            @Override
            protected void onSuccess(WeatherBean bean) {
                SettingsPresenter.this.view.showWeather(bean);
            }
            // Weather errors are dropped: neither a message nor any other view call follows a
            // failed request.
            @Override
            protected void showError(String error) {
            }
        });
    }

    public void loadVersion() {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        // onVersionCheckDone runs on empty, success and error alike, so the view is always told
        // the check ended; the VersionBean itself is not read.
        this.appModel.getLatestVersion(new BaseSubscriber<VersionBean>(this.context, true) {
            @Override
            protected void onEmpty() {
                SettingsPresenter.this.view.onVersionCheckDone();
            }
            @Override
            protected void onSuccess(VersionBean bean) {
                SettingsPresenter.this.view.onVersionCheckDone();
            }
            @Override
            protected void showError(String error) {
                SettingsPresenter.this.view.onVersionCheckDone();
            }
        });
    }

    /**
     * Looks a version up by name and reports it through updateVersion rather than showVersion.
     */
    public void loadAppVersion(String name) {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.appModel.getVersionByName(name, new BaseSubscriber<VersionBean>(this.context, false) {
            @Override
            protected void onEmpty() {
            }
            @Override
            protected void onSuccess(VersionBean bean) {
                SettingsPresenter.this.view.updateVersion(bean);
            }
            @Override
            protected void showError(String error) {
                SettingsPresenter.this.view.showMessage(error);
            }
        });
    }

    public void loadPushTimes() {
        if (!this.view.isActive()) {
            this.view.hideLoading();
            return;
        }
        this.appModel.getPushTimes(new BaseSubscriber<List<PushTimeBean>>(this.context, false) {
            @Override
            protected void onEmpty() {
                // Empty results become a new empty list, so showPushTimes is the callback for both
                // empty and non-empty responses.
                SettingsPresenter.this.view.showPushTimes(new ArrayList());
            }
            @Override
            protected void onSuccess(List<PushTimeBean> list) {
                SettingsPresenter.this.view.showPushTimes(list);
            }
            @Override
            protected void showError(String error) {
                SettingsPresenter.this.view.showMessage(error);
            }
        });
    }
}
