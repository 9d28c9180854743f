/*
 * Shows a device's medication records for one month, both on a calendar and in a list, using
 * requests made through a RecordPresenter. Calendar taps, the header's month label, the on-time
 * and omitted panels, pull-to-refresh and event 41 all call loadRecords with a record type from 1
 * to 4 and a year-month string. Results arrive in showM105Record, which filters the month bean,
 * fills the adapter and colours calendar days by record status. These paths share the last month
 * bean, the current record type, the current month string and the header views. initHeader creates
 * the header views, and they must exist before showM105Record receives a non-null bean.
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

import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.M11XRecordAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.M105RecordBean;
import com.dorrevik.cn.bean.M105RecordStateBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.RecordPresenter;
import com.dorrevik.cn.util.DateUtils;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.widget.M11XRecordDialog;
import com.dorrevik.cn.widget.MultiStateView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 记录界面
 */
public class M11XBluetoothRecordFragment extends BaseFragment implements M105RecordView, View.OnClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener, EventBus.MessageListener {

    /**
     * Bound by the generated ViewBinder in onCreateView. initContent later replaces this reference
     * with the recycler view taken from slSchedule.
     */
    @Bind(R.id.rvScheduleList) ScheduleRecyclerView rvScheduleList;
    @Bind(R.id.slSchedule) ScheduleLayout slSchedule;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.tv_calender_title)
    TextView tvCalenderTitle;
    @Bind(R.id.pre_month)
    ImageView pre_month;
    @Bind(R.id.next_month)
    ImageView next_month;
    @Bind(R.id.hint)
    TextView hint;

    /**
     * Device passed in the fragment arguments under the key "data". Its device id and patient id
     * go with every load request.
     */
    private HomeDeviceBean device;
    private M11XRecordAdapter recordAdapter;
    /**
     * Rows currently handed to the adapter. showM105Record replaces the reference with a filtered
     * list, and detachView empties it.
     */
    private List<M105RecordStateBean> records;
    /**
     * Last non-null month bean given to showM105Record. A day click within the same month
     * re-filters this bean instead of loading again.
     */
    private M105RecordBean recordBean;

    /**
     * Header item
     */
    private View headerView;
    /**
     * Header views found in initHeader. They stay null until initContent runs, which is why
     * detachView checks onTimeText first.
     */
    private TextView monthText;
    private TextView dayStatusText;
    private LinearLayout dayLayout;
    private LinearLayout monthLayout;
    private TextView statusText;
    private LinearLayout onTimeLayout;
    private LinearLayout omittingTimeLayout;
    private LinearLayout monthRecordLayout;
    private TextView onTimeText;
    private TextView omittingTimeText;

    /**
     * Filled in showM105Record with each day that has a status 1 or status 2 record, but only when
     * no hint yet exists for that day of month.
     */
    private List<CalendarDay> inTimeDays = new ArrayList<>();
    private List<CalendarDay> outTimeDays = new ArrayList<>();

    /**
     * Month shown in the title. onClickDate compares it with a zero-padded year-month string to
     * decide whether a new month must be fetched.
     */
    private String currentMonth;
    /**
     * Last clicked date as year-month-day. It is set to null when the month changes and whenever
     * showM105Record shows new records.
     */
    private String selectedDate = "";

    /**
     * Weekday names from R.array.week_days. showM105Record indexes them with the day of week minus
     * one.
     */
    private String[] weekDays;
    /**
     * 1 表示按天 2 表示按月汇总 3 表示准时 4 表示漏服
     * */
    private int recordType= 1 ;

    /**
     * 这里初始化日历
     * Init the ScheduleLayout view
     */
    private void initCalendar() {
        // The title starts at today's month. Tapping it requests the monthly summary (type 2) for
        // the month selected in the calendar.
        currentMonth = DisplayUtils.formatYearMonth(new Date());
        tvCalenderTitle.setText(currentMonth);
        tvCalenderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month is one more than slSchedule's selected month index and is not
                // zero-padded. For example, year Y with month index 2 gives "Y-3". onRefresh,
                // onClick and onEvent build the same form.
                String month = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(),2,device.getPatient_id(),month);
            }
        });
        //Init the calendar click listener.
        slSchedule.setOnCalendarClickListener(new com.jeek.calendar.widget.calendar.OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // Both strings are zero-padded. For example, year 987, month index 0 and day 5
                // give "0987-01" and "0987-01-05".
                String month_ = String.format("%04d", year) + "-" + String.format("%02d", month +1);
                String dateStr_ = String.format("%04d", year) + "-" + String.format("%02d", month+1) + "-" + String.format("%02d", day);

                // A click in another month clears the selected date and requests that month by day
                // (type 1). A click within the current month re-renders the cached bean as a day
                // view, with no request.
                if(!month_.equals(currentMonth)){
                    selectedDate = null;
                    currentMonth = month_;

                    ((RecordPresenter) presenter).loadRecords(device.getDevice_id()+"",1,device.getPatient_id()+"",currentMonth);
                }else {
                    showM105Record(recordBean,1);
                }

                // Stores the clicked date. The title then shows the clicked month.
                if(!dateStr_.equals(selectedDate)) {
                    selectedDate = dateStr_;
                }
                currentMonth = month_;
                tvCalenderTitle.setText(currentMonth);
            }

            @Override
            public void onPageChange(int year, int month, int day) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_m11x_bluetooth_record;
    }

    @Override
    public void initViews() {

        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        records = new ArrayList<>();

        pre_month.setOnClickListener(this);
        next_month.setOnClickListener(this);
        weekDays = getResources().getStringArray(R.array.week_days);
        initCalendar();
        // The first by-day load of the selected month is posted one second after setup. Any
        // exception thrown while the request is built or sent is printed and dropped.
        rvScheduleList.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                String month_ = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                    ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 1, device.getPatient_id(), month_);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },1000);
    }

    @Override
    public void initContent() {

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The bound list is swapped for the one slSchedule returns, so the layout manager, adapter
        // and header are set on that list.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        rvScheduleList.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(layoutManager);

        recordAdapter = new M11XRecordAdapter();
        // Starts at day offset 1, matching the initial record type. showM105Record later replaces
        // the offset with the current record type.
        recordAdapter.setDayOffset(1);
        rvScheduleList.setAdapter(recordAdapter);

        // initHeader must run before setHeaderView, because it creates headerView and the header
        // fields that showM105Record uses.
        initHeader(rvScheduleList);
        recordAdapter.setHeaderView(headerView);
        recordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M105RecordStateBean>() {
            @Override
            public void onItemClick(int itemPosition, M105RecordStateBean item) {

                // Only rows with at least one drug detail open a dialog. The dialog receives the
                // alarm time, drug details, drugs and status wrapped in an AlarmclockBean.
                if(item.getDrug_detail() != null && item.getDrug_detail().size() > 0 ) {

                    M11XRecordDialog recordDialog = new M11XRecordDialog((BaseActivity) getActivity(), 1, new AlarmclockBean(item.getAlarm_time(),
                            item.getDrug_detail(), item.getDrugs(), item.getStatus()));
                    recordDialog.show();
                }
            }
        });
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        // The support-library listener forwards to this fragment's own onRefresh, which reloads
        // the selected month as a summary.
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                M11XBluetoothRecordFragment.this.onRefresh();
            }
        });
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the device has a network connection.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner, then shows the network-error toast on every call.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Resets the view to empty: the rows, the adapter data, the header totals and all calendar
        // hints.
        if(records.size() > 0) {
            records.clear();
        }
        recordAdapter.setData(records);

        // onTimeText stays null until initHeader runs. omittingTimeText is set in the same pass,
        // so checking one covers both.
        if(onTimeText != null) {
            onTimeText.setText("");
            omittingTimeText.setText("");
        }
        slSchedule.removeHints(slSchedule.getAllHints());
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if(device != null) {
            // With a device, pull-to-refresh requests the selected month as a summary (type 2).
            // Without one, the view is cleared instead.
            String month_ = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
            ((RecordPresenter) presenter).loadRecords(device.getDevice_id(), 2, device.getPatient_id(), month_);

        }else {
            detachView();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new RecordPresenter(getActivity());
    }

    /**
     * c_type chooses how the month bean is shown. Type 3 keeps only status 1 rows and highlights
     * the on-time panel, and type 4 keeps only status 2 rows and highlights the omitted panel.
     * Type 2 shows all rows with the month totals. Any other value shows the rows of the day
     * selected in slSchedule, with that day's totals and date. A null bean only stops the refresh
     * spinner.
     */
    @Override
    public void showM105Record(M105RecordBean recordBean, int c_type) {

        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(recordBean != null) {

            recordType = c_type ;
            selectedDate = null;
            this.recordBean = recordBean;

            // Types 3 and 4 swap the border drawables but do not call setSummaryVisible, so the
            // header keeps its previous month or day layout.
            if(recordType == 3) {//on time

                records = filterByStatus(this.recordBean, 1).getDatas();
                onTimeLayout.setBackgroundResource(R.drawable.green_border_select);
                omittingTimeLayout.setBackgroundResource(R.drawable.red_border);

            }else if (recordType == 4) {//omitting time

                records = filterByStatus(this.recordBean, 2).getDatas();
                onTimeLayout.setBackgroundResource(R.drawable.green_border);
                omittingTimeLayout.setBackgroundResource(R.drawable.red_border_select);

            }else if(recordType == 2) {
                setSummaryVisible(true,
                        recordBean.getTotal_in_time() + "", recordBean.getTotal_out_time() + "", "");

                records = recordBean.getDatas();

                onTimeLayout.setBackgroundResource(R.drawable.green_border);
                omittingTimeLayout.setBackgroundResource(R.drawable.red_border);
            }
            else {
                // filterByDate counts the status 1 and status 2 rows of the selected day. For
                // example, two on-time rows and one omitted row give totals "2" and "1".
                M105RecordBean dayRecord = filterByDate(this.recordBean,slSchedule.getCurrentSelectYear() ,
                        slSchedule.getCurrentSelectMonth()+1 , slSchedule.getCurrentSelectDay());

                String date_str = DateUtils.normalizeDate(slSchedule.getCurrentSelectYear() +"-" + (slSchedule.getCurrentSelectMonth()+1) + "-"+slSchedule.getCurrentSelectDay()) ;

                try{

                    // Appends the weekday name after three spaces. If getDayOfWeek throws or the
                    // index falls outside weekDays, the exception is printed and the date is shown
                    // without a weekday.
                    date_str += "   "+weekDays[DateUtils.getDayOfWeek(date_str)-1] ;

                }catch (Exception e) {
                    e.printStackTrace();
                }
                setSummaryVisible(false,dayRecord.getTotal_in_time() + "", dayRecord.getTotal_out_time() + "", date_str);
                records = dayRecord.getDatas();

            }

            // The record type is passed to the adapter as its day offset, replacing the 1 set in
            // initContent.
            recordAdapter.setDayOffset(recordType);
            recordAdapter.setData(records);

            // The empty-state hint shows when the filtered list has no rows, even if other days of
            // the month have records.
            if(records.size() <= 0) {
                hint.setVisibility(View.VISIBLE);
            }else {
                hint.setVisibility(View.GONE);
            }
            // clear original hints
            slSchedule.removeHints(slSchedule.getAllHints());
            // set  hints
            for (M105RecordStateBean record: recordBean.getDatas()) { // 按照时间添加颜色
                // Hints are rebuilt from every row of the full month bean, not from the filtered
                // list. Types 3 and 4 and the day view therefore still colour all days of the
                // month.
                Date date = DisplayUtils.parseDate(record.getDate());
                com.jeek.calendar.widget.calendar.schedule.ScheduleHint scheduleHint = findHintByDate(date);
                // The first status 1 row for a day adds a type 1 hint, and the first status 2 row
                // adds a type 3 hint. Rows with any other status add nothing.
                if(scheduleHint == null) {
                    if(record.getStatus() == 1) {
                        inTimeDays.add(CalendarDay.from(date));
                        slSchedule.addHint(new com.jeek.calendar.widget.calendar.schedule.ScheduleHint(getDayOfMonth(date), 1));
                    }else if(record.getStatus() == 2) {
                        outTimeDays.add(CalendarDay.from(date));
                        slSchedule.addHint(new com.jeek.calendar.widget.calendar.schedule.ScheduleHint(getDayOfMonth(date), 3));
                    }

                }else {
                    // Any status 2 row switches an existing hint to type 3, and no status 1 row
                    // switches it back. A single status 2 row therefore decides the day's colour.
                    if(record.getStatus() == 2) {
                        scheduleHint.setType(3);
                        slSchedule.refreshHints();
                    }
                }
            }

            // The bean is kept as slSchedule's tag only while the month calendar has no current
            // month view. Once it has one, the tag is cleared.
            if(slSchedule.getMonthCalendar().getCurrentMonthView() == null) {
                slSchedule.setTag(recordBean);
            }else {
                slSchedule.setTag(null);
            }
        }

    }

    /**
     * Init the header view
     */
    private void initHeader(RecyclerView listview) {
        // Inflated against the list so it takes the list's layout parameters, but not attached.
        // The adapter adds it as its header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.m11x_record_month_header, listview, false);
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

        // The on-time panel, the omitted panel and the month label all go to onClick, which
        // requests types 3, 4 and 2 for them.
        onTimeLayout.setOnClickListener(this);
        omittingTimeLayout.setOnClickListener(this);
        monthText.setOnClickListener(this);

        // Both panels start unselected. showM105Record swaps in the _select drawables for types 3
        // and 4.
        onTimeLayout.setBackgroundResource(R.drawable.green_border);
        omittingTimeLayout.setBackgroundResource(R.drawable.red_border);

    }

    @Override
    public void onClick(View v) {
        // Each request uses the calendar's selected year and one-based month. pre_month and
        // next_month only page the calendar and fetch nothing themselves.
        switch (v.getId()) {
            /**
             * 单位 月
             */
            case R.id.month : {

                String month = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(),2,device.getPatient_id(),month);
                break;
            }
            case R.id.next_month: {
                // When the schedule is open, the month pager moves one page. Otherwise the week
                // pager moves one page.
                if(slSchedule.getState() == com.jeek.calendar.widget.calendar.schedule.ScheduleState.OPEN) {
                    slSchedule.getMonthCalendar().setCurrentItem(slSchedule.getMonthCalendar().getCurrentItem()+1);
                }else {
                    slSchedule.getWeekCalendar().setCurrentItem(slSchedule.getWeekCalendar().getCurrentItem()+1);
                }

                break;
            }

            /**
             * 单位 准时
             */

            case R.id.on_time_ll: {
                String month = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(),3,device.getPatient_id(),month);
                break;
            }
            /**
             * 单位 逾期
             */
            case R.id.omitting_time_ll: {
                String month = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
                ((RecordPresenter) presenter).loadRecords(device.getDevice_id(),4,device.getPatient_id(),month);
                break;
            }
            /**
             * 上一页
             */
            case R.id.pre_month: {
                if(slSchedule.getState() == com.jeek.calendar.widget.calendar.schedule.ScheduleState.OPEN) {
                    slSchedule.getMonthCalendar().setCurrentItem(slSchedule.getMonthCalendar().getCurrentItem()-1);
                }else {
                    slSchedule.getWeekCalendar().setCurrentItem(slSchedule.getWeekCalendar().getCurrentItem()-1);
                }
                break;
            }

        }
    }

    /**
     * Show statistics
     */
    private void setSummaryVisible(boolean isShowMonthSummary, String onTime, String omittingTime, String text) {
        // The month form shows the on-time and omitted totals and hides the day row. The day form
        // shows only the dated heading and hides all three month panels.
        if(isShowMonthSummary) {
            monthLayout.setVisibility(View.VISIBLE);
            dayLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.monthly_summary));

            omittingTimeLayout.setVisibility(View.VISIBLE);
            onTimeLayout.setVisibility(View.VISIBLE);
            monthRecordLayout.setVisibility(View.VISIBLE);

            onTimeText.setText(onTime);
            omittingTimeText.setText(omittingTime);
        }else {
            monthLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.medication));

            omittingTimeLayout.setVisibility(View.GONE);
            onTimeLayout.setVisibility(View.GONE);
            monthRecordLayout.setVisibility(View.GONE);

            dayStatusText.setText(text);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the layout, so the @Bind fields are set before the
        // fragment uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field. A callback that runs after this, such as the
        // delayed first load, finds those fields null.
        ButterKnife.unbind(this);
    }

    /**
     * Returns a new bean holding only the rows whose status equals status, with totals counted
     * over those rows. Since only one status is kept, at least one of the two totals is "0". A
     * null bean gives a new bean on which nothing is set. A bean with null data gives an empty
     * list and zero totals.
     */
    private M105RecordBean filterByStatus(M105RecordBean bean, int status) {
        M105RecordBean recordBean = new M105RecordBean();

        if(bean != null) {
            List<M105RecordStateBean> datas = new ArrayList<>();
            int inTimeDays = 0, outTimeDays = 0;
            List<M105RecordStateBean> states = bean.getDatas();
            if(states != null) {
                for (M105RecordStateBean stateBean : bean.getDatas()) {
                    if(stateBean.getStatus() == status) {
                        datas.add(stateBean);
                        if(stateBean.getStatus() == 1) {
                            inTimeDays++;
                        }else if(stateBean.getStatus() == 2) {
                            outTimeDays++;
                        }
                    }
                }
            }
            recordBean.setDatas(datas);
            recordBean.setTotal_in_time(inTimeDays+"");
            recordBean.setTotal_out_time(outTimeDays+"");
        }
        return recordBean;
    }

    /**
     * Keeps the rows whose alarm year, month and day strings equal the plain decimal numbers. For
     * example, year 987, month 3 and day 5 match "987", "3" and "5" but not "03" or "05". Totals
     * count the status 1 and status 2 rows among them, and null input is handled as in
     * filterByStatus.
     */
    private M105RecordBean filterByDate(M105RecordBean bean, int  year,int moth,int day) {
        M105RecordBean recordBean = new M105RecordBean();
        if(bean != null) {
            List<M105RecordStateBean> datas = new ArrayList<>();
            int inTimeDays = 0, outTimeDays = 0;
            List<M105RecordStateBean> states = bean.getDatas();
            if(states != null) {
                for (M105RecordStateBean stateBean : bean.getDatas()) {
                    if(stateBean.getAlarm_year().equals(""+year) && stateBean.getAlarm_month().equals(""+moth) &&stateBean.getAlarm_date().equals(""+day)) {
                        datas.add(stateBean);
                        if(stateBean.getStatus() == 1) {
                            inTimeDays++;
                        }else if(stateBean.getStatus() == 2) {
                            outTimeDays++;
                        }
                    }
                }
            }
            recordBean.setDatas(datas);
            recordBean.setTotal_in_time(inTimeDays+"");
            recordBean.setTotal_out_time(outTimeDays+"");
        }
        return recordBean;
    }

    /**
     * Uses the default time zone of Calendar.getInstance(), so the day comes from the device's
     * local time.
     */
    private int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Matches on day of month only, returning the first hint with that day, or null. Hints from
     * different months that share a day number are not told apart.
     */
    private com.jeek.calendar.widget.calendar.schedule.ScheduleHint findHintByDate(Date date) {
        List<com.jeek.calendar.widget.calendar.schedule.ScheduleHint> hints = slSchedule.getAllHints();
        for (com.jeek.calendar.widget.calendar.schedule.ScheduleHint scheduleHint : hints) {
            if(scheduleHint.getDay() == getDayOfMonth(date))
                return scheduleHint;
        }
        return null;
    }

    /**
     * Event 41 reloads the selected month with the current recordType, so the user stays in the
     * same day, summary, on-time or omitted view.
     */
    @Override
    public void onEvent(int type, Object data) {
        // 41: reload the records of the current month
        if(type == 41) {
            String month = slSchedule.getCurrentSelectYear() + "-" + (slSchedule.getCurrentSelectMonth() + 1);
            ((RecordPresenter) presenter).loadRecords(device.getDevice_id(),recordType,device.getPatient_id(),month);
        }
    }
}
