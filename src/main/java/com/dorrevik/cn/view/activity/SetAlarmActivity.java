/*
 * Shows a fixed list of six alarm entries with a header row in a PullLoadMoreRecyclerView that
 * cannot refresh. initViews builds the entries and the toolbar, and initContent attaches the
 * adapter and feeds it that list, so initViews must run first. No presenter is created.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.SetAlarmAdapter;
import com.dorrevik.cn.bean.SetAlarmBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class SetAlarmActivity extends BaseActivity {

    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    private SetAlarmAdapter alarmAdapter;
    /**
     * Filled in initViews and handed to the adapter in initContent.
     */
    private List<SetAlarmBean> alarmList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initViews() {
        alarmList = new ArrayList<>();
        // Builds six beans whose frequencies are 0 to 5.
        for (int i = 0; i < 6; i++) {
            SetAlarmBean setAlarmBean = new SetAlarmBean();
            setAlarmBean.setFrequency(i);
            alarmList.add(setAlarmBean);
        }
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.set_alarm), true);
        // The right-hand toolbar text has an empty click listener, so tapping it does nothing.
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.compile), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void initContent() {
        // Both pull-down and push-up refresh are turned off, so the list stays exactly as loaded.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();

        alarmAdapter = new SetAlarmAdapter();
        recyclerView.setAdapter(alarmAdapter);
        // The header is set after the adapter is attached and before the data is added.
        addHeaderView(recyclerView);

        alarmAdapter.addData(alarmList);
    }

    private void addHeaderView(PullLoadMoreRecyclerView recyclerView) {
        // The list is passed as parent for layout parameters, but the view is not attached to it
        // because the adapter places the header itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.set_alarm_header, recyclerView, false);
        alarmAdapter.setHeaderView(headerView);

        final TextView validity = (TextView) headerView.findViewById(R.id.validity);
    }
}
