/*
 * Fragment that shows medication records for one device on a schedule calendar with a list
 * underneath. The presenter answers through the RecordView callbacks. initContent asks for the
 * equipment list, showEquipments picks the matching equipment and requests a day record, and
 * showDayRecord shows alarm clocks and requests the month record. showMonthRecord then fills the
 * statistics header, the record list and the calendar's day hints. State shared across these steps
 * lives in fields and view tags: the list's tag holds the selected statistics filter, slSchedule's
 * tag holds a month record waiting for its view, and currentDate and selectedDate track the shown
 * month and last requested day.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleState;
import com.jeek.calendar.widget.calendar.schedule.ScheduleHint;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.FacilityAdapter;
import com.dorrevik.cn.adapter.MedicationAdapter;
import com.dorrevik.cn.bean.AlarmclocksBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.bean.RecordsBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.util.DateUtils;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MedicationPlanActivity;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.OutlinedDayDecorator;
import com.dorrevik.cn.widget.SelectedDayDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the presenter's RecordView callbacks, handles clicks for the month arrows and the
 * header's statistics boxes, and receives pull-to-refresh as onRefresh.
 */
public class M126RecordFragment extends BaseFragment implements RecordView, View.OnClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @Bind(R.id.rvScheduleList)
    ScheduleRecyclerView rvScheduleList;
    @Bind(R.id.slSchedule)
    ScheduleLayout slSchedule;
    private MedicationAdapter medicationAdapter;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout onTimeLayout;
    private LinearLayout overTimeLayout;
    private LinearLayout omittingTimeLayout;
    private LinearLayout monthRecordLayout;
    private LinearLayout dayLayout;
    private LinearLayout monthLayout;
    private TextView statusText;
    private TextView onTimeText;
    private TextView overTimeText;
    private TextView omittingTimeText;
    private TextView monthText;
    private TextView dayStatusText;
    /**
     * Records currently handed to medicationAdapter; showMonthRecord replaces it with the month
     * record's own list.
     */
    private List<RecordsBean> records;
    private String[] weekDays;

    private HomeDeviceBean device;
    private EquipmentBean equipment;
    private FacilityAdapter facilityAdapter;
    private List<EquipmentBean> equipments;
    private List<AlarmclocksBean> alarmClocks;
    /**
     * Days collected from month records by status: this list takes status 1, the next takes 2 and
     * 3, the third takes 4.
     */
    private List<CalendarDay> firstMarkedDays;
    private List<CalendarDay> secondMarkedDays;
    private List<CalendarDay> thirdMarkedDays;
    @Bind(R.id.tv_calender_title)
    TextView tvCalenderTitle;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.pre_month)
    ImageView pre_month;
    @Bind(R.id.next_month)
    ImageView next_month;
    @Bind(R.id.hint)
    TextView hint;
    /**
     * Shown month used as the month argument of every loadMonthRecord call; onClickDate sets it as
     * zero-padded year-month, e.g. "2016-06".
     */
    private String currentDate;
    /**
     * Zero-padded date of the last day record requested from a calendar tap; null or empty means
     * none, which makes showEquipments fall back to the calendar's own selection.
     */
    private String selectedDate;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_m126_record;
    }

    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);

        // Replaces the bound list with the one the schedule layout actually uses, so the adapter,
        // layout manager and filter tag all land on the list slSchedule manages.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        // Besides 0, the tag takes 1, 2 or 3 for the selected header box; addHeader reads it to
        // choose border highlights and onClick reads it to toggle.
        rvScheduleList.setTag(0);//0对应：没有条目选中
        rvScheduleList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(mLayoutManager);
        medicationAdapter = new MedicationAdapter();
        rvScheduleList.setAdapter(medicationAdapter);

        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        // Pull-to-refresh goes to this fragment's own onRefresh, and the loadEquipments call that
        // follows starts the equipments, day record and month record chain.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                M126RecordFragment.this.onRefresh();
            }
        });
        ((RecordPresenter2) presenter).loadEquipments();
    }

    /**
     * The lists are created here so callbacks that call size or clear before any data arrives do
     * not meet null; selectedDate starts empty rather than null.
     */
    public M126RecordFragment() {
        new SelectedDayDecorator();
        new OutlinedDayDecorator();
        equipments = new ArrayList<>();
        alarmClocks = new ArrayList<>();
        firstMarkedDays = new ArrayList<>();
        secondMarkedDays = new ArrayList<>();
        thirdMarkedDays = new ArrayList<>();
        selectedDate = "";
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is built with the host activity and is cast to RecordPresenter2 at every
        // call site.
        return new RecordPresenter2(getActivity());
    }

    @Override
    public void initViews() {
        // records must exist before detachView or showMonthRecord run, since both call
        // records.size().
        records = new ArrayList<>();
        List<AlarmclocksBean> mAlarmclocksBeen = new ArrayList<>();

        // Indexed in updateStatsHeader by day of week minus one, so the array's order decides
        // which weekday name appears.
        weekDays = getResources().getStringArray(R.array.week_days);
        pre_month.setOnClickListener(this);
        next_month.setOnClickListener(this);
        initCalendar();
        RecordsBean record = new RecordsBean();
        record.setDate("2016-06-10");
        record.setStatus(1);

        // The fragment must be created with arguments holding a HomeDeviceBean under "data";
        // findCurrentEquipment later parses its device id.
        Bundle bundle = getArguments();
        device = (HomeDeviceBean) bundle.getSerializable("data");
    }

    /**
     * Sets the title to the current month and turns calendar taps into day record requests.
     */
    private void initCalendar() {
        currentDate = DisplayUtils.formatYearMonth(new Date());
        tvCalenderTitle.setText(currentDate);
        slSchedule.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // The calendar reports a 0-based month, so year 2016, month 5, day 9 gives
                // calendarDate "2016-06" and registerDate "2016-06-09".
                month+=1;
                String calendarDate = String.format("%04d",year) + "-" + String.format("%02d",month);
                String registerDate = String.format("%04d",year) + "-" + String.format("%02d",month)  + "-" + String.format("%02d",day);

                // Moving to another month clears selectedDate, so the first tap in the new month
                // always loads even if it matches the old day string.
                if (!calendarDate.equals(currentDate)) {
                    selectedDate = null;
                    currentDate = calendarDate;
                }

                // Tapping the already-selected day does not reload, and nothing is requested until
                // showEquipments has chosen an equipment.
                if (!registerDate.equals(selectedDate) ) {
                    selectedDate = registerDate;
                    if (equipment != null) {

                        ((RecordPresenter2) presenter).loadDayRecord(equipment.getDevice_id(), registerDate);
                    }
                }
                currentDate = calendarDate;
                tvCalenderTitle.setText(currentDate);
            }

            @Override
            public void onPageChange(int year, int month, int day) {

            }
        });
    }

    /**
     * Stops the refresh spinner if running and shows the network error toast.
     */
    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    /**
     * Puts multiStateView in state 0 and builds the admin icon, or the supervise icon when not
     * admin, each sized to its intrinsic bounds.
     */
    private void updateRoleIcons(boolean isAdmin) {
        multiStateView.setViewState(0);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.xuanze_white);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin) {
            drawable = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }



    /**
     * The presenter's notion of an active view here is simply whether the device has a network
     * connection.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    /**
     * Returns a 0-based month, the same base as slSchedule.getCurrentSelectMonth, so
     * showMonthRecord compares them directly; a June date gives 5.
     */
    private int getMonthOfDate(Date mDate) {
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTime(mDate);
        return mcalendar.get(Calendar.MONTH);
    }

    /**
     * Matches the list entry whose integer device id equals the fragment's device id parsed from
     * its string, and falls back to the first entry; an empty list throws
     * IndexOutOfBoundsException and a non-numeric id throws NumberFormatException.
     */
    private EquipmentBean findCurrentEquipment(List<EquipmentBean> equipments) {
        for (EquipmentBean mEquipmentBean : equipments) {
            if (mEquipmentBean.getDevice_id() == Integer.parseInt(device.getDevice_id())) {
               return mEquipmentBean;
            }
        }
        return equipments.get(0);
    }

    @Override
    public void showEquipments(List<EquipmentBean> equipments) {
        if (this.equipments.size() > 0) {
            this.equipments.clear();
        }
        this.equipments = equipments;
        // Role 1 is passed as the admin flag to both role helpers; the title joins patient name
        // and device name with "-".
        equipment = findCurrentEquipment(this.equipments);
        updateRoleIcons(equipment.getRole() == 1);
        updateRoleDrawables(equipment.getRole() == 1, equipment.getPatient_name() + "-" + equipment.getMy_device_name());

        // A new equipment list resets the header filter to none.
        rvScheduleList.setTag(0);
        if (equipment != null) {
            String date;
            // Prefers the last tapped day; otherwise builds the date from the calendar's selection
            // with the month shifted by one, e.g. 2016, 5, 9 becomes "2016-06-09".
            if(!TextUtils.isEmpty(selectedDate)){
                date  = selectedDate;
            }else{
                date  = String.format("%04d",slSchedule.getCurrentSelectYear()) + "-" + String.format("%02d",(slSchedule.getCurrentSelectMonth()+1)) + "-" + String.format("%02d",slSchedule.getCurrentSelectDay());
            }
            ((RecordPresenter2) presenter).loadDayRecord(equipment.getDevice_id(),date);
        }
    }

    /**
     * Only request code 22 triggers a reload of the equipment list; every other code is ignored.
     */
    @Override
    public void onEvent(int requestCode, Object data) {

        if (requestCode == 22) {
            ((RecordPresenter2) presenter).loadEquipments();
        }


    }

    /**
     * Does nothing for an empty title; otherwise builds the same admin or supervise icon set as
     * updateRoleIcons.
     */
    private void updateRoleDrawables(boolean isAdmin, String title) {
        if (!TextUtils.isEmpty(title)) {
            Drawable drawable1 = getResources().getDrawable(R.mipmap.xuanze_white);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_admin);
            if (!isAdmin) {
                drawable = getResources().getDrawable(R.mipmap.icon_supervise);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is the medication plan request
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            // After the plan screen returns OK, the filter resets and the month for currentDate is
            // reloaded unfiltered ("0").
            rvScheduleList.setTag(0);
            ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, false,false);
        }
    }

    /**
     * Inflates a new header on every call and attaches it to whichever adapter is non-null, then
     * points every header field at the new views, so later updates always hit the latest header.
     * The three statistics boxes and the month label send clicks to onClick.
     */
    private void addHeader(RecyclerView rvList, FacilityAdapter facilityAdapter, MedicationAdapter medicationAdapter) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.record_header_item, rvList, false);
        if (facilityAdapter != null) {
            facilityAdapter.setHeaderView(headerView);
        }
        if (medicationAdapter != null) {
            medicationAdapter.setHeaderView(headerView);
        }

        onTimeLayout = (LinearLayout) headerView.findViewById(R.id.on_time_ll);
        overTimeLayout = (LinearLayout) headerView.findViewById(R.id.over_time_ll);
        omittingTimeLayout = (LinearLayout) headerView.findViewById(R.id.omitting_time_ll);
        monthRecordLayout = (LinearLayout) headerView.findViewById(R.id.ll_month_rec);
        dayLayout = (LinearLayout) headerView.findViewById(R.id.ll_day);
        monthLayout = (LinearLayout) headerView.findViewById(R.id.ll_month);
        monthText = (TextView) headerView.findViewById(R.id.month);
        statusText = (TextView) headerView.findViewById(R.id.status);
        onTimeText = (TextView) headerView.findViewById(R.id.on_time);
        overTimeText = (TextView) headerView.findViewById(R.id.over_time);
        omittingTimeText = (TextView) headerView.findViewById(R.id.omitting_time);
        dayStatusText = (TextView) headerView.findViewById(R.id.day_status);
        onTimeLayout.setOnClickListener(this);
        overTimeLayout.setOnClickListener(this);
        omittingTimeLayout.setOnClickListener(this);
        monthText.setOnClickListener(this);

        // Tag 1 highlights the on-time box, 2 the over-time box, 3 the omitting box, and any other
        // value leaves all three plain; with a null tag the inflated backgrounds stay.
        if (rvList.getTag() != null) {
            int isSelected = (Integer) rvList.getTag();
            switch (isSelected) {
                case 1:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                    overTimeLayout.setBackgroundResource(R.drawable.yellow_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
                    break;
                case 2:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.yellow_border_select);
                    omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
                    break;
                case 3:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.yellow_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.red_border_select);
                    break;
                default:
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    overTimeLayout.setBackgroundResource(R.drawable.yellow_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
                    break;
            }
        }
    }

    /**
     * Stops the spinner if running and shows the message as a short toast.
     */
    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the screen to an empty state: shows the no-record toast, hands empty lists to both
     * adapters (creating them if needed), blanks the counts and removes every calendar hint.
     */
    @Override
    public void detachView() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(getString(R.string.not_record));
        if (records.size() > 0) {
            records.clear();
        }

        if (medicationAdapter == null) {
            medicationAdapter = new MedicationAdapter();
        }
        medicationAdapter.setData(records);
        if (alarmClocks.size() > 0) {
            alarmClocks.clear();
        }

        if (facilityAdapter == null) {
            facilityAdapter = new FacilityAdapter(1);
        }
        facilityAdapter.setData(alarmClocks);

        // The count views exist only after addHeader has run; all three are assigned together, so
        // checking one covers the others.
        if (onTimeText != null) {
            onTimeText.setText("");
            overTimeText.setText("");
            omittingTimeText.setText("");
        }
        slSchedule.removeHints(slSchedule.getAllHints());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, which supplies the inflated root the ViewBinder
        // searches.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // re-apply a month record that arrived before the month view existed
        if (!hidden && slSchedule.getTag() != null) {
            // The record is re-applied 300 ms later; showMonthRecord clears the tag if the month
            // view exists by then, or stores it again otherwise.
            slSchedule.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMonthRecord((RecordMonthBean) slSchedule.getTag());
                }
            }, 300L);
        }
    }

    /**
     * Month mode shows the three count boxes with the given strings; day mode hides them and shows
     * the calendar's selected date with its weekday. It needs addHeader to have run first, or its
     * fields are null.
     */
    private void updateStatsHeader(boolean isMonth, String onTimeCount, String overTimeCount, String ommittingTimeCount) {
        if (isMonth) {
            monthLayout.setVisibility(View.VISIBLE);
            dayLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.month_medication));
            omittingTimeLayout.setVisibility(View.VISIBLE);
            onTimeLayout.setVisibility(View.VISIBLE);
            overTimeLayout.setVisibility(View.VISIBLE);
            monthRecordLayout.setVisibility(View.VISIBLE);
            onTimeText.setText(onTimeCount);
            overTimeText.setText(overTimeCount);
            omittingTimeText.setText(ommittingTimeCount);
        } else {
            monthLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.medication));
            omittingTimeLayout.setVisibility(View.GONE);
            onTimeLayout.setVisibility(View.GONE);
            overTimeLayout.setVisibility(View.GONE);
            monthRecordLayout.setVisibility(View.GONE);

            //java Calendar会把每个月的月份下标从 0 - 11 ，所以要加1
            String dateStr = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth()+1) + "-" + slSchedule.getCurrentSelectDay();

            // The date is built without padding, e.g. "2016-6-9", and normalized before the
            // weekday lookup.
            dateStr = DateUtils.normalizeDate(dateStr);
            try {
                // If the weekday lookup throws, the trace is printed and the date is shown without
                // the weekday suffix.
                dateStr = dateStr + "   " + weekDays[(DateUtils.getDayOfWeek(dateStr) - 1)];
            } catch (Exception e) {
                e.printStackTrace();
            }

            dayStatusText.setText(dateStr);
        }

    }

    /**
     * Each statistics box toggles: clicking the box whose number is already in the tag sets it
     * back to 0 and reloads with filter "0"; otherwise the tag becomes 1, 2 or 3 and the filter
     * "1", "3" or "4". For example, with tag 2 a click on over_time_ll resets to tag 0 and filter
     * "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.on_time_ll:
                if (equipment != null) {
                    if (rvScheduleList.getTag() != null && (Integer) rvScheduleList.getTag() == 1) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, true,false);
                    } else {
                        rvScheduleList.setTag(1);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "1", currentDate, true,false);
                    }
                }
                break;
            case R.id.over_time_ll:
                if (equipment != null) {
                    if (rvScheduleList.getTag() != null && (Integer) rvScheduleList.getTag() == 2) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, true,false);
                    } else {
                        rvScheduleList.setTag(2);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "3", currentDate, true,false);
                    }
                }
                break;
            case R.id.omitting_time_ll:
                if (equipment != null) {
                    if (rvScheduleList.getTag() != null && (Integer) rvScheduleList.getTag() == 3) {
                        rvScheduleList.setTag(0);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, true,false);
                    } else {
                        rvScheduleList.setTag(3);
                        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "4", currentDate, true,false);
                    }
                }
                break;
            // Opens the plan screen for the current device under request code 120, which
            // onActivityResult matches; without an equipment it only shows a toast.
            case R.id.toolBar_left:
            case R.id.toolBar_left_text:
                if (equipment != null) {
                    Intent intent = new Intent(getActivity(), MedicationPlanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", equipment.getDevice_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 120);
                } else {
                    ToastUtils.showShortToast(getString(R.string.begin_bundle));
                }
                break;
            // The month label clears any filter and reloads the whole month.
            case R.id.month:
                if (equipment != null) {
                    rvScheduleList.setTag(0);
                    ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, true,false);
                }
                break;
            // The arrows page the month calendar when the schedule is open and the week calendar
            // otherwise.
            case R.id.pre_month:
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
        }
    }

    /**
     * With an equipment loaded the whole load chain restarts; without one the screen is cleared
     * through detachView.
     */
    @Override
    public void onRefresh() {
        if (equipment != null) {
            ((RecordPresenter2) presenter).loadEquipments();
        } else {
            detachView();
        }
    }




    @Override
    public void onLoadMore() {

    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> data) {

    }

    /**
     * A null record is ignored. When the record is not auto-display, the list switches to the
     * medication adapter with a fresh header, the month counts and the records; calendar hints are
     * rebuilt in every case.
     */
    @Override
    public void showMonthRecord(RecordMonthBean mData) {
        if(mData == null)
            return;
        if(!mData.isAutoDisplay()) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (medicationAdapter == null) {
                medicationAdapter = new MedicationAdapter();
            }
            rvScheduleList.setAdapter(medicationAdapter);
            addHeader(rvScheduleList, null, medicationAdapter);

            if (records.size() > 0) {
                records.clear();
            }
            // Clearing selectedDate makes the next tap on any day request a day record again.
            selectedDate =null;
            updateStatsHeader(true, mData.getCount_ontime() + "", mData.getCount_overtime() + "",
                    mData.getCount_omitting() + "");
            records = mData.getRecords();
            medicationAdapter.setData(records);

            if(mData.getRecords().size() <= 0){
                hint.setVisibility(View.VISIBLE);
            }else{
                hint.setVisibility(View.GONE);
            }
        }

        // Hints are rebuilt from scratch: status 1 gives hint level 1, status 2 or 3 gives level
        // 2, status 4 gives level 3, and other statuses add nothing. A record dated 2016-06-10
        // with status 3 adds ScheduleHint(10, 2).
        slSchedule.removeHints(slSchedule.getAllHints());
        for(RecordsBean bean:mData.getRecords()) {
            switch (bean.getStatus()) {
                case 1:
                    Date date = DisplayUtils.parseDate(bean.getDate());
                    firstMarkedDays.add(CalendarDay.from(date));
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 1));
                    break;
                case 2:
                case 3:
                    date = DisplayUtils.parseDate(bean.getDate());
                    secondMarkedDays.add(CalendarDay.from(date));
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 2));
                    break;
                case 4:
                    date = DisplayUtils.parseDate(bean.getDate());
                    thirdMarkedDays.add(CalendarDay.from(date));
                    slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 3));
                    break;
            }
        }

        // The last day gets hint level 99 only when its 0-based month equals the calendar's
        // selected month.
        if (!TextUtils.isEmpty(mData.getLast_day())) {
            Date date = DisplayUtils.parseDate(mData.getLast_day());
            if(getMonthOfDate(date) == slSchedule.getCurrentSelectMonth()){
                slSchedule.addHint(new ScheduleHint(getDayOfMonth(date), 99));
            }
        }

        // Without a built month view the hints cannot show, so the record is kept in the tag for
        // onHiddenChanged to apply later.
        if(slSchedule.getMonthCalendar().getCurrentMonthView() == null){
            slSchedule.setTag(mData);//month view not ready yet, re-applied in onHiddenChanged
        }else{
            slSchedule.setTag(null);
        }
    }

    /**
     * First requests the month record for currentDate so the calendar hints follow the day view,
     * then shows that day's alarm clocks in the facility adapter, switches the header to day mode
     * and stores the device id in UserPreferences.
     */
    @Override
    public void showDayRecord(RecordDayBean mData) {


        ((RecordPresenter2) presenter).loadMonthRecord(equipment.getDevice_id(), "0", currentDate, false,true);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (equipment != null) {
            UserPreferences.getInstance().putInt("device_id", equipment.getDevice_id());
        }

        if (facilityAdapter == null) {
            facilityAdapter = new FacilityAdapter(1);
        }
        rvScheduleList.setAdapter(facilityAdapter);
        addHeader(rvScheduleList, facilityAdapter, null);

        alarmClocks = mData.getAlarmclock();
        facilityAdapter.setData(alarmClocks);

        updateStatsHeader(false, "", "", "");
        // The hint text is shown only when the day has no alarm clocks.
        if(mData.getAlarmclock().size() <= 0){
            hint.setVisibility(View.VISIBLE);
        }else{
            hint.setVisibility(View.GONE);
        }
    }

    // 获取日期中的日
    private int getDayOfMonth(Date date) {
        // Returns the 1-based day of the month, e.g. 10 for June 10, which ScheduleHint uses as
        // the day to mark.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
}
