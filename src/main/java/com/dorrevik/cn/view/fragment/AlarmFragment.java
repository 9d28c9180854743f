/*
 * Shows one device's medication plan with its alarm list, and lets the user switch devices and
 * edit the plan. Loading runs as a chain: loadEquipment delivers the device list to
 * showEquipmentList, which picks the current device and calls loadMedication. That result arrives
 * in showMedicationDetail, which fills the header and the alarm rows. The header switch, the date
 * pickers and the box-count picker all send edits through saveMedication, and onMedicationUpdated
 * copies a returned plan back into the header. currentEquipment, medication and planId are shared
 * by all of these paths, and events from the app's EventBus trigger reloads or device switches.
 */
package com.dorrevik.cn.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AlarmAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.DeviceSpinnerAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.PopDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MedicationPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.AddAlarmActivity;
import com.dorrevik.cn.view.activity.AlarmSettingActivity;
import com.dorrevik.cn.widget.ListViewAdaptWidth;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view of the MedicationPresenter built in createPresenter. Every presenter call
 * casts the inherited presenter field to that type.
 */
public class AlarmFragment extends BaseFragment implements MedicationView,View.OnClickListener {

    @Bind(R.id.toolBar_center)
    TextView toolBarCenter;
    @Bind(R.id.toolBar_right)
    TextView toolBarRight;
    @Bind(R.id.record_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These header views are not bound by ButterKnife because they live in the alarm_head header,
     * which is inflated at runtime. initHeaderView looks them up instead.
     */
    private LinearLayout effectClockLayout;
    RelativeLayout startDateLayout;
    RelativeLayout endDateLayout;
    ToggleButton openSwitch;
    TextView startDateView;
    TextView endDateView;
    TextView boxCountView, boxCountLabel;
    TextView effectClockView;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;

    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    /**
     * Bounds for the date picker. showDatePicker resets both each time it runs: from now to twenty
     * years ahead.
     */
    private Calendar startCalendar, endCalendar;
    /**
     * A new PopupWindow is built on each showDevicePopup call. Item clicks act only while it is
     * showing.
     */
    private PopupWindow devicePopup;
    private AlarmAdapter alarmAdapter;
    /**
     * Rows handed to alarmAdapter. showMedicationDetail clears and refills this same list rather
     * than replacing it.
     */
    private List<AlarmclockBean> alarmList;
    /**
     * One label per device, in the same order as equipments, so popup row i maps to
     * equipments.get(i). Each label is built as patient name, a dash, then device name.
     */
    private List<PopDeviceBean> popDevices;
    private MedicationBean medication;
    /**
     * Replaced by reference with the presenter's list in showEquipmentList.
     */
    private List<EquipmentBean> equipments = new ArrayList<>();
    private EquipmentBean currentEquipment;
    /**
     * The plan id sent with every loadMedication and saveMedication call. It is reset to 0 on a
     * device switch or in detachView, and taken from each loaded or saved plan.
     */
    private int planId;
    /**
     * Starts as the "deviceId" argument and changes when a device is picked in the popup.
     * findDefaultEquipment uses it to keep that device selected after a reload.
     */
    private int deviceId;
    private Drawable selectArrow;
    /**
     * Request codes matched in onActivityResult.
     */
    private int requestAddAlarm = 1001;
    private int requestAlarmSetting = 1002;
    /**
     * Tells showDatePicker and its callback which of the two plan dates is being edited.
     */
    private int startDateType = 1;
    private int endDateType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view that the base class returns. No bound field
        // may be used before this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        // An empty MedicationBean is created so code that reads medication before the first plan
        // arrives gets an object rather than null.
        alarmList = new ArrayList<>();
        popDevices = new ArrayList<>();
        medication = new MedicationBean();
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        // Shows the current connectivity once at start. Event 24 updates it later.
        if(NetworkUtils.isNetworkConnected(getActivity())){
            tvNetErr.setVisibility(View.GONE);
        }else{
            tvNetErr.setVisibility(View.VISIBLE);
        }
        // getArguments must not be null. If the key is missing, Bundle.getInt returns 0, and
        // findDefaultEquipment then falls back to the first device unless one has id 0.
        deviceId = getArguments().getInt("deviceId");
    }

    @Override
    public void refreshView() {
        ((MedicationPresenter) presenter).loadEquipment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is Activity's static constant, read here through the instance.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == requestAddAlarm) {
                // After an alarm is added, the plan is reloaded for the device id the add screen
                // returned (0 if it returned none), keeping the current planId.
                int device_id = data.getIntExtra("device_id", 0);
                ((MedicationPresenter) presenter).loadMedication(device_id, planId, true, true);
            } else if (requestCode == requestAlarmSetting) {
                ((MedicationPresenter) presenter).loadEquipment();
            }

        }
    }

    @Override
    public void initContent() {
        // The arrow gets its bounds once here because setCompoundDrawables draws with the bounds
        // already set. Without them the arrow would not show on the box count or effect views.
        selectArrow = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        selectArrow.setBounds(0, 0, selectArrow.getIntrinsicWidth(), selectArrow.getIntrinsicHeight());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        // Pull-to-refresh restarts the whole chain from the device list, not just the plan.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MedicationPresenter) presenter).loadEquipment();
            }
        });
        // Pull and push refresh of the PullLoadMoreRecyclerView itself are turned off, so only the
        // SwipeRefreshLayout starts a reload.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        alarmAdapter = new AlarmAdapter();
        recyclerView.setAdapter(alarmAdapter);
        // This must come after alarmAdapter is created, because initHeaderView hands the inflated
        // header to it.
        initHeaderView();

        alarmAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean data) {
                // Tapping a row edits that alarm, but only if openAddAlarm's network, role and
                // connection checks pass.
                openAddAlarm(data);
            }
        });
        alarmAdapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each early return flips the button back with setChecked(!isChecked), so the
                // switch shows the state the device still has.
                if (!isActive()) {
                    hideLoading();
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (medication != null && medication.getIs_line() == 1) {
                    ToastUtils.showShortToast(getString(R.string.device_not_connect));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // The alarm comes from the button's tag. A status of 0 opens the editor instead of
                // toggling. Any other status sends syncMedication with the other value: status 1
                // sends 2, and anything else sends 1.
                AlarmclockBean alarmclockBean = (AlarmclockBean) buttonView.getTag();
                if (alarmclockBean != null) {
                    if (alarmclockBean.getStatus() == 0) {
                        buttonView.setChecked(!isChecked);
                        openAddAlarm(alarmclockBean);
                    } else {
                        if (alarmclockBean.getStatus() == 1) {
                            ((MedicationPresenter) presenter).syncMedication(alarmclockBean.getAlarm_id(), 2);
                        } else {
                            ((MedicationPresenter) presenter).syncMedication(alarmclockBean.getAlarm_id(), 1);
                        }
                    }
                }
            }
        });
        // Adds the still-empty list so the adapter starts with only its header.
        // showMedicationDetail supplies rows later.
        alarmAdapter.addData(alarmList);
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        ((MedicationPresenter) presenter).loadEquipment();
        recyclerView.getRecyclerView().addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(),
                        recyclerView.getRecyclerView(),
                        new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }
                )
        );
    }

    /**
     * Returns the equipment whose id matches deviceId (the argument or the device picked in the
     * popup), or the first entry when none matches. datas must not be empty, because get(0) would
     * throw.
     */
    private EquipmentBean findDefaultEquipment(List<EquipmentBean> datas) {
        EquipmentBean result = null;
        for (EquipmentBean e : datas) {
            if (e.getDevice_id() == deviceId) {
                result = e;
                break;
            }
        }
        if (result == null) {
            result = datas.get(0);
        }
        return result;
    }

    /**
     * Runs the checks in this order: network, then role, then device connection. Only role 1
     * navigates. Example: role 2 shows the guest toast and returns. If currentEquipment is null it
     * passes the first role check, fails the one before navigation, and nothing opens.
     */
    private void openAddAlarm(AlarmclockBean alarmclock) {
        if (!isActive()) {
            hideLoading();
            return;
        }
        if (currentEquipment != null&&currentEquipment.getRole()!=1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        if (medication != null && medication.getIs_line() == 1) {
            ToastUtils.showShortToast(getString(R.string.device_not_connect));
            return;
        }
        if (currentEquipment != null && currentEquipment.getRole() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", currentEquipment.getCid());
            bundle.putInt("device_id", currentEquipment.getDevice_id());
            bundle.putInt("plan_id", planId);
            // "value" carries the tapped alarm to AddAlarmActivity. The toolbar-right path in
            // onClick starts the same screen without it.
            bundle.putSerializable("value", alarmclock);
            NavigationUtil.startActivityForResult(getActivity(), AddAlarmActivity.class, bundle, requestAddAlarm, false);
        }
    }

    @Override
    public boolean isActive() {
        // "Active" here means only that a network connection exists.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public BasePresenter createPresenter() {
        return new MedicationPresenter(getActivity());
    }

    private void initHeaderView() {
        // The header is inflated with recyclerView as parent for its layout params but is not
        // attached, since the adapter places it.
        View headerview = LayoutInflater.from(getActivity()).inflate(R.layout.alarm_head, recyclerView, false);
        alarmAdapter.setHeaderView(headerview);
        effectClockLayout = (LinearLayout) headerview.findViewById(R.id.effect_clock_ll);
        startDateLayout = (RelativeLayout) headerview.findViewById(R.id.start_date_rl);
        endDateLayout = (RelativeLayout) headerview.findViewById(R.id.end_date_rl);
        TextView alarmStateView = (TextView) headerview.findViewById(R.id.tv_alarm_state);
        View line = (View) headerview.findViewById(R.id.line);
        startDateView = (TextView) headerview.findViewById(R.id.start_date_tv);
        endDateView = (TextView) headerview.findViewById(R.id.end_date_tv);
        effectClockView = (TextView) headerview.findViewById(R.id.effect_clock_tv);
        openSwitch = (ToggleButton) headerview.findViewById(R.id.open);
        boxCountView = (TextView) headerview.findViewById(R.id.tv_box_count);
        boxCountLabel = (TextView) headerview.findViewById(R.id.tv_box_count_lable);
        boxCountView.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        effectClockLayout.setOnClickListener(this);
        // The listener is a field so showMedicationDetail can detach it while it sets the switch,
        // then reattach it.
        openSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Checked means dated use: it sends always_use 0 with today's date as both start and end.
     * Unchecked sends always_use 1 with empty dates. The box count, cid and planId carry over
     * unchanged. currentEquipment and medication must both be non-null when the user toggles.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String startDate = "";
            String endDate = "";
            int always_use = 1;
            if (isChecked) {
                always_use = 0;
                startDate = DisplayUtils.formatDate(new Date());
                endDate = DisplayUtils.formatDate(new Date());
            }
            ((MedicationPresenter) presenter).saveMedication(currentEquipment.getDevice_id(),
                    always_use,
                    medication.getCeil_used(),
                    currentEquipment.getCid(),
                    startDate,
                    endDate, planId);
        }
    };

    @Override
    public void showMessage(String msg) {
        // Stops the refresh spinner before toasting, so a finished request never leaves it
        // spinning.
        if (swipeRefreshLayout.isShown() == true) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        // Every "not active" path in this class ends here, so each shows the network-error toast
        // as well as stopping the spinner.
        if (swipeRefreshLayout.isShown() == true) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isShown() == true) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Resetting planId makes the next load start without an old plan id.
        planId = 0;
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> result) {
        if (swipeRefreshLayout.isShown() == true) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The old list is cleared before equipments takes the new reference, and popDevices is
        // rebuilt below in the new order.
        if (equipments.size() > 0) {
            equipments.clear();
            popDevices.clear();
        }
        equipments = result;
        if (result.size() > 0) {
            // Keeps the device that deviceId names, or else the first one. result is non-empty
            // here, which findDefaultEquipment requires.
            currentEquipment = findDefaultEquipment(equipments);
            // updateToolBarIcon clears the title text. updateToolBarTitle then sets it, so these
            // two calls must stay in this order.
            updateToolBarIcon(currentEquipment.getRole() == 1);
            for (EquipmentBean e : result) {
                popDevices.add(new PopDeviceBean(e.getPatient_name() + "-" + e.getMy_device_name(), e.getRole()));
            }

            updateToolBarTitle(currentEquipment.getRole() == 1,
                    currentEquipment.getPatient_name() + "-" + currentEquipment.getMy_device_name());

            // For role 1, the arrow on the box-count and effect views marks them as tappable.
            // Other roles get no arrow.
            if (currentEquipment.getRole() == 1) {
                boxCountView.setCompoundDrawables(null, null, selectArrow, null);
                effectClockView.setCompoundDrawables(null, null, selectArrow, null);
                toolBarRight.setVisibility(View.GONE);
            } else {
                toolBarRight.setVisibility(View.GONE);

                boxCountView.setCompoundDrawables(null, null, null, null);
                effectClockView.setCompoundDrawables(null, null, null, null);
            }

            alarmAdapter.setEditMode(currentEquipment.getRole());
            ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId, false, true);
        } else {
            // With no devices, all device state is cleared, planId is reset through detachView,
            // and showNoDevice removes the title's click listener so the empty popup cannot open.
            currentEquipment = null;
            toolBarCenter.setText("");
            toolBarCenter.setCompoundDrawables(null, null, null, null);
            toolBarRight.setVisibility(View.GONE);
            llHint.setVisibility(View.INVISIBLE);
            detachView();
            showNoDevice();
        }
    }

    @Override
    public void showMedicationDetail(MedicationBean result, boolean auto) {
        try {
            // The listener is detached so the setChecked calls below do not fire saveMedication.
            // finally reattaches it even if filling the header throws.
            openSwitch.setOnCheckedChangeListener(null);
            if (swipeRefreshLayout.isShown() == true) {
                swipeRefreshLayout.setRefreshing(false);
            }
            medication = result;
            boxCountView.setText(result.getCeil_used() + "");
            planId = result.getPlan_id();
            // always_use 1 turns the switch off, which means always effective. Any other value
            // turns it on, which means a date range.
            if (result.getAlways_use() == 1) {
                openSwitch.setChecked(false);
            } else {
                openSwitch.setChecked(true);
            }
            // Reads the switch state just set, and medication, which was just replaced.
            updateEffectText(openSwitch.isChecked());
            startDateView.setText(result.getStart_date());
            endDateView.setText(result.getEnd_date());
            if (alarmList.size() > 0) {
                alarmList.clear();
            }
            List<AlarmclockBean> tmpData = result.getAlarmclock();

            // Each row's kind is derived from its drugs. It becomes 2 if any drug has an image
            // URL, otherwise 1 if the drug list is non-empty, otherwise 0 when there is no list.
            // Example: amounts "1", "0.5" and "x" sum to 1.5 and show as "1.5", with a drug kind
            // of 3.
            for (AlarmclockBean a : tmpData) {

                a.setExpand(false);
                if (a.getDrugs() != null) {
                    double a_sum = 0;
                    for (DrugBean d : a.getDrugs()) {
                        if (!TextUtils.isEmpty(d.getDrug_imgurl())) {
                            a.setItemKind(2);
                        }
                        a_sum += parseAmount(d.getDrug_amount());
                    }
                    a.setDrugs_num(formatAmount(a_sum));
                    a.setDrugKind(a.getDrugs().size());
                    if (a.getItemKind() == 0 && a.getDrugs().size() > 0) {
                        a.setItemKind(1);
                    }
                } else {
                    a.setDrugKind(0);
                    a.setItemKind(0);
                }
                alarmList.add(a);
            }
            // Needs currentEquipment to be set, which the earlier showEquipmentList call provides.
            alarmAdapter.setEditMode(currentEquipment.getRole());
            alarmAdapter.setData(alarmList);

            if (alarmList.size() > 0) {
                llHint.setVisibility(View.INVISIBLE);
            } else {
                llHint.setVisibility(View.INVISIBLE);
            }
            if (alarmList.size() >= 6) {
                toolBarRight.setVisibility(View.GONE);
            } else {
                toolBarRight.setVisibility(View.GONE);
            }

        } finally {
            openSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
        }
    }

    @Override
    public void onMedicationUpdated(MedicationBean result) {
        // Updates fields one by one on the existing medication instead of replacing it, so
        // is_line, the box capacity and the alarm list stay as they were.
        planId = result.getPlan_id();
        startDateView.setText(result.getStart_date());
        endDateView.setText(result.getEnd_date());
        boxCountView.setText(result.getCeil_used() + "");
        medication.setCeil_used(result.getCeil_used());
        medication.setAlways_use(result.getAlways_use());
        medication.setStart_date(result.getStart_date());
        medication.setEnd_date(result.getEnd_date());
        updateEffectText(result.getAlways_use() == 0);
        // announce the saved plan for the current device after a short delay
        startDateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post runs 2 seconds later, and by then ButterKnife.unbind may have nulled
                // the title view. This check skips the event in that case.
                if (toolBarCenter == null) {
                    return;
                }
                EventBus.getInstance().dispatchEvent(23, toolBarCenter.getText().toString());
            }
        }, 2000L);
    }

    private String formatAmount(double value) {
        // Shows at most two decimals and no trailing zeros. Example: 2.0 becomes "2", and 1.256
        // becomes "1.26".
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(value);
    }

    private double parseAmount(String strValue) {
        // Non-numeric or null amounts count as 0, so one bad entry does not stop the row's total.
        try {
            return Double.parseDouble(strValue);
        } catch (Exception e) {
            return 0;
        }
    }

    private void updateEffectText(boolean enable) {
        // An enabled range shows the start and end dates joined by a slash. A disabled range shows
        // the always-effective text.
        if (enable) {
            if (medication != null) {
                effectClockView.setText(medication.getStart_date() + "/" + medication.getEnd_date());
            } else {
                effectClockView.setText("");
            }
        } else {
            effectClockView.setText(R.string.alarm_always_effective);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onEvent(int what, Object message) {
        // Codes 2, 3 and 4 carry a device label. The loop keeps the last device whose label
        // matches; if none matches, currentEquipment is left unchanged. planId is then reset and
        // that device's plan is loaded.
        if (what == 2 || what == 3 || what == 4) {
            toolBarCenter.setText((String) message);
            for(EquipmentBean eB:equipments){
               String  equipmentName=eB.getPatient_name()+"-"+eB.getMy_device_name();
                if(toolBarCenter.getText().toString().equals(equipmentName)){
                    currentEquipment = eB;
                }
            }
            updateToolBarTitle(currentEquipment.getRole() == 1, (String) message);
            boxCountView.setText("");
            planId = 0;
            ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId, false, true);
        } else if (what == 6 || what == 11) {
            if (currentEquipment != null) {
                ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId, false, true);
            }
        } else if (what == 13) {
            if (currentEquipment != null) {
                ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId, false, false);
            }
        } else if (what == 9 || what == 16 || what == 17 || what == 19 || what == 22) {
            planId = 0;
            ((MedicationPresenter) presenter).loadEquipment();
        } else if (what == 24) {
            // The message must be a Boolean carrying connectivity: true hides the network-error
            // bar.
            if((Boolean)message){
                tvNetErr.setVisibility(View.GONE);
            }else{
                tvNetErr.setVisibility(View.VISIBLE);
            }
        } else if (what == 21) {
            // Redraws the rows from the data the adapter already holds.
            alarmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_center:
                showDevicePopup();
                break;
            case R.id.end_date_rl:
                if (canEditPlan()) {
                    showDatePicker(endDateType);
                }
                break;
            case R.id.start_date_rl:
                if (canEditPlan()) {
                    showDatePicker(startDateType);
                }
                break;
            case R.id.toolBar_right:
                if (currentEquipment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", currentEquipment.getCid());
                    bundle.putInt("device_id", currentEquipment.getDevice_id());
                    bundle.putInt("plan_id", planId);
                    NavigationUtil.startActivityForResult(getActivity(), AddAlarmActivity.class, bundle, requestAddAlarm, false);
                }
                break;
            case R.id.effect_clock_ll:
                // Only role 1 opens the settings screen, and only after the same network and
                // connection checks as the other edits.
                if (currentEquipment == null || medication == null){
                    return;
                }

                if (currentEquipment.getRole() == 1){
                    if (!isActive()) {
                        hideLoading();
                        return;
                    }
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.showShortToast(getString(R.string.device_not_connect));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("equipmentBean", currentEquipment);
                    bundle.putSerializable("MedicationBean", medication);
                    NavigationUtil.startActivity(getActivity(), AlarmSettingActivity.class, bundle, false);
                }
                break;
            // The value and its label share one handler, so tapping either opens the box-count
            // picker.
            case R.id.tv_box_count:
            case R.id.tv_box_count_lable:
                if (currentEquipment != null && currentEquipment.getRole() == 1) {
                    if (!isActive()) {
                        hideLoading();
                        return;
                    }
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.showShortToast(getString(R.string.device_not_connect));
                        return;
                    }
                    showCeilPicker();
                }
                break;
        }
    }

    /**
     * Returns false without a message when data is missing or the role is not 1. Otherwise it
     * shows the network toast when offline, and then the disconnected toast.
     */
    private boolean canEditPlan() {
        if (currentEquipment == null || medication == null || currentEquipment.getRole() != 1) {
            return false;
        }
        if (!isActive()) {
            hideLoading();
            return false;
        }
        if (medication.getIs_line() == 1) {
            ToastUtils.showShortToast(getString(R.string.device_not_connect));
            return false;
        }
        return true;
    }

    /**
     * Compares whole days parsed as yyyy-MM-dd. The same day counts as "after", so it returns
     * true. A parse failure leaves the result false.
     */
    private boolean isStartAfterEnd(String start, String end) {
        boolean startAfterEnd = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            if (startDate.getTime() >= endDate.getTime()) {
                startAfterEnd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startAfterEnd;
    }

    private void showDatePicker(final int dateType) {
        Date selectDate = null;
        Calendar endDate = Calendar.getInstance();
        // The picker range runs from now to the same date twenty years ahead, for both date types,
        // so no past date can be chosen.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 20);
        this.endCalendar = endDate;
        if (dateType == startDateType) {
            startCalendar = Calendar.getInstance();
            selectDate = DisplayUtils.parseDate(medication.getStart_date());
        }
        if (dateType == endDateType) {
            startCalendar = Calendar.getInstance();
            selectDate = DisplayUtils.parseDate(medication.getEnd_date());
        }

        //弹出时间选择框
        Calendar selectedDate = Calendar.getInstance();
        // Opens the picker on the plan's stored start or end date, whichever is being edited.
        selectedDate.setTime(selectDate);
        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the edited side takes the picked date; the other side is read from its text
                // view. If start is then on or after end, both collapse to the picked date.
                // Example: picking an end date on or before the current start sends that one day
                // as both start and end.
                String start = startDateView.getText().toString();
                if (dateType == startDateType) {
                    start = DisplayUtils.formatDate(date);
                }
                String end = endDateView.getText().toString();
                if (dateType == endDateType) {
                    end = DisplayUtils.formatDate(date);
                }
                if (isStartAfterEnd(start, end)) {
                    start = DisplayUtils.formatDate(date);
                    end = DisplayUtils.formatDate(date);
                }
                ((MedicationPresenter) presenter).saveMedication(currentEquipment.getDevice_id(),
                        medication.getAlways_use(),
                        medication.getCeil_used(),
                        currentEquipment.getCid(),
                        start,
                        end, planId);

            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setLabel("", "", "", "", "", "");
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        builder.setDate(selectedDate);
        // Limits selection to the bounds set above.
        builder.setRangDate(startCalendar, endCalendar);
        TimePickerView timePickerView = builder.build();

        timePickerView.show();
    }

    private void showCeilPicker() {
        int selectItem = medication.getCeil_used();
        // Preselects the current count, whose index is one lower, clamped at 0. Example: ceil_used
        // 3 selects index 2, labelled "3", and ceil_used 0 selects index 0.
        selectItem = selectItem - 1 < 0 ? 0 : (selectItem - 1);
        final List<String> items = new ArrayList<>();
        // One option for each box from 1 to the device's capacity. With a capacity of 0 the list
        // is empty and the callback saves nothing.
        for (int i = 1; i <= medication.getDevice_ceil_amount(); i++) {
            items.add(i + "");
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int op2, int op3, View v) {
                // Saves the chosen count parsed from its label. Every other plan value is sent
                // back unchanged.
                if (items.size() > 0) {
                    ((MedicationPresenter) presenter).saveMedication(currentEquipment.getDevice_id(),
                            medication.getAlways_use(),
                            Integer.parseInt(items.get(options1)),
                            currentEquipment.getCid(),
                            medication.getStart_date(),
                            medication.getEnd_date(),
                            planId);
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(selectItem);
        OptionsPickerView pickerView = builder.build();

        // A single column: the second and third option lists are null.
        pickerView.setNPicker(items, null, null);
        pickerView.show();
    }

    private void showNoDevice() {
        // empty state
        multiStateView.setViewState(2);
        toolBarCenter.setText(getString(R.string.no_user_device));
        toolBarCenter.setCompoundDrawables(null, null, null, null);
        // With no device there is nothing to pick, so the title stops opening the popup.
        toolBarCenter.setOnClickListener(null);
    }

    private void updateToolBarIcon(boolean isAdmin) {
        // content state
        multiStateView.setViewState(0);
        // Clears the text and sets the role icon with a dropdown arrow. It also restores the click
        // listener that showNoDevice removes.
        toolBarCenter.setText("");
        Drawable spinner = getResources().getDrawable(R.mipmap.xuanze_white);
        spinner.setBounds(0, 0, spinner.getIntrinsicWidth(), spinner.getIntrinsicHeight());
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            drawable = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(drawable, null, spinner, null);
        toolBarCenter.setOnClickListener(this);
    }

    private void updateToolBarTitle(boolean isAdmin, String title) {
        // An empty title leaves both the text and the icons unchanged.
        if (TextUtils.isEmpty(title)) return;
        toolBarCenter.setText(title);
        Drawable spinner = getResources().getDrawable(R.mipmap.xuanze_white);
        spinner.setBounds(0, 0, spinner.getIntrinsicWidth(), spinner.getIntrinsicHeight());
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            drawable = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(drawable, null, spinner, null);
    }

    private void showDevicePopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_view, null);
        LinearLayout linearLayout=(LinearLayout) contentView.findViewById(R.id.parentPanel);
        // The popup is rebuilt from popDevices on each open. Tapping the surrounding panel
        // dismisses it.
        ListView deviceListView = (ListViewAdaptWidth)contentView.findViewById(R.id.equipent_rv);
        DeviceSpinnerAdapter spinnerAdapter = new DeviceSpinnerAdapter(popDevices);
        deviceListView.setAdapter(spinnerAdapter);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                devicePopup.dismiss();
            }
        });
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (devicePopup != null && devicePopup.isShowing()) {
                    // Row i maps to equipments.get(i) because popDevices is built in the same
                    // order. Setting deviceId makes later device-list reloads keep this choice.
                    // Event 5 broadcasts the new label, and planId is reset before the new
                    // device's plan loads.
                    currentEquipment = equipments.get(i);
                    deviceId = currentEquipment.getDevice_id();
                    updateToolBarTitle(currentEquipment.getRole() == 1, popDevices.get(i).getName());
                    boxCountView.setText("");
                    EventBus.getInstance().dispatchEvent(5,popDevices.get(i).getName());
                    if(currentEquipment.getRole() == 1){
                        toolBarRight.setVisibility(View.GONE);
                        boxCountView.setCompoundDrawables( null,  null, selectArrow, null );
                        effectClockView.setCompoundDrawables( null,  null, selectArrow, null );
                    }else{
                        toolBarRight.setVisibility(View.GONE);
                        boxCountView.setCompoundDrawables( null,  null,  null, null );
                        effectClockView.setCompoundDrawables( null,  null,  null, null );
                    }
                    planId=0;
                    ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId,true,true);
                    devicePopup.dismiss();
                }
            }
        });

        // Full-screen and focusable, with a half-transparent background drawable, so touches
        // outside the list reach the popup and dismiss it.
        devicePopup = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,true);
        ColorDrawable cd = new ColorDrawable(getContext().getResources().getColor(R.color.half_transparent));
        devicePopup.setBackgroundDrawable(cd);
        //设置弹出窗体需要软键盘，
        devicePopup.setFocusable(true);
        //设置点击popupwindow外边可以取消
        devicePopup.setOutsideTouchable(true);
        devicePopup.update();
        // Anchored under the title with a 1 dp vertical offset.
        ViewUtils.showAsDropDown(devicePopup, toolBarCenter, 0, DisplayUtils.dpToPxApp(1.0F));
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }
}
