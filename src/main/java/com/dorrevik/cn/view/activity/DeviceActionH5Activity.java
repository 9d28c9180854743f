/*
 * Extends the web page screen in two ways. Its right toolbar action opens
 * AssociatedApparatusActivity, passing a from flag of true and the is_gsm value from the launching
 * intent. The back key closes the screen whenever the web view has history, instead of stepping
 * back through that history.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorrevik.cn.presenter.NavigationUtil;

public class DeviceActionH5Activity extends H5Activity {
    @Override
    protected void onRightClick(View view) {
        int device_id = getIntent().getExtras().getInt("device_id");
        int role = getIntent().getExtras().getInt("role");
        boolean is_gsm = getIntent().getExtras().getBoolean("is_gsm");

        Bundle bundle = new Bundle();
        bundle.putBoolean("from", true);
        bundle.putBoolean("is_gsm",is_gsm);
        NavigationUtil.startActivity(DeviceActionH5Activity.this, AssociatedApparatusActivity.class, bundle, false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWeb.canGoBack()) {
            finish();
            return true;
        }
        // With no web history, the base class decides what back does.
        return super.onKeyDown(keyCode, event);
    }
}
