/*
 * Places a phone call after a runtime permission check done through BaseActivity.checkPermissions,
 * which answers with onEmpty or with a list of refused permissions.
 */
package com.dorrevik.cn.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.view.activity.BaseActivity;

import java.util.List;

public class PhoneUtils {

    /**
     * Calls number once CALL_PHONE is granted (asking for it if needed). A refusal shows a
     * permission_denied toast and nothing is dialled.
     */
    public static void callPhone(final BaseActivity activity, final CharSequence number) {
        activity.checkPermissions(new String[]{Manifest.permission.CALL_PHONE}, new StringListCallback() {
            @Override
            public void onEmpty() {
                // ACTION_CALL dials at once, with no confirmation in the dialer, which is why
                // CALL_PHONE is required.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                activity.startActivity(intent);
            }

            @Override
            public void onList(List<String> permissions) {
                for (String permission : permissions) {
                    // Shows one toast per refused permission, with its name appended directly to
                    // the message text.
                    ToastUtils.showShortToast(activity.getString(R.string.permission_denied) + permission);
                }
            }
        });
    }
}
