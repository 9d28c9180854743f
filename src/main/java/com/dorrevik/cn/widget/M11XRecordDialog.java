/*
 * Shows one alarm record in a dialog that can be cancelled, using the m11x_record_dialog layout
 * but the same adapter type as M105RecordDialog. onCreate inflates the layout, binds the views
 * with ButterKnife and calls setupViews. setupViews chooses the title from the record's status,
 * shows the alarm time and the drug list, and makes every button close the dialog. The back key
 * and an outside touch also close it, and nothing here talks to a device or the event bus. The
 * ClockView2 callbacks either show a toast and close the dialog or just close it.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M105RecordDialogAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.ClockView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 服药记录闹钟Dialog
 */

public class M11XRecordDialog extends Dialog implements ClockView2, BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The M105 record adapter is reused here, so its item layout must fit this dialog as well.
     */
    private M105RecordDialogAdapter adapter;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;

    /**
     * The activity is the Context for the layout manager and the network check, and it supplies
     * resources for the error string and the screen width.
     */
    private BaseActivity activity;
    private String alarmTime;
    private List<DrugBean> drugs = new ArrayList<>();

    /**
     * setupViews reads this bean without a null check, so it must be set before the dialog is
     * shown.
     */
    private AlarmclockBean alarmclock;

    public M11XRecordDialog(@NonNull BaseActivity context, int theme, AlarmclockBean alarmclock) {
        super(context, R.style.MyDialogStyle);
        activity = context;
        this.alarmclock = alarmclock;

    }


    /**
     * This runs from onCreate after ButterKnife.bind, once the bound fields are set.
     */
    private void setupViews() {
        // Status 1 shows the done_medication text and 2 shows missed_medication; any other value,
        // such as 3, clears the title and hides it.
        int status = alarmclock.getStatus();
        if (status == 1) {
            title.setText(R.string.done_medication);
        } else if (alarmclock.getStatus() == 2) {
            title.setText(R.string.missed_medication);
        } else {
            title.setText("");
            title.setVisibility(View.GONE);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new M105RecordDialogAdapter();
        // A null drug list from the bean becomes an empty list, so the adapter and the size check
        // below never see null.
        drugs = alarmclock.getDrugs();
        if (drugs == null) drugs = new ArrayList<>();
        adapter.addData(drugs);
        recyclerView.setAdapter(adapter);
        // The list is shown only when it has at least one drug; with none it is GONE.
        recyclerView.setVisibility(drugs.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.setOnItemClickListener(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The time is shown unformatted when present; if it is empty, the layout's own text
        // remains.
        if (!TextUtils.isEmpty(alarmclock.getAlarm_time())) {
            alarmTime = alarmclock.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
        }
        // The back key and a touch outside both close this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen width, so a screen 1080 px wide gives lp.width = 972.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(lp);

    }


    public interface M11XRecordDialogListener {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
        dismiss();
    }

    @Override
    public boolean isActive() {
        // The dialog counts as active only while NetworkUtils reports a connection.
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

    /**
     * The layout must be set before ButterKnife.bind, and binding must come before setupViews uses
     * the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m11x_record_dialog);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setListener(M11XRecordDialogListener listener) {
    }

    @Override
    public void detachView() {
        dismiss();
    }

    @Override
    public void onItemClick(int cmd, Object obj) {

    }
}
