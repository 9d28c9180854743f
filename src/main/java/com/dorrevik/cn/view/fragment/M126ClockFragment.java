/*
 * Shows the state of one device: its next alarm item, remaining cells, last day, an error
 * indicator, battery and signal icons, a role icon and the medication start and end dates.
 * initViews reads the HomeDeviceBean and role from the arguments and calls loadData, which asks
 * EquipmentPresenter2 for the equipment list and the medications. showEquipmentItems picks
 * currentDevice and requests its SecondBean. showSecondData fills the card and list, stores
 * remaining and requests device status, and showDeviceStatus then sets the icons and the box board
 * range from that stored count. Pull-to-refresh, a return from device management and some event
 * codes call loadData again.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.SecondAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126AlarmListActivity;
import com.dorrevik.cn.widget.AlarmDialog;
import com.dorrevik.cn.widget.BoxBoard;
import com.dorrevik.cn.widget.SelectDialog;
import com.dorrevik.cn.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DeviceView callbacks for EquipmentPresenter2 and as the click listener that
 * initViews registers on the board, the detection icon and the add-clock row.
 */
public class M126ClockFragment extends BaseFragment implements DeviceView, View.OnClickListener {

    /**
     * The bound views are null until ButterKnife.bind in onCreateView and again after unbind in
     * onDestroyView.
     */
    @Bind(R.id.iv_role)
    ImageView ivRole;
    @Bind(R.id.iv_wifi)
    ImageView ivWifi;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;
    @Bind(R.id.data)
    TextView data;
    @Bind(R.id.number_remaining)
    TextView numberRemaining;
    @Bind(R.id.time_quantum)
    TextView timeQuantum;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.procedure)
    TextView procedure;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.seq)
    TextView seq;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.card)
    RelativeLayout card;
    @Bind(R.id.detection)
    ImageView detection;
    @Bind(R.id.refreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;
    @Bind(R.id.box_board)
    BoxBoard boxBoard;

    @Bind(R.id.tv_validate)
    TextView tvValidate;

    /**
     * Holds the last detection popup, and each call to showDetectionPopup replaces it with a new
     * one.
     */
    private PopupWindow popupWindow;
    private SecondAdapter adapter;
    /**
     * Read from the "data" argument in initViews. Its device id string is parsed to int in
     * loadData, findCurrentDevice and showSecondData, so a non-numeric id throws
     * NumberFormatException there.
     */
    private HomeDeviceBean homeDevice;
    /**
     * Stays null until showEquipmentItems sets it, so the toolbar click and adapter.setMode check
     * it first.
     */
    public EquipmentBean currentDevice;

    private List<EquipmentBean> equipments = new ArrayList<>();

    /**
     * Holds the error text from the last SecondBean, or empty. When it is empty the detection
     * popup shows the device-normal string instead.
     */
    private String errorInfo;
    /**
     * Values 1 and 2 choose the role icon and the role dialog. -1 is the default when the argument
     * is missing and shows no icon.
     */
    private int role;
    /**
     * onActivityResult matches these codes. 1001 reloads the SecondBean for a returned device id,
     * and 1002 reloads everything.
     */
    private int deviceRequestCode = 1001;
    private int manageRequestCode = 1002;

    /**
     * Holds the remaining-cell count from the last SecondBean. showSecondData stores it before it
     * requests the device status, and showDeviceStatus adds it to the current cell id.
     */
    private int remaining = 0;

    /**
     * Uploads for currentDevice only after the user confirms, and cancel just closes the dialog.
     * It reads currentDevice's id, so it needs showEquipmentItems to have run.
     */
    private void showTakeConfirm() {
        SelectDialog dia = new SelectDialog(getActivity(), getString(R.string.ask_pre_take));
        dia.show();
        dia.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dia.dismiss();
            }

            @Override
            public void onConfirm() {
                ((EquipmentPresenter2) presenter).uploadData(currentDevice.getDevice_id());
                dia.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_m126_clock;
    }


    /**
     * Writes the role into the arguments bundle as well as the field, so a later initViews that
     * reads "role" gets the same value.
     */
    public void updateRole(EquipmentBean currentDevice) {
        role = currentDevice.getRole();
        getArguments().putInt("role", role);
        setRoleIcon(role);
    }

    @Override
    public void initContent() {
        // Pulling to refresh repeats the whole loadData chain.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(lm);
        adapter = new SecondAdapter();
        recyclerView.setAdapter(adapter);
        // The plain item click opens the alarm list with homeDevice. The separate listener set
        // through setListener leads to the take confirmation instead.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", homeDevice);
                NavigationUtil.startActivity(getActivity(), M126AlarmListActivity.class, bundle, false);
            }
        });
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean item) {
                showTakeConfirm();
            }
        });
        // Gives the adapter an empty list before any response arrives. showSecondData later
        // replaces it through setData.
        adapter.addData(new ArrayList<AlarmclockBean>());
        ViewUtils.initRefreshLayout(swipeRefreshLayout);

        // initContent and initViews each end with loadData, so every time either one runs a new
        // round of requests goes out.
        loadData();
    }


    /**
     * Requests the equipment list and the medications for homeDevice's parsed id, with 0 as the
     * second argument.
     */
    public void loadData() {
        ((EquipmentPresenter2) presenter).loadEquipmentList();
        ((EquipmentPresenter2) presenter).loadMedications(Integer.parseInt(homeDevice.getDevice_id()), 0);
    }


    /**
     * Sets is_lead to 2 on the first alarm item and redraws the list. Any exception, such as one
     * from an empty item list, is printed and ignored.
     */
    @Override
    public void onSyncComplete() {
        try {
            AlarmclockBean clockBean = adapter.items.get(0);
            clockBean.setIs_lead(2);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on RESULT_OK. For 1001 it reads the int extra "device_id", defaulting to 0, and
     * loads that SecondBean. For 1002 it reloads everything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == deviceRequestCode) {
                int pos = data.getIntExtra("device_id", 0);
                ((EquipmentPresenter2) presenter).loadSecondBean(pos);
            } else if (requestCode == manageRequestCode) {
                loadData();
            }
        }
    }

    /**
     * Dispatches by view id. box_board and ll_add_clock both open M126AlarmListActivity with
     * homeDevice under "data".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_role:
                // For role 1 or 2, shows a cancelable dialog with the model text that closes on
                // confirm. Any other role does nothing.
                if (role == 1 || role == 2) {
                    final AlarmDialog alarmDialog = new AlarmDialog(getActivity());
                    alarmDialog.show();
                    String message;
                    if (role == 1) {
                        message = getString(R.string.model);
                    } else {
                        message = getString(R.string.model);
                    }
                    alarmDialog.setCancelable(true);
                    alarmDialog.setMessage(message);
                    alarmDialog.setOnClickListener(new AlarmDialog.OnAlarmConfirmListener() {
                        @Override
                        public void onConfirm() {
                            alarmDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.box_board:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", homeDevice);
                NavigationUtil.startActivity(getActivity(), M126AlarmListActivity.class, bundle2, false);
                break;
            // Starts device management for a result, passing the device id, GSM support, role, and
            // has_manual set when getPeiWang() is 1. Result code 1002 then reloads through
            // onActivityResult.
            case R.id.toolBar_right:
                if (currentDevice != null) {
                    Intent m = new Intent(getActivity(), DeviceManagementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", currentDevice.getDevice_id());
                    bundle.putBoolean("is_gsm", currentDevice.isSupportGSM());
                    bundle.putInt("role", currentDevice.getRole());
                    bundle.putBoolean("has_manual", currentDevice.getPeiWang() == 1);
                    m.putExtras(bundle);
                    startActivityForResult(m, manageRequestCode);
                } else {
                    ToastUtils.showShortToast(getString(R.string.begin_bundle));
                }
                break;
            case R.id.detection:
                showDetectionPopup(errorInfo);
                break;
            case R.id.ll_add_clock:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", homeDevice);
                NavigationUtil.startActivity(getActivity(), M126AlarmListActivity.class, bundle, false);
                break;
        }
    }

    /**
     * Binds after the superclass returns the view, so the bound fields are still null inside
     * super.onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter2(getActivity());
    }

    /**
     * Registers three click targets, reads homeDevice and role from the arguments, then loads.
     * homeDevice must be set before loadData, because loadData parses its id.
     */
    @Override
    public void initViews() {

        boxBoard.setOnClickListener(this);
        detection.setOnClickListener(this);
        llAddClock.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        homeDevice = (HomeDeviceBean) getArguments().getSerializable("data");
        role = getArguments().getInt("role", -1);
        setRoleIcon(role);
        loadData();
    }

    /**
     * Shows info, or the device-normal text when it is empty, in a focusable popup that closes on
     * an outside touch. The activity window is dimmed to alpha 0.4 while the popup shows, and the
     * dismiss listener sets it back to 1.
     */
    private void showDetectionPopup(String info) {
        if (TextUtils.isEmpty(info)) {
            info = getString(R.string.device_normal);
        }
        View ll = LayoutInflater.from(getContext()).inflate(R.layout.detection_view, null);
        TextView status = (TextView) ll.findViewById(R.id.status);
        status.setText(info);
        popupWindow = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.gray_small_border);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        //popup退出後的背景色恢復
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
        // Places the popup with x from dpToPx(15) and y at a quarter of getScreenHeight. For
        // example, a height of 1920 gives y = 480.
        popupWindow.showAtLocation(detection, Gravity.NO_GRAVITY, DisplayUtils.dpToPx(getActivity(), 15), DisplayUtils.getScreenHeight(getActivity()) / 4);


    }

    /**
     * Role 1 and role 2 pick two different mipmaps. Any other value, including -1 from a missing
     * argument, clears the image.
     */
    public void setRoleIcon(int role) {


        switch (role) {
            case 1:
                ivRole.setImageResource(R.mipmap.guanli);
                break;
            case 2:
                ivRole.setImageResource(R.mipmap.eyes);
                break;
            default:
                ivRole.setImageDrawable(null);
                break;
        }


    }

    /**
     * Stops the spinner only while the layout is shown, but the network-error toast appears on
     * every call.
     */
    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(msg);
    }

    /**
     * Returns the bean whose id equals homeDevice's parsed id, or else the first bean. For
     * example, ids [5, 9] with "9" return the second bean and with "7" return the first. An empty
     * list throws from data.get(0).
     */
    private EquipmentBean findCurrentDevice(List<EquipmentBean> data) {

        for (EquipmentBean bean : data) {
            if (bean.getDevice_id() == Integer.parseInt(homeDevice.getDevice_id())) {
                return bean;
            }
        }
        return data.get(0);
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Left empty, so these callbacks change nothing on this screen.
     */
    @Override
    public void showEquipment(EquipmentBean data) {

    }

    /**
     * Clears the old list object, then points the field at the presenter's list as given. It
     * chooses currentDevice, requests its SecondBean and refreshes the role from it.
     */
    @Override
    public void showEquipmentItems(List<EquipmentBean> data) {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        if (equipments.size() > 0)
            equipments.clear();
        this.equipments = data;
        currentDevice = findCurrentDevice(equipments);
        ((EquipmentPresenter2) presenter).loadSecondBean(currentDevice.getDevice_id());
        updateRole(currentDevice);
    }

    /**
     * Fills the card from the SecondBean and then requests device status, so showDeviceStatus runs
     * with this bean's remaining count.
     */
    @Override
    public void showSecondData(SecondBean bean) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        numberRemaining.setText(bean.getCeil_remaining() + "");
        boxBoard.setTotal(bean.getDevice_ceil_amount());
        this.remaining = bean.getCeil_remaining();
        data.setText(bean.getNext_date());
        // A non-empty last day is shown formatted by the user's preference and kept raw in the
        // tag. Otherwise the view shows the none string and the tag is null.
        if (!TextUtils.isEmpty(bean.getLast_day())) {
            time.setText(DisplayUtils.formatDateTimeByPreference(getActivity(),bean.getLast_day()));
            time.setTag(bean.getLast_day());
        } else {
            time.setText(R.string.none);
            time.setTag(null);
        }
        // The replace turns the three characters backslash, r, newline into a single newline. A
        // warning icon appears, while no error sets the off icon and INVISIBLE, which keeps the
        // view's layout space.
        if (!TextUtils.isEmpty(bean.getError_info())) {
            String error = bean.getError_info().replace("\\r\n", "\n");
            this.errorInfo = error;
            detection.setImageResource(R.mipmap.jingshion);
            detection.setVisibility(View.VISIBLE);
        } else {
            this.errorInfo = "";
            detection.setImageResource(R.mipmap.jingshioff);
            detection.setVisibility(View.INVISIBLE);
        }

        // Prepares the alarm clock collapsed, with drugKind set to the number of drugs. itemKind
        // becomes 2 if any drug has an image URL, otherwise 1 if it is still 0 and drugs exist.
        // For example, three drugs with one image give drugKind 3 and itemKind 2. A null drug list
        // sets both to 0.
        List<AlarmclockBean> data = new ArrayList<>();
        if (bean.getAlarmclock() != null) {
            bean.getAlarmclock().setExpand(false);
            if (bean.getAlarmclock().getDrugs() != null) {
                for (DrugBean drugBean : bean.getAlarmclock().getDrugs()) {
                    if (!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
                        bean.getAlarmclock().setItemKind(2);
                    }
                }
                bean.getAlarmclock().setDrugKind(bean.getAlarmclock().getDrugs().size());
                if (bean.getAlarmclock().getItemKind() == 0 && bean.getAlarmclock().getDrugs().size() > 0) {
                    bean.getAlarmclock().setItemKind(1);
                }

            } else {
                bean.getAlarmclock().setDrugKind(0);
                bean.getAlarmclock().setItemKind(0);
            }
            data.add(bean.getAlarmclock());
        }

        // Without an alarm clock a 00:00 placeholder with no drugs is added, so the adapter always
        // gets exactly one item.
        if (data.size() == 0) {
            AlarmclockBean alarmclockBean = new AlarmclockBean();
            alarmclockBean.setAlarm_time("00:00");
            alarmclockBean.setDrugKind(0);
            alarmclockBean.setItemKind(0);
            data.add(alarmclockBean);
        }
        // The adapter's mode follows the current device's role once it is known. Before that the
        // mode is left as it was.
        if (currentDevice != null) {
            adapter.setMode(currentDevice.getRole());
        }
        adapter.setData(data);
        ((EquipmentPresenter2) presenter).loadDeviceStatus(Integer.parseInt(homeDevice.getDevice_id()));
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void onEvent(int payloadCode, Object payload) {
        // these event codes require the data to be reloaded
        switch (payloadCode) {
            case 11:
                loadData();
                break;
            case 13:
                loadData();
                break;
            case 17:
                loadData();
                break;
            case 22:
                loadData();
                break;
            case 27:
                loadData();
                break;

        }
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatus) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The battery flag and volume choose the icon. Flag 1 needs exactly 100 for battery4. Flag
        // 0 gives battery4 for 70–99, battery3 for 50–69 and battery2 for 10–49. Flag 2 with 0–9
        // gives battery6, and flag 3 gives battery5_126 at any volume. Other combinations, such as
        // flag 0 at 5, keep the previous icon.
        if (deviceStatus.getBattery_volume() == 100 && deviceStatus.getBattery() == 1) {
            ivBattery.setImageResource(R.mipmap.battery4);
        } else if (deviceStatus.getBattery_volume() < 100 && deviceStatus.getBattery_volume() >= 70 && deviceStatus.getBattery() == 0) {
            ivBattery.setImageResource(R.mipmap.battery4);
        } else if (deviceStatus.getBattery_volume() < 70 && deviceStatus.getBattery_volume() >= 50 && deviceStatus.getBattery() == 0) {
            ivBattery.setImageResource(R.mipmap.battery3);
        } else if (deviceStatus.getBattery_volume() < 50 && deviceStatus.getBattery_volume() >= 10 && deviceStatus.getBattery() == 0) {
            ivBattery.setImageResource(R.mipmap.battery2);
        } else if (deviceStatus.getBattery_volume() < 10 && deviceStatus.getBattery_volume() >= 0 && deviceStatus.getBattery() == 2) {
            ivBattery.setImageResource(R.mipmap.battery6);
        } else if (deviceStatus.getBattery() == 3) {
            ivBattery.setImageResource(R.mipmap.battery5_126);
        }

        // net type 4 shows the Wi-Fi signal, any other the mobile signal
        if (homeDevice.getNetType() != 4) {
            // Levels 0–4 map to matching icons, and any other level leaves the icon unchanged.
            switch (deviceStatus.getGsm()) {
                case 0:
                    ivWifi.setImageResource(R.mipmap.mobile_0);
                    break;
                case 1:
                    ivWifi.setImageResource(R.mipmap.mobile_1);
                    break;
                case 2:
                    ivWifi.setImageResource(R.mipmap.mobile_2);
                    break;
                case 3:
                    ivWifi.setImageResource(R.mipmap.mobile_3);
                    break;
                case 4:
                    ivWifi.setImageResource(R.mipmap.mobile_4);
                    break;
            }
        } else {
            switch (deviceStatus.getWifi()) {
                case 0:
                    ivWifi.setImageResource(R.mipmap.wifi_0);
                    break;
                case 1:
                    ivWifi.setImageResource(R.mipmap.wifi_1);
                    break;
                case 2:
                    ivWifi.setImageResource(R.mipmap.wifi_2);
                    break;
                case 3:
                    ivWifi.setImageResource(R.mipmap.wifi_3);
                    break;
                case 4:
                    ivWifi.setImageResource(R.mipmap.wifi_4);
                    break;
            }
        }
        // The range end is the current cell plus remaining, so current 3 with remaining 5 gives 8.
        boxBoard.setCur(deviceStatus.getCurrent_ceil_id());
        boxBoard.setRange(deviceStatus.getCurrent_ceil_id() + remaining);
    }

    /**
     * With always_use 0 and both dates splitting into three parts on '-', parts [Y, M, D] show as
     * "M.D", joined start-end. Otherwise both raw dates are joined with '/'. A non-zero value
     * shows the always-effective text, and null clears the view.
     */
    @Override
    public void showMedication(MedicationBean medication) {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        if (medication != null) {
            if (medication.getAlways_use() == 0) {
                String[] start = medication.getStart_date().split("-");
                String[] end = medication.getEnd_date().split("-");
                if (start.length == 3 && end.length == 3) {
                    tvValidate.setText(start[1] + "." + start[2] + "-" + end[1] + "." + end[2]);
                } else {
                    tvValidate.setText(medication.getStart_date() + "/" + medication.getEnd_date());
                }
            } else {
                tvValidate.setText(R.string.alarm_always_effective);
            }
        } else {
            tvValidate.setText("");
        }
    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onEquipmentUpdated(EquipmentBean equipment) {

    }
}
