/*
 * Shows one medication alarm as a dialog and lets the user confirm it, close it or call the
 * patient. onCreate inflates the layout, binds the views through the generated ViewBinder,
 * attaches an AlarmClockPresenter and then runs initViews. initViews fills a list with the bean's
 * drugs, shows the time, device and patient data, and styles the header by mode. Confirming hands
 * the device id to the presenter, and the ClockView2 callbacks or EventBus event 50 then close the
 * dialog. The cancel and close buttons stop the alarm sound and close it directly.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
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

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.ClockAlarmAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.presenter.AlarmClockPresenter;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.AlarmPlayer;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PhoneUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.ClockView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm popup for one AlarmclockBean. It listens on EventBus from the end of initViews until
 * dismiss, so every close path must end in dismiss to unregister it.
 */
public class ClockAlarmDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener, EventBus.MessageListener {
    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fl)
    LinearLayout fl;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_device)
    ImageView ivDevice;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.iv_patient)
    ImageView ivPatient;
    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private ClockAlarmAdapter adapter;
    private AlarmclockBean alarmclock;
    /**
     * Header style that initViews applies: 1 is normal, 2 is delay and also hides the confirm
     * button, 3 is forget. Any other value keeps the layout's own backgrounds.
     */
    private int mode;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.sure)
    TextView sure;
    private BasePresenter presenter;
    /**
     * initViews replaces this with the bean's drug list, or with a new empty list when the bean
     * has none, so the adapter never receives null.
     */
    private List<DrugBean> drugs = new ArrayList<>();
    /**
     * The phone button casts this to BaseActivity, so a dialog built with any other context throws
     * ClassCastException on that click.
     */
    private Context context;
    /**
     * Set only when the bean carries a non-empty alarm time. Otherwise it stays null and the sound
     * label keeps its layout text.
     */
    private String alarmTime;

    public ClockAlarmDialog(@NonNull Context context, int mode, AlarmclockBean alarmclock) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.alarmclock = alarmclock;
        this.mode = mode;
    }


    private void initPresenter() {
        // When createPresenter returns null, attachView is skipped.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    private void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ClockAlarmAdapter();
        drugs = alarmclock.getDrugs();
        if (drugs == null) {
            drugs = new ArrayList<>();
        }
        adapter.addData(drugs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmAlarm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the sound has to happen here because dismiss only closes the window and
                // unregisters from EventBus. It never touches AlarmPlayer.
                AlarmPlayer.getInstance().stopAlarm();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmPlayer.getInstance().stopAlarm();
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(alarmclock.getAlarm_time())) {
            alarmTime = alarmclock.getAlarm_time();
            alarmSoundTv.setText(DisplayUtils.buildSpannedTime(context, alarmTime));
        }
        tvDeviceName.setText(alarmclock.getDevice_name());
        ImageLoader.loadImageWithPlaceholder(context, alarmclock.getPatient_headimgurl(), R.mipmap.register_head, ivPatient);
        tvPatientName.setText(alarmclock.getPatient_name());
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty mobile number shows the fill_phone toast instead of dialing.
                if (TextUtils.isEmpty(alarmclock.getPatient_mobile())) {
                    ToastUtils.showShortToast(context.getString(R.string.fill_phone));
                    return;
                }
                PhoneUtils.callPhone((BaseActivity) context, alarmclock.getPatient_mobile());
            }
        });
        // With setCancelable(false), neither back nor an outside touch closes the dialog. Only the
        // buttons, showMessage, hideLoading, resetClock, detachView and event 50 do.
        setOnKeyListener(keyListener);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen width, truncated to whole pixels: a 1080 px display gives
        // a 972 px dialog. The height keeps whatever the window attributes already hold.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(lp);

        switch (mode) {
            case 1:
                llTitle.setBackgroundResource(R.mipmap.notice_normal);
                // A stored language of 1 picks the label image without the _en suffix. Every other
                // value, including whatever getInt returns for an unset key, picks the _en image.
                // Each mode repeats the same test.
                if (UserPreferences.getInstance().getInt("language") == 1) {
                    title.setBackgroundResource(R.mipmap.notice_normal_label);
                } else{
                    title.setBackgroundResource(R.mipmap.notice_normal_label_en);
                }

                break;
            case 2:
                llTitle.setBackgroundResource(R.mipmap.notice_delay);
                if (UserPreferences.getInstance().getInt("language") == 1) {
                    title.setBackgroundResource(R.mipmap.notice_delay_label);
                } else {
                    title.setBackgroundResource(R.mipmap.notice_delay_label_en);
                }
                // In delay mode only cancel and the close icon remain.
                sure.setVisibility(View.GONE);
                break;
            case 3:
                llTitle.setBackgroundResource(R.mipmap.notice_forget);
                if (UserPreferences.getInstance().getInt("language") == 1) {
                    title.setBackgroundResource(R.mipmap.notice_forget_label);
                } else {
                    title.setBackgroundResource(R.mipmap.notice_forget_label_en);
                }
                break;
            default:
                break;
        }
        EventBus.getInstance().addListener(this);
    }

    private void confirmAlarm() {
        ((AlarmClockPresenter) presenter).submitAlarm(alarmclock.getDevice_id());
        AlarmPlayer.getInstance().stopAlarm();
    }


    @Override
    public void showClock(ClockBean clockBean) {

    }

    public BasePresenter createPresenter() {
        return new AlarmClockPresenter(context);
    }

    @Override
    public void dismiss() {
        // Unregister here so every close path, including event 50 itself, detaches from
        // EventBus.
        super.dismiss();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public void resetClock() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the ids exist, and initViews must follow binding
        // because it reads the bound views.
        setContentView(R.layout.clock_alarm_dialog);
        ButterKnife.bind(this);
        initPresenter();
        initViews();
    }

    @Override
    public void showMessage(String meg) {
        // Shows the message, then closes the dialog. The alarm sound is not stopped here.
        ToastUtils.showShortToast(meg);
        dismiss();

    }

    @Override
    public boolean isActive() {
        // Returns true only while NetworkUtils reports a network connection.
        return NetworkUtils.isNetworkConnected(context);
    }

    @Override
    public void hideLoading() {
        // Shows the network_error toast and closes the dialog without stopping AlarmPlayer.
        ToastUtils.showLongToast(context.getString(R.string.network_error));
        dismiss();
    }

    @Override
    public void onItemClick(int code, Object data) {

    }

    @Override
    public void onEvent(int code, Object data) {
        // Every other code is ignored, and event 50 closes the dialog without stopping
        // AlarmPlayer.
        if (code == 50) {
            dismiss();
        }
    }


    @Override
    public void detachView() {
        dismiss();
    }

    public void setListener(ClockAlarmListener listener) {

    }

    public interface ClockAlarmListener {

    }

    // Swallows the first back key press so the dialog cannot be closed with it
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only a back press with repeat count 0 is consumed. Repeats of a held key and every
            // other key return false and pass on to the dialog, where setCancelable(false) still
            // keeps it open.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

}
