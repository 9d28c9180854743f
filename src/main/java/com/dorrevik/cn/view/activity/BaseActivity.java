/*
 * Base activity that wires up a content view, its bound views and an optional presenter. onCreate
 * fixes the orientation, hides the soft keyboard, initializes LocaleUtils once and pushes the
 * activity onto ActivityStack. A subclass's later setContentView call inflates and binds the
 * layout, then runs attachPresenter, initViews and initContent in that order. checkPermissions and
 * onRequestPermissionsResult share request code 1 and the stored permissionCallback. onDestroy
 * undoes the stack entry, the view and the presenter in turn.
 */
package com.dorrevik.cn.view.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import b.i.a.b_2;

import butterknife.ButterKnife;

import com.dorrevik.cn.ActivityStack;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：activity 的基类
 */

public abstract class BaseActivity<T extends BasePresenter<BaseView>> extends AppCompatActivity implements ActivityView {
    protected AppCompatActivity activity;
    public BasePresenter presenter;
    protected View contentView;
    /**
     * Set by the most recent checkPermissions call; a second call before results arrive replaces
     * the first callback.
     */
    StringListCallback permissionCallback;
    /**
     * Starts true and flips to false on first window focus, so the focus event is sent once per
     * instance.
     */
    private boolean statsSent = true;

    private void attachPresenter() {
        presenter = createPresenter();
        // A presenter is attached only when the activity also implements BaseView; a null from
        // createPresenter skips it.
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
    }

    public void initialize() {
        attachPresenter();
        initViews();
        initContent();
    }


    public void checkPermissions(String[] permissions, StringListCallback callback) {
        this.permissionCallback = callback;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int check = ContextCompat.checkSelfPermission(this, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // Example: with CAMERA granted and LOCATION not, only LOCATION is requested. If all are
        // granted, the callback runs at once and no request is made.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            callback.onEmpty();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        if (!LocaleUtils.isInitialized()) {
            LocaleUtils.init(this);
        }
        ActivityStack.getInstance().pushActivity(this);
    }


    @Override
    protected void onDestroy() {
        // Releases the view while contentView is still set, before it is nulled below.
        ActivityStack.releaseView(contentView);
        ActivityStack.getInstance().popActivity(this);
        if (presenter != null && this instanceof BaseView) {
            presenter.detachView();
            presenter = null;
        }
        contentView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.b(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, calls neither onEmpty
                // nor onList.
                if (grantResults.length > 0) {
                    List<String> refusedPermission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            refusedPermission.add(permission);
                        }
                    }
                    if (refusedPermission.isEmpty()) {
                        permissionCallback.onEmpty();
                    } else {
                        permissionCallback.onList(refusedPermission);
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        b_2.c(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && statsSent) {
            EventBus.getInstance().dispatchEvent(20, BaseActivity.this.getClass().getName());
            statsSent = false;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, then handed to setContentView(View) so both overloads share the
        // binding path.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View v) {
        super.setContentView(v);
        // contentView is stored before binding because ButterKnife reads it here and onDestroy
        // releases it later; initialize runs on every call.
        contentView = v;
        ButterKnife.bind(this, contentView);
        initialize();
    }

    public void detachView() {
    }
}
