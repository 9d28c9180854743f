/*
 * Shows the alarm clocks of one device's medication plan. A header shows the effective period, the
 * box count and a dated-period toggle, and admins can add, edit and switch alarms from this
 * screen. Data moves through MedicationPresenter: loadEquipment answers through showEquipmentList,
 * which picks currentEquipment and asks for loadMedication; showMedicationDetail then fills the
 * header and rebuilds alarmList. currentEquipment, medication and planId are shared state that the
 * click and toggle handlers read and send back with each save or launch. Swipe-to-refresh,
 * EventBus events 22 and 23 and OK results from AddAlarmActivity restart parts of this chain.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AlarmAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.PopDeviceBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MedicationPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.fragment.MedicationView;
import com.dorrevik.cn.widget.AlarmDialog;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the MedicationView for MedicationPresenter and as an EventBus listener, registered in
 * onCreate and removed in onDestroy.
 */
public class M126AlarmListActivity extends BaseActivity implements EventBus.MessageListener, MedicationView, View.OnClickListener {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, which writes these
     * package-visible fields directly.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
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
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    /**
     * The header views below come from the alarm_head layout inflated in attachPresenter, not from
     * ButterKnife, so they stay null until initContent has run.
     */
    RelativeLayout startDateLayout;
    RelativeLayout endDateLayout;
    private LinearLayout effectClockLayout;
    private AlarmAdapter alarmAdapter;
    private List<AlarmclockBean> alarmList;
    private List<PopDeviceBean> popDeviceList;
    TextView startDateText;
    TextView endDateText;
    TextView effectClockText;
    ToggleButton openToggle;
    /**
     * Chosen by findMatchingEquipment in showEquipmentList. Until the first equipment list arrives
     * it is null, and the header, add and period-toggle handlers do nothing.
     */
    private EquipmentBean currentEquipment;
    /**
     * Plan id of the loaded medication. It is 0 until showMedicationDetail or onMedicationUpdated
     * sets it, and detachView and event 22 reset it to 0, so the next loadMedication call is sent
     * with 0.
     */
    private int planId;
    TextView boxCountText,boxCountLabel;
    /**
     * Created empty in initViews so getIs_line() and getCeil_used() do not hit null before any
     * load. showMedicationDetail replaces it, while onMedicationUpdated only copies four fields
     * into it.
     */
    private MedicationBean medication;
    private  Drawable arrowDrawable;
    /**
     * Taken from the launching Intent's "data" extra; findMatchingEquipment uses its string
     * device_id to pick the equipment.
     */
    private HomeDeviceBean homeDevice;
    private List<EquipmentBean> equipmentList = new ArrayList<>();
    /**
     * Both the add button and openEditAlarm launch AddAlarmActivity with this code, so either
     * screen returning RESULT_OK triggers a loadMedication call in onActivityResult.
     */
    private int addAlarmRequestCode = 1001;
    private int editAlarmRequestCode = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m126_alarm_list);
        ButterKnife.bind(this);
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public BasePresenter createPresenter() {
        return new MedicationPresenter(this);
    }


    /**
     * Inflates alarm_head with recyclerView as the parent for layout params but does not attach
     * it, then hands it to the adapter as header. Its clickable rows are wired to onClick and the
     * toggle to switchListener. alarmAdapter must already exist when this runs.
     */
    private void attachPresenter() {
        View headView = LayoutInflater.from(this).inflate(R.layout.alarm_head, recyclerView, false);
        alarmAdapter.setHeaderView(headView);
        effectClockLayout = (LinearLayout) headView.findViewById(R.id.effect_clock_ll);
        startDateLayout = (RelativeLayout) headView.findViewById(R.id.start_date_rl);
        endDateLayout = (RelativeLayout) headView.findViewById(R.id.end_date_rl);
        TextView alarmStateText = (TextView) headView.findViewById(R.id.tv_alarm_state);
        View line9 = (View) headView.findViewById(R.id.line);
        startDateText = (TextView) headView.findViewById(R.id.start_date_tv);
        endDateText = (TextView) headView.findViewById(R.id.end_date_tv);
        effectClockText = (TextView) headView.findViewById(R.id.effect_clock_tv);
        openToggle = (ToggleButton) headView.findViewById(R.id.open);
        boxCountText = (TextView) headView.findViewById(R.id.tv_box_count);
        boxCountLabel = (TextView) headView.findViewById(R.id.tv_box_count_lable);
        boxCountText.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        effectClockLayout.setOnClickListener(this);
        openToggle.setOnCheckedChangeListener(switchListener);
    }

    /**
     * Relies on alarmList from initViews and on the presenter from createPresenter, because it
     * adds alarmList to the adapter and calls loadEquipment.
     */
    @Override
    public void initContent() {
        arrowDrawable = getResources().getDrawable(R.mipmap.blue_right_arrow);
        // Bounds are set once here because setCompoundDrawables draws with the drawable's own
        // bounds. showEquipmentList reuses this arrow for admins.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        // A swipe reloads the equipment list, which in turn reloads the medication.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ((MedicationPresenter) presenter).loadEquipment();
                    }
                });
        // The list's own pull and push refresh are off, so only the outer SwipeRefreshLayout
        // starts reloads.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        alarmAdapter = new AlarmAdapter();
        recyclerView.setAdapter(alarmAdapter);
        attachPresenter();

        alarmAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean bean) {
                openEditAlarm(bean);
            }
        });
        // Handles the per-alarm switches. Each failed check flips the switch back so its shown
        // state does not change without a request.
        alarmAdapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Offline: hideLoading shows the network error toast, and the switch is reverted.
                if (!isActive()) {
                    hideLoading();
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // An is_line of 1 is handled as a disconnected device: the device_not_connect
                // toast is shown and the switch is reverted.
                if (medication != null && medication.getIs_line() == 1) {
                    ToastUtils.showShortToast(getString(R.string.device_not_connect));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                AlarmclockBean bean = null;
                // The adapter is expected to tag each switch with its AlarmclockBean; an untagged
                // switch is ignored and keeps its new state.
                if (buttonView.getTag() != null) {
                    bean = (AlarmclockBean) buttonView.getTag();
                }
                if (bean == null) {
                    return;
                }
                // Status picks the action. 0 reverts the switch and opens the editor instead of
                // syncing. 1 sends syncMedication(alarm_id, 2). Any other status sends
                // syncMedication(alarm_id, 1); for example, status 2 sends 1.
                if (bean.getStatus() == 0) {
                    buttonView.setChecked(!isChecked);
                    openEditAlarm(bean);
                } else if (bean.getStatus() == 1) {
                    ((MedicationPresenter) presenter).syncMedication(bean.getAlarm_id(), 2);
                } else {
                    ((MedicationPresenter) presenter).syncMedication(bean.getAlarm_id(), 1);
                }
            }
        });

        // alarmList is still empty at this point; the rows arrive in showMedicationDetail after
        // loadEquipment and loadMedication return.
        alarmAdapter.addData(alarmList);
        ViewUtils.showRefreshing(swipeRefreshLayout);
        ((MedicationPresenter) presenter).loadEquipment();

        //item click
        recyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView.getRecyclerView(), new RecyclerItemClickListener.ItemClickCallback() {
            // Row taps go through the adapter listener set above; both of these callbacks take no
            // action.
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {



            }
        }));
    }

    @Override
    public void refreshView() {


        // Dispatches event 27 to other listeners (onEvent here has no case for it), then reloads
        // the equipment list.
        EventBus.getInstance().dispatchEvent(27, null);
        ((MedicationPresenter) presenter).loadEquipment();
    }
    @Override
    public void initViews() {
        // These objects exist before initContent and the handlers first read them.
        alarmList = new ArrayList<>();
        popDeviceList = new ArrayList<>();
        medication = new MedicationBean();
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        // findMatchingEquipment later parses this bean's device_id, so the activity has to be
        // started with the "data" extra.
        homeDevice=(HomeDeviceBean)getIntent().getSerializableExtra("data");
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.clock_list), true);
            // The question icon only opens an AlarmDialog, which its confirm button dismisses;
            // because it is cancelable, back also closes it.
            ToolbarUtils.setupRightText(this, toolbar, "", R.mipmap.icon_question_yellow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlarmDialog dialog = new AlarmDialog(M126AlarmListActivity.this);
                    dialog.show();
                    dialog.setCancelable(true);
                    dialog.setOnClickListener(new AlarmDialog.OnAlarmConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                }
            });
    }

    /**
     * Runs four checks in order: network, role, is_line, then launch. Each failing check stops
     * with its own toast or does nothing.
     */
    private void openEditAlarm(AlarmclockBean bean) {
        if (!isActive()) {
            hideLoading();
            return;
        }
        // A null currentEquipment passes this check, but it also fails the role == 1 check below,
        // so nothing opens.
        if (currentEquipment != null && currentEquipment.getRole() != 1) {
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
            // The chosen alarm goes under "value"; the add button in onClick sends the same extras
            // without it.
            bundle.putSerializable("value", bean);
            // Uses addAlarmRequestCode, so RESULT_OK from the editor reloads the medication.
            NavigationUtil.startActivityForResult(this, AddAlarmActivity.class, bundle, addAlarmRequestCode, false);
        }
    }


    /**
     * Returns the first equipment whose device_id equals homeDevice's parsed device_id, or else
     * the first entry. For example, ids [5, 9] with "9" give the second entry, and with "7" the
     * first. An empty list makes get(0) throw, and a non-numeric id throws NumberFormatException.
     */
    private EquipmentBean findMatchingEquipment(List<EquipmentBean> equipments) {
        for (EquipmentBean equipment : equipments) {
            if (equipment.getDevice_id() == Integer.parseInt(homeDevice.getDevice_id())) {
                return equipment;
            }
        }
        return equipments.get(0);
    }

    /**
     * Checked means a dated period, sent with always_use 0 and today as both start and end.
     * Unchecked means always effective, sent with always_use 1 and empty dates. Nothing is sent
     * while currentEquipment is not set.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isOpening) {
            // Before the first equipment load, a toggle change sends nothing and is not reverted.
            if (currentEquipment == null) {
                return;
            }
            int isAlwaysUse = 0;//“1”，表示长期生效。“0”表示设定时间段
            String start_date = "";
            String end_date = "";
            // The box count and plan id are sent unchanged from medication and planId; only the
            // period fields depend on the toggle.
            if (isOpening) {//打开状态
                isAlwaysUse = 0;
                start_date = DisplayUtils.formatDate(new Date());
                end_date = DisplayUtils.formatDate(new Date());
            } else {//长期生效
                isAlwaysUse = 1;
                start_date = "";
                end_date = "";
            }
            ((MedicationPresenter) presenter).saveMedication(currentEquipment.getDevice_id(), isAlwaysUse, medication.getCeil_used(), currentEquipment.getCid(), start_date, end_date, planId);
        }
    };


    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // showEquipmentList and showMedicationDetail set this button GONE, and this path does
            // not check the role.
            case R.id.toolBar_right:
                if (currentEquipment != null) {
                    bundle = new Bundle();
                    bundle.putInt("cid", currentEquipment.getCid());
                    bundle.putInt("device_id", currentEquipment.getDevice_id());
                    bundle.putInt("plan_id", planId);
                    NavigationUtil.startActivityForResult(this, AddAlarmActivity.class, bundle, addAlarmRequestCode, false);
                }
                break;
            // Only admins (role 1) reach AlarmSettingActivity, and only while online with is_line
            // not 1. It receives the whole equipment and medication beans.
            case R.id.effect_clock_ll:
                if (currentEquipment != null && medication != null) {
                    if (currentEquipment.getRole() == 1) {//管理员权限
                        if (!isActive()) {
                            hideLoading();
                            return;
                        }
                        if (medication != null && medication.getIs_line() == 1) {
                            ToastUtils.showShortToast(getString(R.string.device_not_connect));
                            return;
                        }
                        bundle = new Bundle();
                        bundle.putSerializable("equipmentBean", currentEquipment);
                        bundle.putSerializable("MedicationBean", medication);
                        NavigationUtil.startActivity(this, AlarmSettingActivity.class, bundle, false);
                    }
                }
                break;
            // The label and the value open the same selector, under the same admin, network and
            // is_line checks.
            case R.id.tv_box_count_lable:
            case R.id.tv_box_count:
                // 下拉选择盒子数量
                if (currentEquipment != null) {
                    if (currentEquipment.getRole() == 1) {//管理员权限
                        if (!isActive()) {
                            hideLoading();
                            return;
                        }
                        if (medication != null && medication.getIs_line() == 1) {
                            ToastUtils.showShortToast(getString(R.string.device_not_connect));
                            return;
                        }
                        openBoxCountSelector();
                    }
                }
                break;
        }
    }



    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Sets the title with the admin icon for role 1, the supervise icon otherwise, and a selector
     * arrow on the right. An empty title leaves the toolbar as resetToolbarTitle left it.
     */
    private void updateTitleWithDevice(boolean isAdmin, String title) {
        if (!TextUtils.isEmpty(title)) {
            toolBarCenter.setText(title);
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.xuanze_white);
            // Bounds are required here because setCompoundDrawables draws nothing for a drawable
            // with empty bounds.
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            Drawable headDrawable = getResources().getDrawable(R.mipmap.icon_admin);
            if (!isAdmin) {
                headDrawable = getResources().getDrawable(R.mipmap.icon_supervise);
            }
            headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), headDrawable.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(headDrawable, null, rightDrawable, null);
        }
    }

    /**
     * 设置生效时间段
     *
     * @param value
     */
    private void updateEffectDate(boolean value) {
        // true shows the dated period as start/end from medication; for example, start "A" and end
        // "B" give "A/B". false shows the always-effective text.
        if (value) {//打开状态
            if (medication != null) {
                effectClockText.setText(medication.getStart_date() + "/" + medication.getEnd_date());
            } else {
                effectClockText.setText("");
            }
        } else {
            effectClockText.setText(R.string.alarm_always_effective);
        }
    }

    /**
     * Blanks the title and puts back the role icon, the arrow and the click listener before
     * updateTitleWithDevice fills in the name.
     */
    private void resetToolbarTitle(boolean isAdmin) {
        multiStateView.setViewState(0);
        toolBarCenter.setText("");
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.xuanze_white);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        Drawable headDrawable = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            headDrawable = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), headDrawable.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(headDrawable, null, rightDrawable, null);
        toolBarCenter.setOnClickListener(this);
    }


    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        planId = 0;
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipmentList) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clears the previous list object and the popup entries before switching lists; on the
        // first call both are empty and nothing is cleared.
        if (this.equipmentList.size() > 0) {
            this.equipmentList.clear();
            popDeviceList.clear();
        }
        this.equipmentList = equipmentList;
        currentEquipment = findMatchingEquipment(this.equipmentList);


        // The title blanked here is always overwritten below, because the joined name contains "-"
        // and so is never empty.
        resetToolbarTitle(currentEquipment.getRole() == 1);

        // Each equipment becomes a popup entry "patient-device" with its role; for example,
        // patient "P" and device "D" give "P-D".
        for (EquipmentBean bean : equipmentList) {
            PopDeviceBean popDeviceBean = new PopDeviceBean(bean.getPatient_name() + "-" + bean.getMy_device_name(), bean.getRole());
            popDeviceList.add(popDeviceBean);
        }
        updateTitleWithDevice(currentEquipment.getRole() == 1, currentEquipment.getPatient_name() + "-" + currentEquipment.getMy_device_name());
        // Admins get the arrow on box count and effective period as a tap hint. Other roles get no
        // drawable, and onClick ignores their taps there.
        if (currentEquipment.getRole() == 1) {
            boxCountText.setCompoundDrawables(null, null, arrowDrawable, null);
            effectClockText.setCompoundDrawables(null, null, arrowDrawable, null);
            toolBarRight.setVisibility(View.GONE);
        } else {
            toolBarRight.setVisibility(View.GONE);
            boxCountText.setCompoundDrawables(null, null, null, null);
            effectClockText.setCompoundDrawables(null, null, null, null);
        }
        // Edit mode follows the role. The medication load that follows uses the current planId,
        // which is 0 after a reset.
        alarmAdapter.setEditMode(currentEquipment.getRole());
        ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(), planId, false, true);

    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void onMedicationUpdated(MedicationBean medication) {
        planId = medication.getPlan_id();
        startDateText.setText(medication.getStart_date());
        endDateText.setText(medication.getEnd_date());
        boxCountText.setText(medication.getCeil_used() + "");
        // Copies the fields into the existing bean instead of replacing it, so is_line, the
        // device's box total and the alarm list stay as they were at the last full load.
        this.medication.setCeil_used(medication.getCeil_used());
        this.medication.setAlways_use(medication.getAlways_use());
        this.medication.setStart_date(medication.getStart_date());
        this.medication.setEnd_date(medication.getEnd_date());
        // Only the effective-period text follows always_use; openToggle is left unchanged.
        updateEffectDate(medication.getAlways_use() == 0);
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            case 22:
                planId = 0;
                ((MedicationPresenter) presenter).loadEquipment();
                break;
            case 23:
                onMedicationUpdated((MedicationBean) data);
                break;
        }
    }

    @Override
    public void showMedicationDetail(MedicationBean medicationBean, boolean isSort) {
        try{
            // The toggle listener is removed so the setChecked below does not send saveMedication
            // back. The finally block restores it even if filling the list throws.
            openToggle.setOnCheckedChangeListener(null);
            if (swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            medication = medicationBean;
            boxCountText.setText(medication.getCeil_used() + "");
            planId = medication.getPlan_id();
            // always_use 1 (always effective) unchecks the toggle; 0 or any other value checks it.
            if (medication.getAlways_use() == 1) {//“1”，表示长期生效。“0”表示设定时间段
                openToggle.setChecked(false);
            } else {
                openToggle.setChecked(true);
            }
            updateEffectDate(openToggle.isChecked());
            startDateText.setText(medication.getStart_date());
            endDateText.setText(medication.getEnd_date());
            // The same list object is reused, so it is cleared before the new alarms are added.
            if (alarmList.size() > 0) {
                alarmList.clear();
            }
            for (AlarmclockBean bean : medication.getAlarmclock()) {
                // Each reload collapses every alarm row.
                bean.setExpand(false);
                // itemKind becomes 2 if any drug has an image URL, else 1 when there is at least
                // one drug, and 0 when drugs is null. A non-null empty list gives drugKind 0 and
                // drugs_num "0", and leaves itemKind as the bean holds it.
                if (bean.getDrugs() != null) {
                    double amount = 0;
                    for (DrugBean drugBean : bean.getDrugs()) {
                        if (!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
                            bean.setItemKind(2);
                        }
                        // Amounts that are unparsable or null count as 0; for example, "1.5",
                        // "0.25" and "x" sum to 1.75.
                        amount += safeParseDouble(drugBean.getDrug_amount());
                    }
                    // 1.75 is stored as "1.75", and 3.0 as "3".
                    bean.setDrugs_num(formatDrugAmount(amount));
                    bean.setDrugKind(bean.getDrugs().size());
                    if (bean.getItemKind() == 0 &&
                            bean.getDrugs().size() > 0) {
                        bean.setItemKind(1);
                    }
                } else {
                    bean.setDrugKind(0);
                    bean.setItemKind(0);
                }
                alarmList.add(bean);
            }
            // Needs the currentEquipment that showEquipmentList has set.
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
        }finally {
            openToggle.setOnCheckedChangeListener(switchListener);
        }
    }

    /**
     * 打开选择盒子数量
     */
    private void openBoxCountSelector(){
        int ceil_used=medication.getCeil_used()-1;
        List<String> boxDatas=new ArrayList<>();
        // The options run from 1 to device_ceil_amount, so a total of 4 gives "1" to "4", and a
        // total of 0 or less gives no options.
        for (int i = 1; i <= medication.getDevice_ceil_amount(); i++) {
            boxDatas.add(i+"");
        }
        Bundle bundle = new Bundle();
        ListSelectBean bean = new ListSelectBean();
        ArrayList<SelectBean> beanList = new ArrayList<SelectBean>();
        bundle.putString("title", getString(R.string.box_count));

        for (int i = 0; i < boxDatas.size(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setId("box_count");
            selectBean.setName(boxDatas.get(i));
            // Preselects the option equal to the shown box count; for example, text "2" marks the
            // second option.
            selectBean.setSelect((""+boxCountText.getText().toString()).equals(boxDatas.get(i))?true:false);
            selectBean.setValue(boxDatas.get(i));
            beanList.add(selectBean);
        }

        bean.setSelectBeanList(beanList);
        bundle.putSerializable("data", bean);
        bundle.putSerializable("selectOne", true);
        bundle.putInt("fromType", 4);
        // The current device, period settings and plan are passed along with the choice.
        bundle.putInt("device_id",currentEquipment.getDevice_id());
        bundle.putInt("always_use", medication.getAlways_use());
        bundle.putInt("cid",currentEquipment.getCid());
        bundle.putString("start_date",medication.getStart_date());
        bundle.putString("end_date",medication.getEnd_date());
        bundle.putInt("plan_id",planId);
        // Started without a request code, so onActivityResult does not refresh after this screen
        // closes.
        NavigationUtil.startActivity(this, ListSelectActivity.class, bundle, false);
    }

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
     * text; both are caught and give 0.
     */
    private double safeParseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "###.##" keeps at most two decimals, uses DecimalFormat's default half-even rounding and
     * drops trailing zeros: 1.5 gives "1.5" and 0.125 gives "0.12". The decimal separator follows
     * the default locale.
     */
    private String formatDrugAmount(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return decimalFormat.format(amount);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // An add or edit returning OK reloads only the medication with the current planId. The
        // edit code reloads the whole equipment chain.
        if (requestCode==addAlarmRequestCode) {
            ((MedicationPresenter) presenter).loadMedication(currentEquipment.getDevice_id(),planId,true,true);
        } else if (requestCode == editAlarmRequestCode) {
            ((MedicationPresenter) presenter).loadEquipment();
        }
    }


}
