/*
 * Shows a dialog that cannot be cancelled when an alarm fires for a device. It lists the alarm
 * time, the drugs, the device name, the patient's picture and the patient's name, all taken from
 * the AlarmclockBean passed in. onCreate inflates the layout, binds the views and calls
 * setupViews, which fills the views, wires the buttons and registers with EventBus. Confirm sends
 * an empty frame to the device over BLE, stops the alarm sound and closes the dialog. The
 * overridden dismiss removes the EventBus listener, and every exit path goes through it: the
 * buttons, event 50 and the ClockView2 callbacks.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.ClockAlarmAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bluetooth.DataCallback;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.util.AlarmPlayer;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.ClockView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟Dialog
 */

public class M105ClockAlarmDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener, EventBus.MessageListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.fl)
    LinearLayout fl;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.iv_patient)
    ImageView ivPatient;
    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;

    /**
     * The activity serves as the Context for layout, toasts, image loading, BLE calls and the
     * network check, and supplies the screen width.
     */
    private BaseActivity activity;
    private ClockAlarmAdapter adapter;
    private String alarmTime;
    /**
     * This list is replaced by the bean's own list in setupViews, so the initial empty list only
     * matters before onCreate.
     */
    private List<DrugBean> drugs = new ArrayList<>();


    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Every value shown comes from this bean, and setupViews reads it without a null check, so it
     * must not be null when the dialog is shown.
     */
    private AlarmclockBean alarmclock;

    public M105ClockAlarmDialog(@NonNull BaseActivity context, int theme, AlarmclockBean alarmclock) {
        super(context, R.style.MyDialogStyle);
        activity = context;
        this.alarmclock = alarmclock;
    }


    /**
     * This runs from onCreate after ButterKnife.bind; before that call the bound fields are null.
     */
    private void setupViews() {
        llTitle.setBackgroundResource(R.mipmap.notice_normal);
        // A stored language value of 1 selects the notice_normal_label image, and any other value,
        // including an unset one, selects the _en image.
        if (UserPreferences.getInstance().getInt("language") == 1)
            title.setBackgroundResource(R.mipmap.notice_normal_label);
        else
            title.setBackgroundResource(R.mipmap.notice_normal_label_en);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ClockAlarmAdapter();
        // The adapter and the visibility check share one list, and a null list from the bean is
        // replaced with an empty one so that size() is safe.
        drugs = alarmclock.getDrugs();
        if (drugs == null) drugs = new ArrayList<>();
        adapter.addData(drugs);
        recyclerView.setAdapter(adapter);
        // The list is hidden when there are no drugs, so an empty list takes no space; two drugs,
        // for example, make it visible.
        recyclerView.setVisibility(drugs.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.setOnItemClickListener(this);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAlarm();
            }
        });

        // Cancel stops the alarm sound before closing the dialog, while the close icon below
        // closes the dialog without calling AlarmPlayer.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmPlayer.getInstance().stopAlarm();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The time is formatted by DisplayUtils only when it is present; if it is empty, the text
        // the layout gives alarmSoundTv stays.
        if (!TextUtils.isEmpty(alarmclock.getAlarm_time())) {
            alarmTime = alarmclock.getAlarm_time();
            alarmSoundTv.setText(DisplayUtils.buildSpannedTime(activity, alarmTime));
        }
        tvDeviceName.setText(alarmclock.getDevice_name());
        ImageLoader.loadImageWithPlaceholder(activity, alarmclock.getPatient_headimgurl(), R.mipmap.register_head, ivPatient);
        tvPatientName.setText(alarmclock.getPatient_name());

        // The key listener and setCancelable(false) together keep the back key and outside touches
        // from closing the dialog, so it closes only through the dismiss paths.
        setOnKeyListener(keyListener);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is made 90% of the screen width; on a screen 1080 px wide, lp.width becomes
        // (int) 972.0 = 972.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(lp);

        // Confirm needs a BLE connection to the bean's device, so the button is hidden when that
        // device is not connected, leaving only cancel and close.
        if (!M105BleController.getInstance().isConnected((alarmclock.getMac())))
            sure.setVisibility(View.GONE);
        // The dialog is registered here and removed in dismiss, so it receives events only while
        // it is shown.
        EventBus.getInstance().addListener(this);
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the first back-key event (repeat count 0) so the dialog
            // ignores it; repeated key events fall through with false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * 闹钟被响应
     */
    private void confirmAlarm() {
        // Both callbacks are empty and the result is not awaited; the alarm sound stops and the
        // dialog closes at once, whether the frame succeeds or fails.
        M105BleController.getInstance().getDeviceState().sendEmptyFrame(activity, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onError(BleException ex) {
            }
        });
        AlarmPlayer.getInstance().stopAlarm();
        dismiss();

    }

    public interface ClockAlarmDialogListener {
    }

    @Override
    public boolean isActive() {
        // The dialog counts as active only while the network is connected, as reported by
        // NetworkUtils.
        return NetworkUtils.isNetworkConnected(activity);
    }

    @Override
    public void hideLoading() {
        // This shows the network error message as a long toast and then closes the dialog.
        ToastUtils.showLongToast(activity.getString(R.string.network_error));
        dismiss();
    }

    @Override
    public void showClock(ClockBean clock) {
    }

    @Override
    public void resetClock() {
        dismiss();
    }

    @Override
    public void detachView() {
        dismiss();
    }

    /**
     * The order matters: the layout must exist before binding, and binding must finish before
     * setupViews touches the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m105_clock_alarm_dialog);
        ButterKnife.bind(this);
        setupViews();

    }

    public void setListener(ClockAlarmDialogListener listener) {
    }

    @Override
    public void onItemClick(int cmd, Object obj) {

    }

    @Override
    public void showMessage(String message) {
        // Any message closes the dialog after it is shown as a short toast.
        ToastUtils.showShortToast(message);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Removing the EventBus listener here means that every way of closing the dialog also
        // stops event delivery to it.
        super.dismiss();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(int type, Object obj) {
        switch (type) {
            // Only event type 50 is handled, and it closes the dialog; every other type is
            // ignored.
            case 50:
                dismiss();
                break;
        }
    }
}
