/*
 * A dialog for editing an alarm entry: a time picked from hour and minute wheels, a remark, and a
 * list of drugs shown in a recycler view. onCreate sets the layout, binds the views and calls
 * setupViews, which appends a blank DrugBean to the drug list and wires the buttons. The confirm,
 * cancel and item-click paths each remove the last element of alarmclock.getDrugs() and report
 * through DialogListener. setListener must be called before any of these paths runs. The back key
 * and outside touches do not dismiss the dialog.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.EditDrugsAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EditDurgDialog extends Dialog implements BaseRecyclerAdapter.OnItemClickListener
{
    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.remar_ev)
    EditText remarEv;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.delete)
    TextView delete;
    private EditDrugsAdapter adapter;
    /**
     * Holds the time built from the picker, or the alarm's existing time. It stays null if neither
     * is set, and confirm then writes null into the alarm.
     */
    private String alarmTime;
    // true: delete, false: unDelete
    private boolean deleteChecked;
    /**
     * Labels for the wheel values 0–23 and 0–59, filled in the constructor, so a wheel index is
     * also the hour or minute.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private Context context;
    private AlarmclockBean alarmclock;
    /**
     * setupViews replaces this with the alarm's own list, or with a new list when that is null.
     */
    private List<DrugBean> drugs = new ArrayList<>();
    /**
     * The click handlers call this without a null check, so it must be set before any of them
     * fires.
     */
    private DialogListener listener;
    /**
     * 按键监听
     */
    private OnKeyListener keyListener = new OnKeyListener()
    {
        // Returns true to consume a first back press so the dialog stays open. Other keys and
        // repeated back events fall through to default handling.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    };

    /**
     * Uses the MyDialogStyle theme and only prepares the wheel labels. The bound views do not
     * exist until onCreate.
     */
    public EditDurgDialog(@NonNull Context context, AlarmclockBean alarmclock, int position)
    {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.alarmclock = alarmclock;
        for (int i = 0; i < 24; i++)
        {
            hours.add(DisplayUtils.padTwoDigits(i));
        }
        for (int i = 0; i < 60; i++)
        {
            minutes.add(DisplayUtils.padTwoDigits(i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks up the annotated views. setupViews
        // depends on those fields.
        setContentView(R.layout.add_drugs_dialog);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setListener(DialogListener listener)
    {
        this.listener = listener;
    }

    /**
     * Shows two wheels, hours then minutes. On confirm, the chosen indices pick hours[options1]
     * and minutes[option2], joined by a colon. The result is kept in alarmTime and shown in
     * alarmSoundTv.
     */
    private void showTimePicker()
    {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                alarmTime = hours.get(options1) + ":" + minutes.get(option2);
                alarmSoundTv.setText(alarmTime);
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.isCenterLabel(true);
        OptionsPickerView pvOptions = builder.build();
        // The third list is null, so only two columns show. These two lists are what options1 and
        // option2 index into.
        pvOptions.setNPicker(hours, minutes, null);
        pvOptions.show();

    }

    private void setupViews()
    {
        // Pull and push refresh are both off, so the list only displays the drugs.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new EditDrugsAdapter();
        drugs = alarmclock.getDrugs();
        if (drugs == null)
        {
            drugs = new ArrayList<>();
        }
        // A blank DrugBean is appended as the last row. Each exit path removes the last element of
        // alarmclock.getDrugs(). When getDrugs() returned null, the blank goes into a new list the
        // alarm does not hold, so getDrugs() stays null and nothing is removed.
        DrugBean bean = new DrugBean();
        drugs.add(bean);
        adapter.addData(drugs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        alarmSoundRl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTimePicker();

            }
        });
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Copies the picked time and the trimmed remark into the alarm before onSave. The
                // dialog does not dismiss itself, so closing is up to the listener.
                alarmclock.setAlarm_time(alarmTime);
                alarmclock.setRemark(remarEv.getText().toString().trim());
                if (alarmclock.getDrugs() != null && alarmclock.getDrugs().size() > 0)
                {
                    alarmclock.getDrugs().remove(alarmclock.getDrugs().size() - 1);
                }
                listener.onSave(alarmclock);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alarmclock.getDrugs() != null && alarmclock.getDrugs().size() > 0)
                {
                    alarmclock.getDrugs().remove(alarmclock.getDrugs().size() - 1);
                }
                listener.onCancel();
            }
        });
        delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deleteChecked = !deleteChecked;
            }
        });
        // Pre-fills the time and remark only when the alarm already has them.
        if (!TextUtils.isEmpty(alarmclock.getAlarm_time()))
        {
            alarmTime = alarmclock.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
        }
        if (!TextUtils.isEmpty(alarmclock.getRemark()))
        {
            remarEv.setText(alarmclock.getRemark());
        }
        // Neither the back key nor a tap outside closes the dialog.
        this.setOnKeyListener(keyListener);
        this.setCanceledOnTouchOutside(false);

        // Width is 90% of the screen, and with bottom gravity y lifts the window by 20% of the
        // screen height. For example, on a 1080x1920 screen the window is 972 px wide with y =
        // 384.
        Window win = this.getWindow();  // 得到对话框
        WindowManager.LayoutParams wl = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.width = (int) (dm.widthPixels * 0.9);
        wl.y = (int) (dm.heightPixels * 0.2); // 设置y坐标
        win.setAttributes(wl);
        win.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
    }

    /**
     * Unlike confirm and cancel, this calls onSaveAt before removing the last drug element. The
     * listener therefore sees the list with that element still present, and position is passed
     * through unchanged.
     */
    @Override
    public void onItemClick(int position, Object obj)
    {
        alarmclock.setAlarm_time(alarmTime);
        alarmclock.setRemark(remarEv.getText().toString().trim());
        listener.onSaveAt(alarmclock, position);
        if (alarmclock.getDrugs() != null && alarmclock.getDrugs().size() > 0)
        {
            alarmclock.getDrugs().remove(alarmclock.getDrugs().size() - 1);
        }
    }

    /**
     * onCancel is reported for cancel, onSave for confirm, and onSaveAt for a click on a drug row
     * with its position.
     */
    public static interface DialogListener
    {
        public void onCancel();

        public void onSave(AlarmclockBean alarmclock);

        public void onSaveAt(AlarmclockBean alarmclock, int position);
    }
}
