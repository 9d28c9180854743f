/*
 * Shows a device's medication records against a schedule calendar, with a list header that
 * switches between a single-day view and a month summary. Calendar taps, the header's month,
 * on-time and omitting areas, pull-to-refresh and event 41 each call RecordPresenter.loadRecords
 * with the selected month and a numeric type; the month arrows only page the calendar.
 * showM105Record takes a loaded response, caches it in recordBean and recordType, and picks the
 * adapter's list by type: a day, the whole month, status 1 or status 2. It then rebuilds the
 * calendar marks from every record in the response. detachView empties the list, the counts and
 * the marks.
 */
package com.dorrevik.cn.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleHint;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleState;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M105RecordAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.bean.M105RecordStateBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.RecordPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.DateUtils;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.widget.M105RecordDialog;
import com.dorrevik.cn.widget.MultiStateView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the arrows and header areas, the pull-to-refresh target and an
 * EventBus listener. Most of these paths cast presenter to RecordPresenter, so createPresenter
 * must keep returning that type.
 */
public class BluetoothRecordFragment extends BaseFragment implements M105RecordView, View.OnClickListener
        , PullLoadMoreRecyclerView.PullLoadMoreListener, EventBus.MessageListener {

    private M105RecordAdapter adapter;
    @Bind(R.id.rvScheduleList)
    ScheduleRecyclerView rvScheduleList;
    @Bind(R.id.slSchedule)
    ScheduleLayout slSchedule;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    private View headerView;
    @Bind(R.id.tv_calender_title)
    TextView tvCalenderTitle;
    @Bind(R.id.pre_month)
    ImageView pre_month;
    @Bind(R.id.next_month)
    ImageView next_month;

    /**
     * These views live inside the list header that bindMonthHeader inflates, and they stay null
     * until initContent has run it.
     */
    private LinearLayout dayLayout, monthLayout, onTimeLayout, omittingTimeLayout, monthRecordLayout;
    private TextView dayStatusText, monthText, statusText, onTimeText, omittingTimeText;
    /**
     * Holds the items currently handed to the adapter. Each showM105Record replaces it and
     * detachView empties it.
     */
    private List<M105RecordStateBean> records;
    /**
     * Holds the last full response, so a tap on another day in the same month can refilter it
     * without a new request.
     */
    private M105RecordBean recordBean;
    private String[] weekDays;
    private String selectedMonth;
    /**
     * Holds the last tapped day as a zero-padded year-month-day string. It is read only by the
     * comparison in onClickDate and is reset to null when a new month is requested or a response
     * is shown.
     */
    private String selectedDay = "";
    /**
     * Type of the last shown response. onEvent reloads with it, so an event keeps the current
     * filter.
     */
    private int recordType = 1;
    private HomeDeviceBean device;
    @Bind(R.id.hint)
    TextView hint;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_record;
    }

    private void setupCalendar() {

        // onClickDate compares its own zero-padded year-month string against this initial value.
        this.selectedMonth = DisplayUtils.formatYearMonth(new Date());

        tvCalenderTitle.setText(selectedMonth);
        tvCalenderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month index is 0-based, so one is added without zero padding: index 2 gives
                // year-3, not year-03. Type 2 is shown by showM105Record in month mode.
                String date = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 2, device.getPatient_id(), date);
            }
        });

        slSchedule.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // Both keys are zero-padded: month index 2 and day 5 give year-03 and year-03-05.
                String monthFormat = String.format("%04d", year) + "-" + String.format("%02d", month + 1);
                String dayFormat = String.format("%04d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
                // A tap in another month drops the cached day and requests that month with type 1.
                // A tap in the same month refilters the cached recordBean for the newly selected
                // day through showM105Record, which changes no data while recordBean is null.
                if (!monthFormat.equals(selectedMonth)) {
                    selectedDay = null;
                    selectedMonth = monthFormat;
                    ((RecordPresenter) presenter).loadRecords(device.getDevice_id() + "", 1, device.getPatient_id() + "", selectedMonth);
                } else {
                    showM105Record(recordBean, 1);
                }
                if (!dayFormat.equals(selectedDay)) {
                    selectedDay = dayFormat;
                }
                // Both branches end with the title showing the tapped month.
                selectedMonth = monthFormat;
                tvCalenderTitle.setText(selectedMonth);
            }


            @Override
            public void onPageChange(int year, int month, int day) {
            }
        });
    }


    /**
     * Receive the date of every new status-1 or status-2 mark created in showM105Record, and keep
     * growing across reloads.
     */
    private List<CalendarDay> inTimeDays = new ArrayList<>();
    private List<CalendarDay> outTimeDays = new ArrayList<>();


    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Replaces the bound list with the one that slSchedule returns, so the layout manager,
        // adapter and header set below all go to that instance.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        rvScheduleList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(layoutManager);
        adapter = new M105RecordAdapter();
        // The offset starts at 1, and every shown response later sets it to that response's type.
        adapter.setDayOffset(1);
        rvScheduleList.setAdapter(adapter);
        // Must run before setHeaderView, because it inflates headerView, which is null until then.
        bindMonthHeader(rvScheduleList);
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M105RecordStateBean>() {
            @Override
            public void onItemClick(int position, M105RecordStateBean obj) {
                // Items with no drug details, or a null list, open no dialog.
                if (obj.getDrug_detail() == null || obj.getDrug_detail().size() <= 0)
                    return;
                // The dialog gets a new AlarmclockBean built from the item's alarm time, drug
                // details, drugs and status.
                M105RecordDialog m105RecordDialog = new M105RecordDialog((BaseActivity) getActivity(), 1,
                        new AlarmclockBean(obj.getAlarm_time(),
                                obj.getDrug_detail(),
                                obj.getDrugs(),
                                obj.getStatus()
                        ));
                m105RecordDialog.show();
            }
        });
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The call is qualified because a bare onRefresh() inside this anonymous listener
                // would call the listener's own method and recurse without end.
                BluetoothRecordFragment.this.onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tells apart, by id, the clicks from the two arrows and from the header's month text,
        // on-time area and omitting area; initViews and bindMonthHeader register this fragment on
        // all of them.
        switch (v.getId()) {
            case R.id.month:
                String date = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 2, device.getPatient_id(), date);
                break;
            case R.id.pre_month:
                // Each arrow moves the month pager by one page when the schedule is OPEN, and the
                // week pager otherwise.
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
            // Types 3 and 4 request the month again and then show only status-1 or status-2 items,
            // leaving the header texts as they were.
            case R.id.on_time_ll:
                String date1 = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 3, device.getPatient_id(), date1);
                break;
            case R.id.omitting_time_ll:
                String date2 = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 4, device.getPatient_id(), date2);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated rootView, so any use of the bound fields
        // must come after this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the eight bound fields back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // With no device there is nothing to request, so the list, counts and marks are cleared
        // instead.
        if (device != null) {
            String date = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
            ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 2, device.getPatient_id(), date);
        } else {
            detachView();
        }

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new RecordPresenter(getActivity());
    }

    @Override
    public void initViews() {
        // Requires arguments holding a HomeDeviceBean under "data". Missing arguments throw here,
        // and a missing entry leaves device null, in which case onRefresh clears the views instead
        // of loading.
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        records = new ArrayList<>();
        pre_month.setOnClickListener(this);
        next_month.setOnClickListener(this);
        // Weekday names are indexed from 0; showM105Record looks them up with
        // DateUtils.getDayOfWeek minus one.
        weekDays = getResources().getStringArray(R.array.week_days);
        setupCalendar();

        // The first load, type 1 for the selected date, is posted to the main thread after one
        // second. Any exception inside it is printed and swallowed instead of crashing the
        // fragment.
        rvScheduleList.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String date = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                    ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 1, device.getPatient_id(), date);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    public void hideLoading() {
        // Stops the spinner if it is showing, then always shows the network error toast, whatever
        // the cause.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    private void bindMonthHeader(RecyclerView recyclerView) {
        // Inflated against the list to get its layout parameters but not attached; the adapter
        // receives it as the header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.m105_record_month_header, recyclerView, false);
        dayLayout = (LinearLayout) headerView.findViewById(R.id.ll_day);
        monthLayout = (LinearLayout) headerView.findViewById(R.id.ll_month);
        monthText = (TextView) headerView.findViewById(R.id.month);
        dayStatusText = (TextView) headerView.findViewById(R.id.day_status);
        onTimeLayout = (LinearLayout) headerView.findViewById(R.id.on_time_ll);
        omittingTimeLayout = (LinearLayout) headerView.findViewById(R.id.omitting_time_ll);
        monthRecordLayout = (LinearLayout) headerView.findViewById(R.id.ll_month_rec);
        statusText = (TextView) headerView.findViewById(R.id.status);
        onTimeText = (TextView) headerView.findViewById(R.id.on_time);
        omittingTimeText = (TextView) headerView.findViewById(R.id.omitting_time);
        // These three areas share onClick with the arrows.
        onTimeLayout.setOnClickListener(this);
        omittingTimeLayout.setOnClickListener(this);
        monthText.setOnClickListener(this);
        // Both areas start with the unselected borders; types 3 and 4 in showM105Record switch one
        // of them to its _select drawable.
        onTimeLayout.setBackgroundResource(R.drawable.green_border);
        omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
    }


    /**
     * Keeps the items whose status equals the second argument (named day) and counts them, so at
     * most one total can be non-zero. With statuses 1, 2, 1, 3 and argument 1, two items are kept,
     * in-time is "2" and out-time is "0". A null input yields a new bean with nothing set.
     */
    private M105RecordBean filterRecordsByStatus(M105RecordBean records, int day) {
        M105RecordBean filterRecords = new M105RecordBean();
        if (records != null) {
            int in_time = 0, out_time = 0;
            List<M105RecordStateBean> filterList = new ArrayList<>();
            List<M105RecordStateBean> m105s = records.getDatas();
            if (m105s != null) {
                for (M105RecordStateBean m105 : records.getDatas()) {
                    if (m105.getStatus() == day) {
                        filterList.add(m105);
                        if (m105.getStatus() == 1) {
                            in_time++;
                        } else if (m105.getStatus() == 2) {
                            out_time++;
                        }
                    }
                }
            }
            filterRecords.setDatas(filterList);
            filterRecords.setTotal_in_time(in_time + "");
            filterRecords.setTotal_out_time(out_time + "");
        }
        return filterRecords;
    }

    @Override
    public boolean isActive() {
        // The view counts as active exactly when a network connection exists.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    /**
     * Matches on day of month only, so dates with the same day number in different months share
     * one mark. showM105Record removes every mark before it rebuilds them, and this method returns
     * the first match or null.
     */
    private ScheduleHint findHintForDate(Date date) {
        for (ScheduleHint scheduleHint : slSchedule.getAllHints()) {
            if (scheduleHint.getDay() == dayOfMonth(date))
                return scheduleHint;
        }
        return null;
    }

    @Override
    public void onEvent(int type, Object message) {
        // Event 41 reloads the selected month with the last shown type, so the current filter is
        // kept.
        if (type == 41) {
            String date = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
            ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), recordType, device.getPatient_id(), date);

        }
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clears the list in place and hands it back to the adapter, which then shows nothing.
        if (records.size() > 0) {
            records.clear();
        }
        adapter.setData(records);
        // onTimeText stays null until initContent has inflated the header, and omittingTimeText is
        // set in the same step, so a single check covers both.
        if (onTimeText != null) {
            onTimeText.setText("");
            omittingTimeText.setText("");
        }
        slSchedule.removeHints(slSchedule.getAllHints());
    }

    /**
     * Returns a day number from 1 to 31, read through a default-zone Calendar.
     */
    private int dayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Month mode shows the month block and both status areas with their counts, and ignores
     * dayNum. Day mode hides them and shows dayNum, and ignores both counts.
     */
    private void updateHeaderMode(boolean isMonthMode, String onTimeNum, String omittingTimeNum, String dayNum) {
        if (isMonthMode) {
            monthLayout.setVisibility(View.VISIBLE);
            dayLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.month_medication));
            omittingTimeLayout.setVisibility(View.VISIBLE);
            onTimeLayout.setVisibility(View.VISIBLE);
            monthRecordLayout.setVisibility(View.VISIBLE);

            onTimeText.setText(onTimeNum);
            omittingTimeText.setText(omittingTimeNum);
        } else {
            monthLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.medication));
            omittingTimeLayout.setVisibility(View.GONE);
            onTimeLayout.setVisibility(View.GONE);
            monthRecordLayout.setVisibility(View.GONE);
            dayStatusText.setText(dayNum);
        }
    }

    /**
     * Keeps the items whose alarm year, month and day strings equal the plain decimal numbers
     * given, so these fields must be unpadded: month 3 matches "3" but not "03". Status 1 counts
     * as in time and status 2 as out of time; items with any other status are kept but not
     * counted. A null input yields a new bean with nothing set.
     */
    private M105RecordBean filterRecordsByDate(M105RecordBean records, int year, int month, int day) {
        M105RecordBean filterRecords = new M105RecordBean();
        if (records != null) {
            int in_time = 0, out_time = 0;
            List<M105RecordStateBean> filterList = new ArrayList<>();
            List<M105RecordStateBean> m105s = records.getDatas();
            if (m105s != null) {
                for (M105RecordStateBean m105 : records.getDatas()) {
                    if (m105.getAlarm_year().equals(year + "") && m105.getAlarm_month().equals(month + "") && m105.getAlarm_date().equals(day + "")) {
                        filterList.add(m105);
                        if (m105.getStatus() == 1) {
                            in_time++;
                        } else if (m105.getStatus() == 2) {
                            out_time++;
                        }
                    }
                }
            }
            filterRecords.setDatas(filterList);
            filterRecords.setTotal_in_time(in_time + "");
            filterRecords.setTotal_out_time(out_time + "");
        }
        return filterRecords;
    }

    @Override
    public void showM105Record(M105RecordBean records, int type) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Apart from stopping the spinner, a null response changes nothing, not even recordType or
        // the list.
        if (records != null) {
            recordType = type;
            selectedDay = null;
            // The parameter shadows the records field, which this method reaches as this.records.
            recordBean = records;
            // Types 3 and 4 filter the whole cached month by status and mark the matching header
            // area as selected.
            if (type == 3) {
                this.records = filterRecordsByStatus(recordBean, 1).getDatas();
                onTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
            } else if (type == 4) {
                this.records = filterRecordsByStatus(recordBean, 2).getDatas();
                onTimeLayout.setBackgroundResource(R.drawable.green_border);
                omittingTimeLayout.setBackgroundResource(R.drawable.red_border_select);
            } else {
                String day = "";
                // Type 2 shows the whole month with the response's own totals. Any other type
                // shows the day selected in slSchedule, with totals counted from that day's items.
                if (type == 2) {
                    updateHeaderMode(true, records.getTotal_in_time() + "", records.getTotal_out_time() + "", day);
                    this.records = records.getDatas();
                    onTimeLayout.setBackgroundResource(R.drawable.green_border);
                    omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
                } else {
                    M105RecordBean r1 = filterRecordsByDate(recordBean, slSchedule.getCurrentSelectYear(),
                            slSchedule.getCurrentSelectMonth() + 1, slSchedule.getCurrentSelectDay());

                    // The day label is the normalized date, then three spaces and the weekday
                    // name, with getDayOfWeek taken as 1-based.
                    day = DateUtils.normalizeDate(slSchedule.getCurrentSelectYear() + "-"
                            + (slSchedule.getCurrentSelectMonth() + 1) + "-"
                            + slSchedule.getCurrentSelectDay());
                    // If the weekday lookup throws, the label keeps only the date.
                    try {
                        day += "   " + weekDays[DateUtils.getDayOfWeek(day) - 1];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    updateHeaderMode(false, r1.getTotal_in_time() + "", r1.getTotal_out_time() + "", day);
                    this.records = r1.getDatas();
                }
            }

            // The adapter receives the response type as its day offset, together with the chosen
            // list.
            adapter.setDayOffset(type);
            adapter.setData(this.records);

            // hint here is the empty-state TextView field; the loop below shadows that name with a
            // ScheduleHint.
            if (this.records.size() <= 0) {
                hint.setVisibility(View.VISIBLE);
            } else {
                hint.setVisibility(View.GONE);
            }

            // 有数据的日期下标
            slSchedule.removeHints(slSchedule.getAllHints());
            // Marks are built from every record in the response, not from the filtered list, so
            // the status and day filters leave the calendar unchanged.
            for (M105RecordStateBean m105 : records.getDatas()) {

                // The mark's date comes from the record's date string, not from its alarm year,
                // month and day fields.
                Date date = DisplayUtils.parseDate(m105.getDate());
                ScheduleHint hint = findHintForDate(date);

                // The first record seen for a day creates its mark: ScheduleHint(day, 1) for status 1
                // and ScheduleHint(day, 3) for status 2. Any later status-2 record on that day calls
                // setType(3) on the existing mark, so a day with any status 2 ends at 3 whatever the
                // order.
                // Other status values create no mark.
                if (hint == null) {
                    if (m105.getStatus() == 1) {
                        inTimeDays.add(CalendarDay.from(date));
                        slSchedule.addHint(new ScheduleHint(dayOfMonth(date), 1));
                    } else if (m105.getStatus() == 2) {
                        outTimeDays.add(CalendarDay.from(date));
                        slSchedule.addHint(new ScheduleHint(dayOfMonth(date), 3));
                    }


                } else {
                    if (m105.getStatus() == 2) {
                        hint.setType(3);
                        slSchedule.refreshHints();
                    }
                }

            }

            // The whole response is stored as slSchedule's tag only while its month view does not
            // yet exist; otherwise the tag is cleared.
            if (slSchedule.getMonthCalendar().getCurrentMonthView() == null) {
                slSchedule.setTag(records);
            } else {
                slSchedule.setTag(null);
            }

        }
    }

}
