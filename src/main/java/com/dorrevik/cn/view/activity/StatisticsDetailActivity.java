/*
 * Shows one patient's medication statistics as two swipeable tabs, week and month, each a
 * StatisticsRecordFragment. initViews reads the StatisticBean passed as the intent's "data" extra,
 * titles the toolbar with the patient's name, wires the pager to the tab indicator, and asks the
 * StatisticsPresenter for that patient's record. When the record arrives, showStaticsRecord
 * broadcasts it as EventBus event 34 and also keeps it in a field, so fragments created later get
 * it in their arguments.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.StatisticsPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.view.fragment.StatisticsRecordFragment;
import com.dorrevik.cn.view.fragment.StatisticsView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class StatisticsDetailActivity extends BaseActivity implements StatisticsView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    private RecordPagerAdapter pagerAdapter;

    /**
     * The array length sets the page count; index 0 is the week page and 1 the month page,
     * matching getItem.
     */
    private final static int[] pageTitles = new int[]{
            R.string.week,
            R.string.month
    };

    private StatisticBean statistic;
    private StaticsRecordBean record;

    private class RecordPagerAdapter extends FragmentPagerAdapter {

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Every fragment gets its title and position. The data argument is added only once the
            // record has arrived, so fragments created earlier get none.
            Bundle args = new Bundle();
            args.putString("title", getPageTitle(position).toString());
            args.putInt("position", position);
            if(record != null) {
                if(position == 0) {
                    args.putSerializable("data", record.getWeek());
                } else {
                    args.putSerializable("data", record.getMonth());
                }
            }
            StatisticsRecordFragment fragment = new StatisticsRecordFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the two titles; for example, position 3 gives 3
            // % 2 = 1, the month title.
            return getString(pageTitles[position % pageTitles.length]);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics_detail);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    public void initViews() {
        // The intent must carry a StatisticBean under "data"; without it the next line throws on
        // getPatient_name.
        statistic = (StatisticBean) getIntent().getSerializableExtra("data");
        ToolbarUtils.setupToolbar(this, toolbar, statistic.getPatient_name()+" "+ getString(R.string.drug_label), true);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        // A limit of 2 keeps both pages alive off-screen, so neither fragment is recreated while
        // swiping.
        pager.setOffscreenPageLimit(2);
        ((StatisticsPresenter)presenter).loadRecord(statistic.getPatient_id());
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showStatistics(List<StatisticBean> stats) {

    }

    @Override
    public void showStaticsRecord(StaticsRecordBean record) {
        // Fragments that already exist can pick the record up from event 34; getItem reads the
        // field for fragments made afterwards.
        EventBus.getInstance().dispatchEvent(34, record);
        this.record = record;
    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean isActive() {
        // Reports network connectivity, not whether the activity is still alive.
        return NetworkUtils.isNetworkConnected(this);
    }
}
