/*
 * Shows one statistic record in a vertical list, taken from the fragment arguments, and opens the
 * detail activity when that record is tapped. initViews reads data, position and title from the
 * arguments, then builds the adapter and its one-element list. Event code 33 later replaces that
 * element with the entry at the saved position in a freshly delivered list. The refresh and
 * load-more callbacks do nothing.
 */
package com.dorrevik.cn.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.StatisticsDetailAdapter;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.view.activity.StatisticsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDetailFragment extends BaseFragment implements BlankView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    private StatisticsDetailAdapter adapter;
    /**
     * Index into the list delivered with event 33. It comes from the position argument, which
     * Bundle.getInt yields as 0 when absent.
     */
    private int position;
    private StatisticBean statistic;
    /**
     * Backing list handed to the adapter; it holds at most one entry. It is created in initViews,
     * so onEvent needs initViews to have run before it clears this list.
     */
    private List<StatisticBean> statisticList;
    @Override
    public void initContent() {

    }

    @Override
    public void onEvent(int serviceCode, Object data) {
        switch (serviceCode){
            case 33:
                List<StatisticBean> list  = (List<StatisticBean>) data;
                // A null list is ignored. Example: position 2 with a delivered list of five shows
                // the third entry in place of the current one.
                if (list != null && position >= 0) {
                    statistic = list.get(position);
                    statisticList.clear();
                    statisticList.add(statistic);
                    adapter.setData(statisticList);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 点击打开记录详情
     */
    private void openStatisticDetail(StatisticBean record) {
        Bundle bundle = new Bundle();
        // The record travels under the key data, the same key initViews reads from its own
        // arguments.
        bundle.putSerializable("data", record);
        NavigationUtil.startActivity(getActivity(), StatisticsDetailActivity.class, bundle, false);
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
    public BasePresenter createPresenter() {
        return new RecordPresenter2(getActivity());
    }

    @Override
    public void initViews() {
        // getArguments must be non-null here. A missing data entry leaves the list empty, and the
        // title argument fills tvHint.
        statistic = (StatisticBean) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        tvHint.setText(getArguments().getString("title"));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatisticsDetailAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StatisticBean>() {
            @Override
            public void onItemClick(int position, StatisticBean record) {
                openStatisticDetail(record);
            }
        });

        statisticList = new ArrayList<>();
        if(statistic!=null){
            statisticList.add(statistic);
        }
        adapter.setData(statisticList);
        // The hint layout is visible only when no record arrived. Example: null data gives size 0,
        // so llHint is VISIBLE; one record gives GONE.
        llHint.setVisibility(statisticList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_detail;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    /**
     * hideLoading has no effect on this screen.
     */
    @Override
    public void hideLoading() {

    }
}
