/*
 * Shows R.layout.notice_setting_dialog with a confirm button that opens the system application
 * details screen for this package and a cancel button. Both buttons dismiss the dialog themselves,
 * so callers need no listener.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorrevik.cn.R;

/**
 * Asks the user to turn on notifications. Confirm opens this app's page in the system settings;
 * either button closes the dialog.
 */
public class NoticeSettingDialog extends Dialog {

    public NoticeSettingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_setting_dialog);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The settings action expects a URI with the package scheme naming the app whose
                // details page to open; getPackageName makes it this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK is needed because the dialog's context need not be an Activity, and
                // starting an activity from a non-Activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Dismissed after the launch, so the dialog is gone when the user comes back.
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }
}
