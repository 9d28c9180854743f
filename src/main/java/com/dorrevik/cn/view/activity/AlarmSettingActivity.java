/*
 * Edits the alarm settings of one medication plan on one device: whether a date range applies, its
 * start and end dates, and how many boxes are used. The plan and device arrive as serialized
 * intent extras and are shown at once; the plan is then reloaded through the presenter, whose
 * result can replace it via showMedication. Dates come back from a date-select screen and are kept
 * in order, and the box count comes from a picker bounded by the device's box total. Save sends
 * everything to the presenter, whose success callback posts an event and closes the screen.
 * Leaving after the switch or dates have changed first asks whether to save.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MedicationDetailPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity implements MedicationUpdateView, View.OnClickListener {

    /**
     * Only the toolbar is bound by ButterKnife; the other views below are looked up in initViews.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    LinearLayout startDateLayout;
    LinearLayout endDateLayout;
    ToggleButton alarmSwitch;
    TextView boxCountText;
    TextView boxCountLabel;
    TextView startDateText;
    TextView endDateText;
    private Button saveButton;
    private TextView startLabel;
    private TextView endLabel;
    // 服药开始日期请求码
    private int startRequestCode = 1;
    // 服药结束日期请求码
    private int endRequestCode = 2;

    /**
     * Arrow drawn to the right of each date while the dates are editable. Its bounds are set in
     * initContent because setCompoundDrawables draws with the drawable's own bounds, which start
     * empty.
     */
    private Drawable arrowDrawable;

    /**
     * Plan being edited. The switch, the date results and the box picker write into it, and
     * showMedication may swap in a new instance.
     */
    private MedicationBean medication;

    /**
     * Device the plan belongs to; it supplies the box total, the ids sent on save and the name
     * posted after success.
     */
    private EquipmentBean equipment;

    /**
     * Snapshot of the intent plan's switch value and dates, compared in onBackPressed to detect
     * unsaved changes; the box count is not part of it.
     */
    private int originalAlwaysUse;
    private String originalStartDate;
    private String originalEndDate;

    /**
     * Maps the switch to always_use inverted: checked stores 0 and shows the date rows, while
     * unchecked stores 1 and hides them.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 闹钟状态
            medication.setAlways_use(isChecked ? 0 : 1);
            setDateFieldsEnabled(isChecked);
        }
    };

    /**
     * Yes clicks the save button, and the screen then closes through the save's success callback;
     * No closes the screen without saving.
     */
    private void showSaveConfirmDialog() {
        SelectDialog saveDialog = new SelectDialog(this, this.getString(R.string.ask_save),
                this.getString(R.string.yes), this.getString(R.string.no));
        saveDialog.show();
        saveDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                saveDialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm() {
                saveDialog.dismiss();
                saveButton.performClick();
            }
        });
    }

    /**
     * Lists "1" up to the device's box total and preselects the current count: a count of 3
     * selects index 2, and a count of 0 or less is clamped to the first entry. With a total of 0
     * the list is empty, and a selection changes nothing.
     */
    private void showBoxCountPicker() {
        int currentIndex = medication.getCeil_used() - 1;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= equipment.getDevice_ceil_amount(); i++) {
            items.add(i + "");
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (items.size() > 0) {
                    medication.setCeil_used(Integer.parseInt(items.get(options1)));
                    boxCountText.setText(items.get(options1));
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(currentIndex);
        OptionsPickerView pickerView = builder.build();
        pickerView.setNPicker(items, null, null);
        pickerView.show();
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    /**
     * Prepares the arrow and routes the toolbar's back arrow to onBackPressed so it gets the same
     * unsaved-change check. It then reads both beans, which must be present, snapshots the
     * original values, and shows the plan before asking the presenter to reload it.
     */
    @Override
    public void initContent() {
        arrowDrawable = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
                arrowDrawable.getIntrinsicHeight());
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.alarm_setting), true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        medication = (MedicationBean) getIntent().getSerializableExtra("MedicationBean");
        equipment = (EquipmentBean) getIntent().getSerializableExtra("equipmentBean");

        // Taken before the reload, so the snapshot holds what the caller passed in.
        originalAlwaysUse = medication.getAlways_use();
        originalStartDate = medication.getStart_date();
        originalEndDate = medication.getEnd_date();

        showMedication(medication);
        ((MedicationDetailPresenter) presenter).loadMedication(equipment.getDevice_id(),medication.getPlan_id(),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the result code accepted from the date-select screen. A picked start on or
        // after the current end collapses the range to the picked day; otherwise the end shown on
        // screen is kept. Either way both shown dates are written into the plan, so a default date
        // filled in by setDateFieldsEnabled is stored too.
        if (requestCode == startRequestCode && resultCode == 10000) {
            // 设置服药开始日期
            Date startDate = DisplayUtils.parseDate(data.getStringExtra("date"));
            String start = DisplayUtils.formatDate(startDate);
            String end = endDateText.getText().toString();
            if (isStartAfterEnd(start, end)) {
                start = DisplayUtils.formatDate(startDate);
                end = DisplayUtils.formatDate(startDate);
            }
            medication.setStart_date(start);
            medication.setEnd_date(end);
            startDateText.setText(start);
            endDateText.setText(end);
        }
        // Mirrors the start case: an end on or before the current start collapses both dates to
        // the picked end.
        if (requestCode == endRequestCode && resultCode == 10000) {
            // 设置服药结束日期
            Date endDate = DisplayUtils.parseDate(data.getStringExtra("date"));
            String start = startDateText.getText().toString();
            String end = DisplayUtils.formatDate(endDate);
            if (isStartAfterEnd(start, end)) {
                start = DisplayUtils.formatDate(endDate);
                end = DisplayUtils.formatDate(endDate);
            }
            medication.setStart_date(start);
            medication.setEnd_date(end);
            startDateText.setText(start);
            endDateText.setText(end);
        }
    }

    /**
     * Goes back directly only when the switch value and both dates equal the snapshot from
     * initContent; otherwise asks whether to save. A changed box count alone does not trigger the
     * question.
     */
    @Override
    public void onBackPressed() {
        if (originalAlwaysUse == medication.getAlways_use() &&
                originalStartDate.equals(medication.getStart_date()) &&
                originalEndDate.equals(medication.getEnd_date())) {
            super.onBackPressed();
        } else {
            showSaveConfirmDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the date screen with a title and the date now shown, using request code 1 for
            // the start and 2 for the end.
            case R.id.start_date_rl: {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.start_date));
                bundle.putString("date", startDateText.getText().toString());
                NavigationUtil.startActivityForResult(this, DateSelectActivity.class, bundle, startRequestCode, false);

            }
            break;
            case R.id.end_date_rl: {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.end_date));
                bundle.putString("date", endDateText.getText().toString());
                NavigationUtil.startActivityForResult(this, DateSelectActivity.class, bundle, endRequestCode, false);
            }
            break;
            case R.id.tv_box_count:
            case R.id.tv_box_count_lable: {
                showBoxCountPicker();
            }
            break;
            // Sends the switch value, box count, both dates, the device id, cid and plan id; the
            // screen stays open until updateMedication is called.
            case R.id.save: {
                ((MedicationDetailPresenter) presenter)
                        .saveMedication(equipment.getDevice_id(), medication.getAlways_use(), medication.getCeil_used(), equipment.getCid(),
                                medication.getStart_date(), medication.getEnd_date(), medication.getPlan_id());
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MedicationDetailPresenter(this);
    }

    /**
     * Looks up the date rows, texts, labels, switch, save button and box-count views by id and
     * wires their clicks; both box-count views open the same picker.
     */
    @Override
    public void initViews() {
        startDateLayout = (LinearLayout) findViewById(R.id.start_date_rl);
        endDateLayout = (LinearLayout) findViewById(R.id.end_date_rl);
        TextView tvStateAlarm = (TextView) findViewById(R.id.tv_alarm_state);
        View endDateLine = (View) findViewById(R.id.line);
        startDateText = (TextView) findViewById(R.id.start_date_tv);
        endDateText = (TextView) findViewById(R.id.end_date_tv);
        startLabel = (TextView) findViewById(R.id.start_label);
        endLabel = (TextView) findViewById(R.id.end_label);
        alarmSwitch = (ToggleButton) findViewById(R.id.open);
        saveButton = (Button) findViewById(R.id.save);
        boxCountText = (TextView) findViewById(R.id.tv_box_count);
        boxCountLabel = (TextView) findViewById(R.id.tv_box_count_lable);

        boxCountText.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);

        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        alarmSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * 判断服药开始日期是否不早于服药结束日期
     */
    private boolean isStartAfterEnd(String start, String end) {
        // Compares at day precision in yyyy-MM-dd, and equal dates count as true. Unparseable
        // text, such as an empty date, returns false, so the picked dates are used unchanged.
        boolean result = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            result = startDate.getTime() >= endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs once saving has succeeded: it posts event 13 carrying "patient name-device name",
     * confirms with a toast and closes the screen.
     */
    @Override
    public void updateMedication(MedicationBean medication) {
        String name=equipment.getPatient_name()+"-"+equipment.getMy_device_name();
        EventBus.getInstance().dispatchEvent(13,name);
        ToastUtils.showShortToast(getString(R.string.save_alarm_setting_success));
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Shows a plan and adopts it as medication. The switch listener is removed while the switch is
     * set, so writing the stored value back does not change the plan, and the date rows are
     * updated directly instead. The finally block reattaches the listener even when the plan is
     * null.
     */
    @Override
    public void showMedication(MedicationBean medication) {
        try {
            if (medication != null) {
                alarmSwitch.setOnCheckedChangeListener(null);
                this.medication = medication;
                boxCountText.setText("" + medication.getCeil_used());
                if (medication.getAlways_use() == 0) {
                    alarmSwitch.setChecked(true);
                } else {
                    alarmSwitch.setChecked(false);
                }
                setDateFieldsEnabled(alarmSwitch.isChecked());

                startDateText.setText(medication.getStart_date());
                endDateText.setText(medication.getEnd_date());
            }
        } finally {
            alarmSwitch.setOnCheckedChangeListener(switchListener);
        }
    }

    /**
     * Toggles the date rows between visible, enabled, dark text with arrows and hidden, disabled,
     * grey text without arrows. When enabled, an empty start or end in the plan shows today's date
     * in the text only; the plan gets that date only when a date result copies the texts back.
     */
    private void setDateFieldsEnabled(boolean enabled) {
        if (enabled) {
            startDateLayout.setVisibility(View.VISIBLE);
            endDateLayout.setVisibility(View.VISIBLE);
            startDateLayout.setEnabled(true);
            endDateLayout.setEnabled(true);
            startDateText.setCompoundDrawables(null, null, arrowDrawable, null);
            endDateText.setCompoundDrawables(null, null, arrowDrawable, null);
            startDateText.setTextColor(getResources().getColor(R.color.light_black));
            endDateText.setTextColor(getResources().getColor(R.color.light_black));
            startLabel.setTextColor(getResources().getColor(R.color.light_black));
            endLabel.setTextColor(getResources().getColor(R.color.light_black));
            if (TextUtils.isEmpty(medication.getStart_date())) {
                startDateText.setText(DisplayUtils.formatDate(new Date()));
            }
            if (TextUtils.isEmpty(medication.getEnd_date())) {
                endDateText.setText(DisplayUtils.formatDate(new Date()));
            }
        }else{
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            startDateLayout.setEnabled(false);
            endDateLayout.setEnabled(false);
            startDateText.setCompoundDrawables(null, null, null, null);
            endDateText.setCompoundDrawables(null, null, null, null);
            startDateText.setTextColor(getResources().getColor(R.color.gray_text));
            endDateText.setTextColor(getResources().getColor(R.color.gray_text));
            startLabel.setTextColor(getResources().getColor(R.color.gray_text));
            endLabel.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    @Override
    public void detachView() {

    }
}
