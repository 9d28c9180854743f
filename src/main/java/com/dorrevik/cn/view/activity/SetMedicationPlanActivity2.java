/*
 * Screen for editing the medication plan of one device. The intent supplies plan_id and device_id;
 * the presenter is asked to load the plan and the equipment list, and the MedicationSetView
 * callbacks fill a header view and the alarm-clock list. Header rows open option or date pickers,
 * and each choice lands in a header TextView. Tapping an alarm row opens EditDurgDialog; adding or
 * editing a drug goes to AddDrugsActivity, and onActivityResult reopens the dialog. The toolbar
 * confirm text checks the header fields and sends a SetMedicationBody through the presenter; a
 * save response returns device_id and plan_id to the caller and finishes the screen.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.SetMedicationPlanAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MedicationPresenter2;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.EditDurgDialog;
import com.dorrevik.cn.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's view, the listener for header clicks and the adapter's row listener,
 * so all three kinds of event share the fields below.
 */
public class SetMedicationPlanActivity2 extends BaseActivity implements MedicationSetView, View.OnClickListener, SetMedicationPlanAdapter.PlanActionListener<AlarmclockBean> {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.plan_rv)
    PullLoadMoreRecyclerView planRv;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    private SetMedicationPlanAdapter adapter;
    /**
     * Time format of the selected equipment; it is passed to the adapter when the adapter is built
     * and to every EditDurgDialog.
     */
    private int timeFormat;
    private int dateFormat;
    /**
     * Plan ID read from the intent, overwritten by the loaded plan and by the save response, and
     * sent back in the result.
     */
    private int planId;
    private int deviceId;
    /**
     * cid of the selected equipment or the loaded plan; it goes into the save body and to
     * AddDrugsActivity.
     */
    private int cid;
    /**
     * Time of the last accepted confirm tap in milliseconds; it starts at 0, so the first tap
     * always passes the 3-second check.
     */
    private long lastClickTime; // 快速点击
    /**
     * Position being edited in the current alarm's drug list; it equals the list size when a new
     * drug is being added.
     */
    private int editingDrugIndex;
    /**
     * Position in alarmclocks of the alarm being edited; onSave replaces the entry at this index.
     */
    private int editingIndex;
    /**
     * Alarm the dialog is open for; onActivityResult writes the returned drug into it and reopens
     * the dialog for it.
     */
    private AlarmclockBean currentAlarmclock;
    /**
     * Alarm entries shown by the adapter and sent in the save body; showMedication replaces the
     * whole list.
     */
    private List<AlarmclockBean> alarmclocks;
    private EquipmentBean selectedEquipment;
    private List<EquipmentBean> equipments;
    /**
     * Header widgets stay null until initHeadView runs, and attachPresenter and the presenter
     * callbacks read them.
     */
    TextView facilityTv;
    TextView userTv;
    TextView drugTv;
    TextView startDateTv;
    TextView endDateTv;
    TextView timeoutTv;
    RelativeLayout facilityRl;
    RelativeLayout userRl;
    RelativeLayout drugRl;
    RelativeLayout startDateRl;
    RelativeLayout endDateRl;
    RelativeLayout timeoutRl;
    /**
     * Bounds of the date picker: the start is today or the chosen start date, and the end is
     * twenty years after now.
     */
    private Calendar pickerStartCalendar, pickerEndCalendar;
    /**
     * Codes passed to showDatePicker to tell start-date selection from end-date selection.
     */
    private int startDateType = 1;
    private int endDateType = 2;
    /**
     * Start date picked last; it becomes the lower bound of the end-date picker.
     */
    private Date startDate;
    private List<String> deviceNames = new ArrayList<>();
    /**
     * Cell counts offered by the cell-count picker, from 0 up to the device's cell amount.
     */
    private List<String> dosageOptions = new ArrayList<>();
    private List<String> hourOptions = new ArrayList<>();
    private List<String> minuteOptions = new ArrayList<>();
    private List<DrugBean> drugs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_plan);
        // Must follow setContentView so that the views for the @Bind fields exist.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MedicationPresenter2(this);
    }

    @Override
    public void initViews() {
        // Reads plan_id and device_id from the launching intent's extras; both feed the first load
        // and the save body.
        planId = getIntent().getExtras().getInt("plan_id");
        deviceId = getIntent().getExtras().getInt("device_id");
        alarmclocks = new ArrayList<>();
        // Builds 24 hour entries (0 to 23) and 60 minute entries (0 to 59), each passed through
        // DisplayUtils.padTwoDigits.
        for (int i = 0; i < 24; i++) {
            hourOptions.add(DisplayUtils.padTwoDigits(i));
        }

        for (int i = 0; i < 60; i++) {
            minuteOptions.add(DisplayUtils.padTwoDigits(i));
        }
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.set_medication_plan), true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.confirm), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come less than 3000 ms after the last accepted one. With
                // lastClickTime 10000, a tap at 12500 is ignored and a tap at 13000 saves.
                if (System.currentTimeMillis() - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                attachPresenter();
            }
        });


        // Both pull-to-refresh and load-more are turned off for this list.
        planRv.setPullRefreshEnable(false);
        planRv.setPushRefreshEnable(false);
        planRv.setItemAnimator(new DefaultItemAnimator());
        planRv.setLinearLayout();
        // The adapter takes timeFormat as it stands now; later changes to the field reach
        // EditDurgDialog but are not passed to this adapter here.
        adapter = new SetMedicationPlanAdapter(timeFormat);
        planRv.setAdapter(adapter);
        // The header is built before the load starts because showMedication writes into the header
        // TextViews.
        initHeadView(planRv);
        adapter.setListener(this);
        // alarmclocks is still empty here; rows come later from showMedication or detachView.
        adapter.addData(alarmclocks);
        ((MedicationPresenter2) presenter).loadMedicationList(deviceId, planId);
    }

    /**
     * Checks the header fields in order: cell count, then start date, then end date. The first
     * empty one shows its own toast and nothing is sent. The timeout text is sent as it is, even
     * when empty.
     */
    private void attachPresenter() {
        UserPreferences instance = UserPreferences.getInstance();
        MedicationBean medicationBean = new MedicationBean();
        medicationBean.setDevice_id(deviceId);
        medicationBean.setCid(cid);

        if (!TextUtils.isEmpty(drugTv.getText().toString().toString())) {
            // drugTv is set only from dosageOptions or from getCeil_used, and both give integer
            // strings for this parse.
            medicationBean.setCeil_used(Integer.valueOf(drugTv.getText().toString().toString()));

            if (!TextUtils.isEmpty(startDateTv.getText().toString().trim())) {
                medicationBean.setStart_date(startDateTv.getText().toString().trim());

                if (!TextUtils.isEmpty(endDateTv.getText().toString().trim())) {
                    medicationBean.setEnd_date(endDateTv.getText().toString().trim());

                    medicationBean.setTime_out(timeoutTv.getText().toString().trim());
                    medicationBean.setPlan_id(planId);
                    // Sends the shared alarmclocks list itself, with all the status and drug edits
                    // made through the dialog.
                    medicationBean.setAlarmclock(alarmclocks);

                    // The access token and uid come from UserPreferences and travel with the plan
                    // in the request body.
                    SetMedicationBody body = new SetMedicationBody(medicationBean, instance.getString("access_token"), instance.getString("uid"));
                    ((MedicationPresenter2) presenter).saveMedication(body);
                } else {
                    ToastUtils.showShortToast(getString(R.string.select_end_time));
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.select_start_time));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.select_cell));
        }
    }




    @Override
    public void detachView() {
        // Adds six empty AlarmclockBean rows, shows them, and then asks the presenter for the
        // equipment list.
        for (int i = 0; i < 6; i++) {
            AlarmclockBean alarmclockBean = new AlarmclockBean();
            alarmclocks.add(alarmclockBean);
        }
        adapter.setData(alarmclocks);
        ((MedicationPresenter2) presenter).loadEquipmentList();
    }

    @Override
    public void onClick(View v) {
        // Only the cell-count, start-date, end-date and timeout rows open a picker. Facility and
        // user clicks fall to default and do nothing.
        switch (v.getId()) {
            case R.id.drug_rl:
                // Picker type 2 is one column of cell counts; type 3 pairs the hour and minute
                // columns for the timeout.
                showOptionPicker(2, dosageOptions, null);
                break;
            case R.id.start_date_rl:
                showDatePicker(startDateType);
                break;
            case R.id.end_date_rl:
                showDatePicker(endDateType);
                break;
            case R.id.timeout_rl:
                showOptionPicker(3, hourOptions, minuteOptions);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a picker with one or two columns; a null options2 gives one column. pickerType decides
     * how the chosen indices are used: 1 selects equipment, 2 sets the cell-count text and 3 sets
     * the timeout text.
     */
    private void showOptionPicker(final int pickerType, List<String> options1, List<String> options2) {
        OptionsPickerView.Builder build = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                switch (pickerType) {
                    case 1:
                        // Copies the chosen equipment's cid, names and formats into the screen,
                        // then appends its cell range to dosageOptions.
                        selectedEquipment = equipments.get(option1);
                        cid = selectedEquipment.getCid();
                        facilityTv.setText(selectedEquipment.getMy_device_name());
                        userTv.setText(selectedEquipment.getPatient_name());
                        timeFormat = selectedEquipment.getTime_format();
                        dateFormat = selectedEquipment.getDate_format();
                        cid = selectedEquipment.getCid();
                        // The bound is inclusive: a device_ceil_amount of 4 adds "0" to "4", five
                        // entries, after any already in the list.
                        for (int i = 0; i <= selectedEquipment.getDevice_ceil_amount(); i++) {
                            dosageOptions.add(i + "");
                        }
                        break;
                    case 2:
                        drugTv.setText(dosageOptions.get(option1));
                        break;
                    case 3:
                        // Joins the two column picks with a colon; indices 8 and 5 give
                        // hourOptions[8] + ":" + minuteOptions[5].
                        timeoutTv.setText(hourOptions.get(option1) + ":" + minuteOptions.get(option2));
                        break;
                }
            }
        });
        build.setBgColor(Color.parseColor("#dedfe0"));
        build.setSubmitColor(Color.parseColor("#14cc66"));
        build.setCancelColor(Color.parseColor("#14cc66"));
        OptionsPickerView pvOptions = build.build();
        pvOptions.setNPicker(options1, options2, null);
        pvOptions.show();
    }

    private void showDatePicker(final int pickerType) {
        // For both pickers, the latest date that can be chosen is twenty years from now.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 20);
        pickerEndCalendar = endCalendar;
        // A start date can be picked from today on. An end date can be picked from the chosen
        // start date, or from today when no start date is set yet.
        if (pickerType == startDateType) {
            pickerStartCalendar = Calendar.getInstance();
        } else if (pickerType == endDateType) {
            Calendar startCalendar = Calendar.getInstance();
            if (startDate != null) startCalendar.setTime(startDate);
            pickerStartCalendar = startCalendar;
        }
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the start pick is kept as a Date, so the next end-date picker can use it as
                // its lower bound; the end date exists only as text.
                if (pickerType == startDateType) {
                    startDate = date;
                    startDateTv.setText(DisplayUtils.formatDate(date));
                } else if (pickerType == endDateType) {
                    endDateTv.setText(DisplayUtils.formatDate(date));
                }
            }
        });
        //设置type，显示年月日
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setLabel("", "", "", "", "", "");
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        //设置默认时间
        builder.setDate(pickerStartCalendar);
        //设置起始结束的范围
        builder.setRangDate(pickerStartCalendar, pickerEndCalendar);
        // The picker opens on pickerStartCalendar, the lower end of the range, and onTimeSelect
        // writes the formatted choice.
        builder.build().show();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        // This view reports hideLoading as a network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the device has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showEquipments(List<EquipmentBean> equipments) {
        // Picks the equipment whose device_id matches the intent's; the loop doesn't stop early,
        // so if several match, the last one wins.
        for (EquipmentBean equipment : equipments) {
            if (equipment.getDevice_id() == deviceId) {
                selectedEquipment = equipment;
            }
        }
        // Fills the header and the cell range from that equipment, then adds every device's name
        // to deviceNames.
        cid = selectedEquipment.getCid();
        facilityTv.setText(selectedEquipment.getMy_device_name());
        userTv.setText(selectedEquipment.getPatient_name());
        timeFormat = selectedEquipment.getTime_format();
        selectedEquipment.getDate_format();
        for (int i = 0; i <= selectedEquipment.getDevice_ceil_amount(); i++) {
            dosageOptions.add(i + "");
        }
        for (EquipmentBean equipmentBean : equipments) {
            deviceNames.add(equipmentBean.getMy_device_name());
        }
    }

    @Override
    public void showMedication(MedicationBean medicationBean) {
        // The loaded plan overrides cid and planId and fills every header field. Its own alarm
        // list replaces alarmclocks, and the adapter shares that list.
        cid = medicationBean.getCid();
        planId = medicationBean.getPlan_id();
        facilityTv.setText(medicationBean.getMy_device_name());
        userTv.setText(medicationBean.getPatient_name());
        // The cell count is shown as integer text so attachPresenter can parse it back.
        drugTv.setText(medicationBean.getCeil_used() + "");
        for (int i = 0; i <= medicationBean.getDevice_ceil_amount(); i++) {
            dosageOptions.add(i + "");
        }
        startDateTv.setText(medicationBean.getStart_date());
        endDateTv.setText(medicationBean.getEnd_date());
        timeoutTv.setText(medicationBean.getTime_out());
        alarmclocks = medicationBean.getAlarmclock();
        adapter.setData(alarmclocks);

    }

    @Override
    public void showSetMedication(SetMedicationBean setMedicationBean) {
        // A null response keeps the current planId; in both cases the caller gets device_id and
        // plan_id with RESULT_OK.
        if (setMedicationBean != null) {
            planId = setMedicationBean.getPlan_id();
        }
        setResult(RESULT_OK, new Intent().putExtra("device_id", deviceId).putExtra("plan_id", planId));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes from onSaveAt, and resultCode is not checked. Null data reopens
        // the dialog unchanged; otherwise the returned name and quantity become a DrugBean.
        if (requestCode == 100) {
            if (data == null) {
                showEditDrugDialog(currentAlarmclock);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    DrugBean drugBean = new DrugBean(bundle.getString("medicalName"), bundle.getString("medicinesQuantity"));
                    // An alarm with no drug list gets a new list holding just this drug, and the
                    // drugs field also points to that list.
                    if (currentAlarmclock.getDrugs() == null) {
                        drugs = new ArrayList<>();
                        drugs.add(drugBean);
                        currentAlarmclock.setDrugs(drugs);
                    } else {
                        // An index equal to the list size means a new drug, which is appended; a
                        // smaller index replaces in place. With two drugs, index 2 appends a third
                        // and index 1 replaces the second.
                        if (editingDrugIndex == currentAlarmclock.getDrugs().size()) {
                            currentAlarmclock.getDrugs().add(drugBean);
                        } else {
                            currentAlarmclock.getDrugs().remove(editingDrugIndex);
                            currentAlarmclock.getDrugs().add(editingDrugIndex, drugBean);
                        }
                    }
                }
                // The dialog was dismissed before leaving, so it is reopened for the same alarm.
                showEditDrugDialog(currentAlarmclock);
            }

        }
    }

    @Override
    public void onItemClick(View view, int position, AlarmclockBean data) {
        // Keeps the row and the bean so that the dialog's save and the drug result both act on
        // this alarm.
        editingIndex = position;
        currentAlarmclock = data;
        showEditDrugDialog(currentAlarmclock);
    }

    private void showEditDrugDialog(AlarmclockBean alarmclockBean) {
        final EditDurgDialog editDialog = new EditDurgDialog(this, alarmclockBean, timeFormat);
        editDialog.show();
        editDialog.setListener(new EditDurgDialog.DialogListener() {
            @Override
            public void onSave(AlarmclockBean alarmclockBean) {
                // Ignores a save from a dialog that is no longer showing.
                if (editDialog == null || !editDialog.isShowing()) return;
                // Puts the edited bean at editingIndex with status 1, the value a checked toggle
                // also sets.
                alarmclocks.remove(editingIndex);
                alarmclockBean.setStatus(1);
                alarmclocks.add(editingIndex, alarmclockBean);
                adapter.notifyDataSetChanged();
                editDialog.dismiss();
            }

            @Override
            public void onCancel() {
                editDialog.dismiss();
            }

            @Override
            public void onSaveAt(AlarmclockBean alarmclockBean, int index) {
                // Records which drug is being edited. An index equal to the drug count means a new
                // drug, so no value is passed and AddDrugsActivity gets only cid.
                editingDrugIndex = index;
                Bundle bundle = new Bundle();
                if (alarmclockBean.getDrugs() != null && index < alarmclockBean.getDrugs().size()) {
                    bundle.putSerializable("value", alarmclockBean.getDrugs().get(index));
                }
                bundle.putInt("cid", cid);
                // The result comes back to onActivityResult under request code 100; the dialog is
                // dismissed now and reopened there.
                NavigationUtil.startActivityForResult(SetMedicationPlanActivity2.this, AddDrugsActivity.class, bundle, 100, false);
                editDialog.dismiss();
            }
        });
    }

    private void initHeadView(PullLoadMoreRecyclerView planRv) {
        // Inflates the header against the list without attaching it; the adapter holds it as its
        // header view.
        View view = LayoutInflater.from(this).inflate(R.layout.set_medication_plan_head, planRv, false);
        adapter.setHeaderView(view);
        facilityTv = (TextView) view.findViewById(R.id.facility_tv);
        facilityRl = (RelativeLayout) view.findViewById(R.id.facility_rl);
        userTv = (TextView) view.findViewById(R.id.user_tv);
        userRl = (RelativeLayout) view.findViewById(R.id.user_rl);
        drugTv = (TextView) view.findViewById(R.id.drug_tv);
        drugRl = (RelativeLayout) view.findViewById(R.id.drug_rl);
        startDateTv = (TextView) view.findViewById(R.id.start_date_tv);
        startDateRl = (RelativeLayout) view.findViewById(R.id.start_date_rl);
        endDateTv = (TextView) view.findViewById(R.id.end_date_tv);
        endDateRl = (RelativeLayout) view.findViewById(R.id.end_date_rl);
        timeoutTv = (TextView) view.findViewById(R.id.timeout_tv);
        timeoutRl = (RelativeLayout) view.findViewById(R.id.timeout_rl);
        // All six rows send clicks to onClick in this activity.
        facilityRl.setOnClickListener(this);
        userRl.setOnClickListener(this);
        drugRl.setOnClickListener(this);
        startDateRl.setOnClickListener(this);
        endDateRl.setOnClickListener(this);
        timeoutRl.setOnClickListener(this);
    }

    @Override
    public void onToggle(final int position, AlarmclockBean data, boolean isChecked) {
        // Status changes only while the list is idle and not computing layout, because
        // RecyclerView rejects data-change notifications during layout. A toggle at any other time
        // leaves the bean unchanged.
        if (planRv.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !planRv.getRecyclerView().isComputingLayout()) {
            if (isChecked) {
                // Checked sets status 1, unchecked sets 0.
                data.setStatus(1);
            } else {
                data.setStatus(0);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
