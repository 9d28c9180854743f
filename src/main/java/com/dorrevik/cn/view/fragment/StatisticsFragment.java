/*
 * Shows adherence statistics as swipeable pages with one tab per patient, and offers a button that
 * opens the user editor. initViews sets up the pager, the tab indicator and pull-to-refresh, then
 * asks the presenter to load. The presenter answers through showStatistics, which merges the raw
 * records by patient id into the shared statistics list, refreshes the adapter and the indicator,
 * swaps the empty hint for the pager, and broadcasts the merged list as event 33. Event 24 toggles
 * the offline banner, and events 10, 22, 41 and 54 trigger a reload.
 */
package com.dorrevik.cn.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.StatisticsPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.EditUserActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements StatisticsView
        , PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Both this and the list below are created in initViews, so they stay null until the first
     * initViews call.
     */
    private StatisticsPagerAdapter pagerAdapter = null;
    /**
     * The pager adapter reads this list directly. It is refilled in place and never reassigned, so
     * the adapter always sees the current data.
     */
    private List<StatisticBean> statistics = null;

    /**
     * Fields with Bind are filled by the generated binder in onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Override
    public void initContent() {

    }


    @OnClick(R.id.iv_add)
    public void onViewClick(View v) {
        // Builds a fresh bean preset to role 1 and sex 2 and passes it to EditUserActivity under
        // the key "bean".
        if (v.getId() == R.id.iv_add) {
            Bundle bundle = new Bundle();

            MyAttentionBean bean = new MyAttentionBean();
            bean.setRole(1);
            bean.setSex(2);

            bundle.putSerializable("bean", bean);
            NavigationUtil.startActivity(activity, EditUserActivity.class, bundle, false);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Other methods cast presenter to StatisticsPresenter, so it must be created as that type.
        return new StatisticsPresenter(getActivity());
    }

    @Override
    public void initViews() {
        // The offline banner starts from the connection state at setup time. Later changes arrive
        // through event 24.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        //图标变白
        ivAdd.setColorFilter(getResources().getColor(R.color.white));

        statistics = new ArrayList<>();
        // The child fragment manager keeps the page fragments nested inside this fragment.
        pagerAdapter = new StatisticsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // TabPageIndicator requires the pager to already have an adapter, which is why this call
        // comes after setAdapter.
        indicator.setViewPager(pager);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull reloads the data. The spinner is stopped by whichever callback comes back:
        // showStatistics, showMessage or hideLoading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((StatisticsPresenter) presenter).loadStatistics();
            }
        });
        ViewUtils.initRefreshLayout(swipeRefreshLayout);

        ((StatisticsPresenter) presenter).loadStatistics();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // 网络状态变化
            case 24:
                // For event 24, data must be a Boolean. A null value would fail on unboxing.
                if ((Boolean) data) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
            // 重新加载统计数据
            case 10:
            // These event codes fall through to the same reload.
            case 22:
            case 41:
            case 54:
                ((StatisticsPresenter) presenter).loadStatistics();
                break;
            default:
                break;
        }
    }

    @Override
    public void showStatistics(List<StatisticBean> statistics) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Refilling the list rather than replacing it keeps the adapter's reference valid.
        this.statistics.clear();
        this.statistics.addAll(groupByPatient(statistics));
        // Both the adapter and the indicator are notified so the page count and the tab titles
        // stay in step.
        pagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();

        // With no patients, the hint is shown instead of the pager.
        llHint.setVisibility(this.statistics.size() > 0 ? View.GONE : View.VISIBLE);
        pager.setVisibility(this.statistics.size() > 0 ? View.VISIBLE : View.GONE);

        // Receivers get the same list object, which a later load will clear and refill.
        EventBus.getInstance().dispatchEvent(33, this.statistics);
    }

    @Override
    public void showStaticsRecord(StaticsRecordBean staticsRecordBean) {

    }

    @Override
    public boolean isActive() {
        // Reports whether the device is online, not whether the view is attached.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // This path is used for a failed load, so it stops the spinner and shows the network error
        // toast.
        ToastUtils.showLongToast(getActivity().getString(R.string.network_error));
    }

    /**
     * 按患者分组
     */
    private List<StatisticBean> groupByPatient(List<StatisticBean> oldData) {
        // Merges records that share a non-empty patient id. The first record for a patient is
        // copied. Each later record adds its on-time and out-of-time counts, and the rate is then
        // recomputed as the percentage on time. Example: A(3 on, 1 out) followed by A(1 on, 0 out)
        // gives 4 and 1, a total of 5, and 4*100/5 = 80, formatted "80.00". A patient seen only
        // once keeps the rate as it was received.
        List<StatisticBean> tempList = new ArrayList<>();
        int index;
        for (StatisticBean bean : oldData) {
            index = findPatientIndex(bean, tempList);
            if (index == -1) {
                // The record is copied rather than reused, so adding counts never changes the
                // caller's list.
                StatisticBean newBean = new StatisticBean();
                newBean.setAlarm_time(bean.getAlarm_time());
                newBean.setAccetion(bean.getAccetion());
                newBean.setAlarm_date(bean.getAlarm_date());
                newBean.setCount_ontime(bean.getCount_ontime());
                newBean.setCount_outtime(bean.getCount_outtime());
                newBean.setPatient_id(bean.getPatient_id());
                newBean.setPatient_name(bean.getPatient_name());
                newBean.setStatus(bean.getStatus());
                newBean.setType(bean.getType());
                tempList.add(newBean);
            } else {
                // Counts are stored as strings, so each sum is converted back with String.valueOf.
                tempList.get(index).setCount_ontime(String.valueOf(bean.getCount_ontime_int() + tempList.get(index).getCount_ontime_int()));
                tempList.get(index).setCount_outtime(String.valueOf(bean.getCount_outtime_int() + tempList.get(index).getCount_outtime_int()));
                int total = tempList.get(index).getCount_ontime_int() + tempList.get(index).getCount_outtime_int();
                // A zero total would divide by zero, so the rate is set to "0" instead.
                if (total == 0) {
                    tempList.get(index).setAccetion(String.valueOf(0));
                } else {
                    DecimalFormat df = new DecimalFormat("###,###,###.00");
                    float accetion = tempList.get(index).getCount_ontime_int() * 100f / total;
                    tempList.get(index).setAccetion(df.format(accetion));
                }
            }
        }
        return tempList;
    }

    /**
     * Linear search for a merged entry with the same patient id. Entries with an empty id never
     * match, so each record with an empty id becomes its own page.
     */
    private int findPatientIndex(StatisticBean bean, List<StatisticBean> tempList) {
        for (int i = 0; i < tempList.size(); i++) {
            if (!TextUtils.isEmpty(tempList.get(i).getPatient_id())
                    && tempList.get(i).getPatient_id().equals(bean.getPatient_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void detachView() {
        // Stops any running refresh spinner when the view detaches.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the layout, so the views exist when the
        // binder looks for them.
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
        //fragment显示时
        if (!hidden) {
            if (swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Creates one StatisticsDetailFragment per merged patient entry, and the tab titles come from
     * patient names.
     */
    private class StatisticsPagerAdapter extends FragmentPagerAdapter {

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return statistics.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new StatisticsDetailFragment();
            Bundle bundle = new Bundle();
            // A null or empty patient name becomes an empty title string.
            if (TextUtils.isEmpty(getPageTitle(position))) {
                bundle.putString("title", "");
            } else {
                bundle.putString("title", getPageTitle(position).toString());
            }
            bundle.putInt("position", position);
            // FragmentPagerAdapter reuses a page fragment it has already created for a position.
            // These arguments therefore hold the data from when that position was first built.
            bundle.putSerializable("data", statistics.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For positions below the count, the modulo leaves the position unchanged.
            return statistics.get(position % statistics.size()).getPatient_name();
        }
    }
}
