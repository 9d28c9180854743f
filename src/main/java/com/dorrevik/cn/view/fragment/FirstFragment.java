/*
 * Drives a medication-record screen: a calendar with a list under it, showing records for one
 * device chosen from the user's equipment. initContent asks RecordPresenter2 for the equipment;
 * showEquipments picks a device and requests its day record. showDayRecord lists that day's alarm
 * clocks and requests the month record; showMonthRecord marks calendar days by status and, when
 * the bean is not auto-display, lists the month's records under a summary header. Calendar taps,
 * the month arrows, the device popup and events passed to onEvent all feed back into these loads.
 * Shared state is selectedEquipment, selectedDate, selectedFullDate and rvScheduleList's tag,
 * which holds the active summary filter from 0 to 3.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleHint;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleState;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.DeviceSpinnerAdapter;
import com.dorrevik.cn.adapter.FacilityAdapter;
import com.dorrevik.cn.adapter.MedicationAdapter;
import com.dorrevik.cn.bean.AlarmclocksBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.PopDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.bean.RecordsBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MedicationPlanActivity;
import com.dorrevik.cn.widget.ListViewAdaptWidth;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.OutlinedDayDecorator;
import com.dorrevik.cn.widget.SelectedDayDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's RecordView and as the click listener for its own views. presenter is
 * cast to RecordPresenter2 throughout, which is the type createPresenter returns.
 */
public class FirstFragment extends BaseFragment implements RecordView, View.OnClickListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {


    @Bind(R.id.rvScheduleList)
    ScheduleRecyclerView rvScheduleList;
    @Bind(R.id.slSchedule)
    ScheduleLayout slSchedule;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolBar_left)
    ImageView toolBarLeft;
    @Bind(R.id.toolBar_center)
    TextView toolBarCenter;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_left_text)
    TextView toolBarLeftText;
    @Bind(R.id.tv_calender_title)
    TextView tvCalenderTitle;
    @Bind(R.id.pre_month)
    ImageView pre_month;
    @Bind(R.id.next_month)
    ImageView next_month;
    @Bind(R.id.toolBar_right)
    TextView toolBarRight;
    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;

    /**
     * Read from the "deviceId" argument and set to the device picked in the popup;
     * findSelectedEquipment prefers the device with this id.
     */
    private int deviceId;
    /**
     * Kept in step with equipments: entry i is the popup label for equipments.get(i), so one click
     * position in the popup indexes both lists.
     */
    private List<PopDeviceBean> popDevices;
    private MedicationAdapter medicationAdapter;//用药记录
    private FacilityAdapter facilityAdapter;//闹钟记录
    /**
     * Null until equipments arrive, and null again when the list comes back empty; most loads and
     * clicks do nothing while it is null.
     */
    private EquipmentBean selectedEquipment;
    private List<EquipmentBean> equipments = new ArrayList<EquipmentBean>();
    private List<AlarmclocksBean> alarmClocks = new ArrayList<AlarmclocksBean>();
    /**
     * Filled in showMonthRecord, one entry per record whose status matches the list.
     */
    private List<CalendarDay> onTimeDays = new ArrayList<CalendarDay>(),
            overTimeDays = new ArrayList<CalendarDay>(),
            omittingDays = new ArrayList<CalendarDay>();
    /**
     * The month records shown by medicationAdapter; showMonthRecord replaces it with the bean's
     * own list.
     */
    private List<RecordsBean> records;
    /**
     * Year and month of the calendar selection as yyyy-MM; every loadMonthRecord call passes this
     * value.
     */
    private String selectedDate;
    /**
     * yyyy-MM-dd of the last day requested from a calendar tap. When it is null or empty, onEvent
     * and showEquipments fall back to the calendar's current selection.
     */
    private String selectedFullDate = "";
    private SelectedDayDecorator selectDayDecorator = new SelectedDayDecorator();
    private OutlinedDayDecorator outlinedDayDecorator = new OutlinedDayDecorator();
    /**
     * These point into the header made by the latest addHeaderView call and stay null until the
     * first call, which is why detachView checks onTimeText.
     */
    private TextView statusText, onTimeText, overTimeText, omittingTimeText;
    private LinearLayout onTimeLayout, overTimeLayout, omittingTimeLayout, monthRecordLayout;

    /**
     * A new popup is created on every showDevicePopup; its listeners read this field back to
     * dismiss it.
     */
    private PopupWindow devicePopup;

    /**
     * Sets the title to the current month and installs the listener that turns calendar taps into
     * day-record loads.
     */
    private void initCalendar() {

        String currentDate = DisplayUtils.formatYearMonth(new Date());
        selectedDate = currentDate;
        tvCalenderTitle.setText(currentDate);

        slSchedule.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                String selectYearMonth = null;
                String selectFullDate = null;
                // The calendar reports the month zero-based, so it is shifted before formatting;
                // for example, month 0 with day 7 becomes -01-07 in the full date.
                int selectedMonth = month + 1;
                selectYearMonth = String.format("%04d", year) + "-" + String.format("%02d", selectedMonth);
                selectFullDate = String.format("%04d", year) + "-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d", day);
                if (!selectYearMonth.equals(selectedDate)) {
                    //年月变更时置空selectedFullDate，使下面的判断重新加载当天记录
                    selectedFullDate = null;
                    selectedDate = selectYearMonth;
                }
                // A second tap on the same day sends no request. selectedFullDate is recorded even
                // when no device is selected yet.
                if (!selectFullDate.equals(selectedFullDate)) {
                    selectedFullDate = selectFullDate;
                    if (selectedEquipment != null) {
                        ((RecordPresenter2) presenter).loadDayRecord(selectedEquipment.getDevice_id(), selectedFullDate);
                    }
                }
                // Assigned after both branches so the title always shows the tapped month.
                selectedDate = selectYearMonth;
                tvCalenderTitle.setText(selectedDate);
            }

            @Override
            public void onPageChange(int year, int month, int day) {
            }
        });

    }

    /**
     * Used when the account has no devices. The title loses its icons and click handler, so the
     * device popup cannot open, and the right toolbar button is hidden.
     */
    private void showNoDeviceState() {
        multiStateView.setViewState(2);
        toolBarCenter.setText(getString(R.string.no_user_device));
        toolBarCenter.setCompoundDrawables(null, null, null, null);
        toolBarCenter.setOnClickListener(null);
        toolBarRight.setVisibility(View.INVISIBLE);
    }

    /**
     * @Description  : 弹窗提示选择设备
     */
    private void showDevicePopup() {
        // Lists popDevices. Picking row i selects equipments.get(i), updates the title, dispatches
        // the name as event 2, resets the filter and loads that device's record for the calendar's
        // current day.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_view, null);
        LinearLayout parentPanel = (LinearLayout) view.findViewById(R.id.parentPanel);
        ListView listviewEquipent = (ListViewAdaptWidth) view.findViewById(R.id.equipent_rv);

        DeviceSpinnerAdapter adapter = new DeviceSpinnerAdapter(popDevices);
        listviewEquipent.setAdapter(adapter);

        // Tapping the panel around the list dismisses the popup.
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicePopup.dismiss();
            }
        });

        listviewEquipent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // The isShowing check ignores clicks that arrive after the popup has been
                // dismissed.
                if (devicePopup != null && devicePopup.isShowing()) {

                    selectedEquipment = equipments.get(position);
                    deviceId = selectedEquipment.getDevice_id();
                    updateToolBarTitle(selectedEquipment.getRole() == 1, popDevices.get(position).getName());
                    EventBus.getInstance().dispatchEvent(2, popDevices.get(position).getName());
                    // Tag 0 clears the month filter, so the next header draws no box as selected.
                    rvScheduleList.setTag(0);
                    // The month is zero-based, hence the +1, which gives the yyyy-MM-dd that
                    // loadDayRecord expects.
                    String selectDate = String.format("%04d", slSchedule.getCurrentSelectYear()) + "-"
                            + String.format("%02d", slSchedule.getCurrentSelectMonth() + 1) + "-"
                            + String.format("%02d", slSchedule.getCurrentSelectDay());
                    ((RecordPresenter2) presenter).loadDayRecord(selectedEquipment.getDevice_id(), selectDate);
                    devicePopup.dismiss();
                }
            }
        });
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        devicePopup = new PopupWindow(view, width, height, true);
        ColorDrawable dw = new ColorDrawable(getContext().getResources().getColor(R.color.half_transparent));
        devicePopup.setBackgroundDrawable(dw);
        devicePopup.setFocusable(true);
        devicePopup.setOutsideTouchable(true);
        devicePopup.update();
        // Anchored under the title, offset by 1 dp converted to pixels.
        ViewUtils.showAsDropDown(devicePopup, toolBarCenter, 0, DisplayUtils.dpToPxApp(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 120:
                    rvScheduleList.setTag(0);
                    ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                            "0", selectedDate, false, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_right:
                if (selectedEquipment != null) {
                    rvScheduleList.setTag(0);
                    ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                            "0", selectedDate, true, false);
                }
                break;
            case R.id.pre_month:
                // When the schedule is open the month pager moves one page, otherwise the week
                // pager does, so an arrow steps a month or a week depending on the state.
                if (slSchedule.getState() == ScheduleState.OPEN) {
                    slSchedule.getMonthCalendar().setCurrentItem(slSchedule.getMonthCalendar().getCurrentItem() - 1);
                } else {
                    slSchedule.getWeekCalendar().setCurrentItem(slSchedule.getWeekCalendar().getCurrentItem() - 1);
                }
                break;
            case R.id.next_month:
                if (slSchedule.getState() == ScheduleState.OPEN) {
                    slSchedule.getMonthCalendar().setCurrentItem(slSchedule.getMonthCalendar().getCurrentItem() + 1);
                } else {
                    slSchedule.getWeekCalendar().setCurrentItem(slSchedule.getWeekCalendar().getCurrentItem() + 1);
                }
                break;
            case R.id.on_time_ll: // 按时服药日期
                // rvScheduleList's tag holds the active filter: 1, 2 and 3 for the three boxes, 0
                // for none. Clicking the active box again sets 0 and requests status "0";
                // otherwise the box becomes active and its own status string is sent.
                if (selectedEquipment != null) {
                    // The cast unboxes the Integer tag; this class only ever gives rvScheduleList
                    // int tags.
                    if (rvScheduleList.getTag() != null && (int) rvScheduleList.getTag() == 1) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "0", selectedDate, true, false);
                    } else {
                        rvScheduleList.setTag(1);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "1", selectedDate, true, false);
                    }
                }
                break;
            case R.id.over_time_ll: // 超时服药日期
                // Same toggle as the box above, using tag 2 and status "3".
                if (selectedEquipment != null) {
                    if (rvScheduleList.getTag() != null && (int) rvScheduleList.getTag() == 2) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "0", selectedDate, true, false);
                    } else {
                        rvScheduleList.setTag(2);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "3", selectedDate, true, false);
                    }
                }
                break;
            case R.id.omitting_time_ll: // 漏服日期
                // Same toggle, using tag 3 and status "4".
                if (selectedEquipment != null) {
                    if (rvScheduleList.getTag() != null && (int) rvScheduleList.getTag() == 3) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "0", selectedDate, true, false);
                    } else {
                        rvScheduleList.setTag(3);
                        ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                                "4", selectedDate, true, false);
                    }
                }
                break;
            case R.id.toolBar_left:
            case R.id.toolBar_left_text:
                // 跳转
                if (selectedEquipment != null) {
                    Intent intent = new Intent(getActivity(), MedicationPlanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", selectedEquipment.getDevice_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 120);
                } else {
                    ToastUtils.showShortToast(getString(R.string.begin_bundle));
                }
                break;
            case R.id.toolBar_center:
                showDevicePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && slSchedule.getTag() != null) {
            slSchedule.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMonthRecord((RecordMonthBean) slSchedule.getTag());
                }
            }, 300);
        }
    }

    @Override
    public void onRefresh() {
        if (selectedEquipment != null) {
            ((RecordPresenter2) presenter).loadEquipments();
        } else {
            detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter createPresenter() {
        return new RecordPresenter2(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void initViews() {
        records = new ArrayList<RecordsBean>();
        popDevices = new ArrayList<PopDeviceBean>();
        toolBarLeft.setVisibility(View.GONE);
        toolBarLeft.setOnClickListener(this);
        toolBarLeftText.setVisibility(View.VISIBLE);
        toolBarLeftText.setOnClickListener(this);
        toolBarLeftText.setText(R.string.add);
        toolBarRight.setOnClickListener(this);
        toolBarCenter.setOnClickListener(this);
        pre_month.setOnClickListener(this);
        next_month.setOnClickListener(this);
        pre_month.setColorFilter(getResources().getColor(R.color.gray_text));
        next_month.setColorFilter(getResources().getColor(R.color.gray_text));

        initCalendar();

        final RecordsBean dateBean = new RecordsBean();
        dateBean.setDate("2016-06-10");
        dateBean.setStatus(1);

        // Sets the offline banner at start; event 24 keeps it current after that.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }

        Bundle bundle = getArguments();
        // A missing "deviceId" key gives 0 from getInt, so findSelectedEquipment falls back to the
        // first device unless one has id 0.
        deviceId = bundle.getInt("deviceId");
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        // Tag 0 means no summary filter is active.
        rvScheduleList.setTag(0);
        rvScheduleList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(linearLayoutManager);
        medicationAdapter = new MedicationAdapter();
        rvScheduleList.setAdapter(medicationAdapter);

        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        // Delegates to the fragment's own onRefresh, which the PullLoadMoreListener also uses.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FirstFragment.this.onRefresh();
            }
        });
        ((RecordPresenter2) presenter).loadEquipments();
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    /**
     * Returns the zero-based month (January is 0), which matches slSchedule.getCurrentSelectMonth
     * in showMonthRecord.
     */
    private int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    private void updateToolBarIcon(boolean isAdmin) {
        // Restores the normal toolbar after showNoDeviceState. It sets view state 0 and shows the
        // role icon on the left (admin for role 1, supervise otherwise) and the arrow on the
        // right. It also re-enables the title click and shows the right button. The title text is
        // cleared here and set later by updateToolBarTitle.
        multiStateView.setViewState(0);
        toolBarCenter.setText("");
        Drawable arrowDrawable = getResources().getDrawable(R.mipmap.xuanze_white);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable gets
        // its intrinsic size first.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        Drawable roleDrawable = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            roleDrawable = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        roleDrawable.setBounds(0, 0, roleDrawable.getIntrinsicWidth(), roleDrawable.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(roleDrawable, null, arrowDrawable, null);
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the device whose id equals deviceId, otherwise the first one. The list must not be
     * empty; showEquipments checks this before calling.
     */
    private EquipmentBean findSelectedEquipment(List<EquipmentBean> equipmentList) {
        for (EquipmentBean bean : equipmentList) {
            if (bean.getDevice_id() == deviceId) {
                return bean;
            }
        }
        return equipmentList.get(0);
    }

    @Override
    public void onEvent(int eventID, Object obj) {
        switch (eventID) {
            case 3:
            case 4:
            case 5:
                TextView headText = toolBarCenter;
                String title = (String) obj;
                headText.setText(title);
                for (EquipmentBean equipment : equipments) {
                    if (toolBarCenter.getText().toString().equals(equipment.getPatient_name() + "-" + equipment.getMy_device_name())) {
                        selectedEquipment = equipment;
                    }
                }

                updateToolBarTitle(selectedEquipment != null && selectedEquipment.getRole() == 1, title);

                if (selectedEquipment != null) {
                    String selectDate;
                    if (TextUtils.isEmpty(selectedFullDate)) {
                        selectDate = String.format("%04d", slSchedule.getCurrentSelectYear()) + "-"
                                + String.format("%02d", slSchedule.getCurrentSelectMonth() + 1) + "-"
                                + String.format("%02d", slSchedule.getCurrentSelectDay());
                    } else {
                        selectDate = selectedFullDate;
                    }
                    ((RecordPresenter2) presenter).loadDayRecord(selectedEquipment.getDevice_id(), selectDate);
                }
                break;
            // These events only start a fresh equipment load, which leads on to the day and month
            // loads.
            case 9:
            case 13:
            case 16:
            case 17:
            case 19:
            case 22:
                ((RecordPresenter2) presenter).loadEquipments();
                break;
            case 21:
                // Redraws both lists from the data they already hold.
                medicationAdapter.notifyDataSetChanged();
                facilityAdapter.notifyDataSetChanged();
                break;
            case 24:
                // obj is a Boolean that shows or hides the offline banner.
                boolean isAvailable = (boolean) obj;
                if (isAvailable) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void updateToolBarTitle(boolean isAdmin, String title) {
        // An empty title leaves the toolbar unchanged. Otherwise the text and both icons are set
        // the same way updateToolBarIcon sets them, while the click handler and the right button
        // are left alone.
        if (!TextUtils.isEmpty(title)) {
            toolBarCenter.setText(title);
            Drawable arrowDrawable = getResources().getDrawable(R.mipmap.xuanze_white);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            Drawable roleDrawable = getResources().getDrawable(R.mipmap.icon_admin);
            if (!isAdmin) {
                roleDrawable = getResources().getDrawable(R.mipmap.icon_supervise);
            }
            roleDrawable.setBounds(0, 0, roleDrawable.getIntrinsicWidth(), roleDrawable.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(roleDrawable, null, arrowDrawable, null);
        }
    }

    /**
     * 如果是按天的记录：传入facilityAdapter，medicationAdapter = null;
     * 如果是按月的记录：传入medicationAdapter，facilityAdapter = null;
     */
    private void addHeaderView(RecyclerView recyclerView, FacilityAdapter facilityAdapter, MedicationAdapter medicationAdapter) {
        // A new header is inflated on every call and the header fields are pointed at it, so only
        // the latest header receives updates.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.record_header_item, recyclerView, false);
        if (facilityAdapter != null)
            facilityAdapter.setHeaderView(headerView);
        if (medicationAdapter != null)
            medicationAdapter.setHeaderView(headerView);

        onTimeLayout = (LinearLayout) headerView.findViewById(R.id.on_time_ll);
        overTimeLayout = (LinearLayout) headerView.findViewById(R.id.over_time_ll);
        omittingTimeLayout = (LinearLayout) headerView.findViewById(R.id.omitting_time_ll);
        monthRecordLayout = (LinearLayout) headerView.findViewById(R.id.ll_month_rec);

        statusText = (TextView) headerView.findViewById(R.id.status);
        onTimeText = (TextView) headerView.findViewById(R.id.on_time);
        overTimeText = (TextView) headerView.findViewById(R.id.over_time);
        omittingTimeText = (TextView) headerView.findViewById(R.id.omitting_time);

        onTimeLayout.setOnClickListener(this);
        overTimeLayout.setOnClickListener(this);
        omittingTimeLayout.setOnClickListener(this);

        // The filter tag decides which box gets the selected border: 1 on_time_ll, 2 over_time_ll,
        // 3 omitting_time_ll, any other value none. A null tag leaves the backgrounds as inflated.
        if (recyclerView.getTag() != null) {
            switch ((int) recyclerView.getTag()) {
                case 1:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                    overTimeLayout.setBackgroundResource(R.drawable.green_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.green_border);
                    break;
                case 2:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                    omittingTimeLayout.setBackgroundResource(R.drawable.green_border);
                    break;
                case 3:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.green_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                    break;
                default:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.green_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.green_border);
                    break;
            }
        }
    }

    /**
     * Writes into the current header, so addHeaderView must have run first. With isVisible the
     * header shows the month title, the three boxes and their counts; otherwise it shows only the
     * plain title and ignores the count arguments.
     */
    private void updateMonthSummary(boolean isVisible, String onTimeString, String overTimeString, String omittingString) {
        if (isVisible) {
            statusText.setText(getString(R.string.month_medication));
            omittingTimeLayout.setVisibility(View.VISIBLE);
            onTimeLayout.setVisibility(View.VISIBLE);
            overTimeLayout.setVisibility(View.VISIBLE);
            monthRecordLayout.setVisibility(View.VISIBLE);
            onTimeText.setText(onTimeString);
            overTimeText.setText(overTimeString);
            omittingTimeText.setText(omittingString);
        } else {
            statusText.setText(getString(R.string.medication));
            omittingTimeLayout.setVisibility(View.GONE);
            onTimeLayout.setVisibility(View.GONE);
            overTimeLayout.setVisibility(View.GONE);
            monthRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        ToastUtils.showShortToast(getString(R.string.not_record));
        if (records.size() > 0) {
            records.clear();
        }
        if (medicationAdapter == null) {
            medicationAdapter = new MedicationAdapter();
        }
        medicationAdapter.setData(records);

        //按天的记录
        if (alarmClocks.size() > 0) {
            alarmClocks.clear();
        }
        if (facilityAdapter == null) {
            facilityAdapter = new FacilityAdapter(1);
        }
        facilityAdapter.setData(alarmClocks);

        // Header text views exist only after addHeaderView has run; checking onTimeText covers all
        // three because they are set together.
        if (onTimeText != null) {
            onTimeText.setText("");
            overTimeText.setText("");
            omittingTimeText.setText("");
        }
        slSchedule.removeHints(slSchedule.getAllHints());
    }

    @Override
    public void showEquipments(List<EquipmentBean> list) {
        if (equipments.size() > 0) {
            equipments.clear();
            popDevices.clear();
        }
        // The fragment keeps the caller's list object itself from here on.
        equipments = list;
        if (equipments.size() > 0) {
            selectedEquipment = findSelectedEquipment(equipments);
            updateToolBarIcon(selectedEquipment.getRole() == 1);
            for (EquipmentBean equipment : equipments) {
                // The label format patient-device matches the titles that onEvent compares.
                popDevices.add(new PopDeviceBean(equipment.getPatient_name() + "-" + equipment.getMy_device_name(), equipment.getRole()));
            }
            updateToolBarTitle(selectedEquipment.getRole() == 1, selectedEquipment.getPatient_name() + "-" + selectedEquipment.getMy_device_name());
            rvScheduleList.setTag(0);
        } else {
            selectedEquipment = null;
            toolBarCenter.setText("");
            toolBarCenter.setCompoundDrawables(null, null, null, null);
            detachView();
            showNoDeviceState();
        }
        if (selectedEquipment != null) {
            String selectDate;
            if (TextUtils.isEmpty(selectedFullDate)) {
                selectDate = String.format("%04d", slSchedule.getCurrentSelectYear()) + "-"
                        + String.format("%02d", slSchedule.getCurrentSelectMonth() + 1) + "-"
                        + String.format("%02d", slSchedule.getCurrentSelectDay());
            } else {
                selectDate = selectedFullDate;
            }
            ((RecordPresenter2) presenter).loadDayRecord(selectedEquipment.getDevice_id(), selectDate);
        }
    }

    @Override
    public void showMonthRecord(RecordMonthBean bean) {
        if (bean != null) {
            if (!bean.isAutoDisplay()) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (medicationAdapter == null) {
                    medicationAdapter = new MedicationAdapter();
                }
                rvScheduleList.setAdapter(medicationAdapter);
                addHeaderView(rvScheduleList, null, medicationAdapter);

                if (records.size() > 0) {
                    records.clear();
                }
                // Clearing this makes the next calendar tap reload its day, even if it is the day
                // tapped last.
                selectedFullDate = null;

                updateMonthSummary(true, bean.getCount_ontime() + "", bean.getCount_overtime() + "", bean.getCount_omitting() + "");

                records = bean.getRecords();
                medicationAdapter.setData(records);
                if (bean.getRecords().size() <= 0) {
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.GONE);
                }
            }

            // Previous hints are removed before the new set is added.
            slSchedule.removeHints(slSchedule.getAllHints());

            for (RecordsBean dateBean : bean.getRecords()) {
                if (dateBean.getStatus() == 1) {
                    Date date = DisplayUtils.parseDate(dateBean.getDate());
                    onTimeDays.add(CalendarDay.from(date));
                    // A hint holds only the day of month, taken from the parsed record date.
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 1));
                } else if (dateBean.getStatus() == 2 || dateBean.getStatus() == 3) {
                    Date date = DisplayUtils.parseDate(dateBean.getDate());
                    overTimeDays.add(CalendarDay.from(date));
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 2));
                } else if (dateBean.getStatus() == 4) {
                    Date date = DisplayUtils.parseDate(dateBean.getDate());
                    omittingDays.add(CalendarDay.from(date));
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 3));
                }
            }

            // 最后一天的标记只在当前选中的月份显示
            if (!TextUtils.isEmpty(bean.getLast_day())) {
                Date last_date = DisplayUtils.parseDate(bean.getLast_day());
                // getMonth and getCurrentSelectMonth are both zero-based, so they compare
                // directly.
                if (getMonth(last_date) == slSchedule.getCurrentSelectMonth()) {
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(last_date), 99));
                }
            }
            // If the month view is not built yet, the bean is kept in slSchedule's tag for
            // onHiddenChanged to replay; otherwise the tag is cleared.
            if (slSchedule.getMonthCalendar().getCurrentMonthView() == null) {
                slSchedule.setTag(bean);
            } else {
                slSchedule.setTag(null);
            }
        }
    }

    @Override
    public void showDayRecord(RecordDayBean bean) {
        if (selectedEquipment != null) {
            ((RecordPresenter2) presenter).loadMonthRecord(selectedEquipment.getDevice_id(),
                    "0", selectedDate, false, true);
        }
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        if (selectedEquipment != null) {
            UserPreferences.getInstance().putInt("device_id", selectedEquipment.getDevice_id());
        }

        if (facilityAdapter == null) {
            facilityAdapter = new FacilityAdapter(1);
        }
        rvScheduleList.setAdapter(facilityAdapter);
        // The header is added before updateMonthSummary, which writes into this header's views.
        addHeaderView(rvScheduleList, facilityAdapter, null);

        alarmClocks = bean.getAlarmclock();
        facilityAdapter.setData(alarmClocks);
        updateMonthSummary(false, "", "", "");
        if (bean.getAlarmclock().size() <= 0) {
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the day of month, for example 9 for the 9th, which showMonthRecord uses as the hint
     * position.
     */
    private int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> equipmentBeans) {

    }

}
