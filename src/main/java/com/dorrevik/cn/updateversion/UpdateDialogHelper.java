/*
 * Shows the update prompt and starts the download when the user accepts it. A single shared
 * instance renders the HTML update log in a dialog that neither back nor an outside tap can close.
 * The positive button creates an ApkUpdater, which runs the download with its own progress dialog
 * and installs the result. For action 2 the negative button exits the whole app instead of just
 * closing the dialog.
 */
package com.dorrevik.cn.updateversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.KeyEvent;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;

public class UpdateDialogHelper {
    private static UpdateDialogHelper instance;

    /**
     * Lazy creation with double-checked locking on UserPreferences.class. The outer check skips
     * the lock once the instance exists, and the inner check stops two threads that both saw null
     * from creating two instances.
     */
    public static UpdateDialogHelper getInstance(){
        if (instance == null){
            synchronized(UserPreferences.class) {  //若为空才开启同步锁
                if (instance == null) {  //双重检验是否为空
                    instance = new UpdateDialogHelper();  //创建新的实例
                }
            }
        }
        return instance;
    }


    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the event. Both the down and the up event of a single back
            // press have repeat count 0, so back never dismisses the dialog, while other keys are
            // passed on.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    public void showUpdateDialog(final Context context, final String updateLog, final String url,final int action) {
        // A dialog needs the window of a running activity, so a context that is not an activity,
        // or one that is finishing, shows nothing.
        if (isActivityAlive(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.android_auto_update_dialog_title);
            builder.setMessage(Html.fromHtml(updateLog))
                    .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The ApkUpdater constructor shows its progress dialog and
                                    // starts the download itself, so no reference to it is kept.
                                    startDownload(context, url,action);
                                }
                            })
                    .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Action 2 is the forced case: declining closes the app
                                    // instead of letting the user carry on with the current
                                    // version.
                                    if(action == 2){
                                        MyApplication.getInstance().exitApp();
                                    }else{
                                        dialog.dismiss();
                                    }
                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.setOnKeyListener(keyListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private boolean isActivityAlive(Context context) {
        // instanceof is false for null, so a null context is rejected as well.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private void startDownload(Context context, String url,int action) {
        new ApkUpdater(context,url,action);
    }
}
