/*
 * Lets the user edit one alarm clock passed in as a serialized AlarmclockBean (its time, a remark
 * and a drug list) and returns the edited bean as the result. initViews reads the bean and cabinet
 * id from the intent and fills the hour and minute labels. initContent shows the drugs with a
 * trailing blank DrugBean acting as an add row, and loads any saved time and remark. Tapping a row
 * either removes it in delete mode or opens AddDrugsActivity with request 103, whose result
 * replaces that row; drugs and editIndex carry the state between these steps.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.EditDrugsAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.alarm_sound_tv)
    TextView alarmSoundTv;
    @Bind(R.id.alarm_sound_rl)
    RelativeLayout alarmSoundRl;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.remar_ev)
    EditText remarEv;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.delete)
    TextView delete;
    /**
     * Toggled by the delete button. While true, a tapped row is removed instead of edited.
     */
    private boolean deleteMode;
    private AlarmclockBean alarmClock;
    private String alarmTime;
    private int hour;
    private int minute;
    private int cabinetId;
    private int editIndex;//需要编辑的项
    /**
     * These lists hold the picker labels for 0–23 and 0–59. A label's index equals its numeric
     * value, so hour and minute double as picker indices.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private EditDrugsAdapter drugsAdapter;
    private List<DrugBean> drugs = new ArrayList<>();

    /**
     * 选择闹钟
     */
    private void attachPresenter() {

        OptionsPickerView.Builder build = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                hour = options1;
                minute = options2;
                // options1 and options2 are indices into hours and minutes. For example, 7 and 30
                // become hour and minute, so the next call to setSelectOptions reopens the picker
                // on that time.
                alarmTime = hours.get(options1) + ":" + minutes.get(options2);
                alarmSoundTv.setText(alarmTime);
            }
        });

        build.setBgColor(Color.parseColor("#dedfe0"));
        build.setSubmitColor(Color.parseColor("#14cc66"));
        build.setCancelColor(Color.parseColor("#14cc66"));
        build.setSelectOptions(hour, minute);
        build.isCenterLabel(true);
        OptionsPickerView pickerView = build.build();
        //加载数据
        pickerView.setNPicker(hours, minutes, null);
        //显示控件
        pickerView.show();
    }

    @Override
    public void initContent() {
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();

        drugsAdapter = new EditDrugsAdapter();
        // This step needs alarmClock to be non-null, as set in initViews. The blank DrugBean
        // appended last is the add row, and sure strips it again before saving.
        drugs = alarmClock.getDrugs();
        if (drugs == null) drugs = new ArrayList<>();
        DrugBean add = new DrugBean();
        drugs.add(add);
        drugsAdapter.addData(drugs);
        recyclerView.setAdapter(drugsAdapter);
        drugsAdapter.setOnItemClickListener(this);

        //编辑
        if (!TextUtils.isEmpty(alarmClock.getAlarm_time())) {
            alarmTime = alarmClock.getAlarm_time();
            alarmSoundTv.setText(alarmTime);
            // A stored time such as "07:30" splits into "07" and "30", giving hour 7 and minute
            // 30, so the picker opens on the saved time.
            String[] times = alarmTime.split(":");
            hour = Integer.valueOf(times[0]);
            minute = Integer.valueOf(times[1]);
        }
        if (!TextUtils.isEmpty(alarmClock.getRemark())) {
            remarEv.setText(alarmClock.getRemark());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from AddDrugsActivity (request 103) that carries extras is
        // handled. Any other result leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 103 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            //编辑
            DrugBean item = new DrugBean(bundle.getString("medicalName"), bundle.getString("medicinesQuantity"));
            drugs.remove(editIndex);
            drugs.add(editIndex, item);
            // Editing the trailing add row turns it into a real drug, so a fresh blank row is
            // appended. For example, [A, add] with editIndex 1 becomes [A, B, add].
            if (editIndex == drugs.size() - 1) {
                DrugBean add = new DrugBean();
                drugs.add(add);
            }
            drugsAdapter.setData(drugs);
            drugsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the screen can only be left through sure or cancel, both of which
        // set a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.alarm_sound_rl, R.id.sure, R.id.cancel, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_sound_rl:
                attachPresenter();
                break;
            case R.id.sure:
                //保存
                alarmClock.setAlarm_time(alarmTime);
                alarmClock.setRemark(remarEv.getText().toString().trim());
                if (drugs != null && drugs.size() > 0) {
                    // Drops the trailing add row so that only the entered drugs are saved into the
                    // bean.
                    drugs.remove(drugs.size() - 1);
                }
                alarmClock.setDrugs(drugs);
                Intent intent = new Intent();
                intent.putExtra("bean", alarmClock);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cancel:
                // Cancel reports RESULT_OK without an intent, so the caller gets no bean back.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.delete:
                deleteMode = !deleteMode;
                if (deleteMode) {
                    delete.setText(getString(R.string.cancel));
                } else {
                    delete.setText(getString(R.string.delete));
                }
                // Every row, the add row included, gets the flag, so the adapter sees the current
                // mode on each item.
                for (DrugBean item : drugs) {
                    item.setCandelete(deleteMode);
                }
                drugsAdapter.setData(drugs);
                drugsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initViews() {
        // getExtras is dereferenced directly, so the starting intent must carry extras. Without a
        // bean, alarmClock stays null.
        if (getIntent().getExtras().getSerializable("bean") != null) {
            alarmClock = (AlarmclockBean) getIntent().getExtras().getSerializable("bean");
        }
        // The cabinet id defaults to 0 when absent and is forwarded to AddDrugsActivity on each
        // edit.
        cabinetId = getIntent().getIntExtra("cid", 0);
        for (int i = 0; i < 24; i++) {
            hours.add(DisplayUtils.padTwoDigits(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(DisplayUtils.padTwoDigits(i));
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (deleteMode) {
            drugs.remove(position);
            drugsAdapter.setData(drugs);
            drugsAdapter.notifyDataSetChanged();
        } else {
            // editIndex remembers the tapped row so that onActivityResult replaces that same
            // position.
            editIndex = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("value", (DrugBean) item);
            bundle.putInt("cid",cabinetId);
            NavigationUtil.startActivityForResult(this, AddDrugsActivity.class, bundle, 103, false);
        }
    }
}
