/*
 * Shows a read-only list of remaining items for one device. initViews wires the back icon and
 * creates an empty backing list. initContent configures a non-refreshing list, attaches the
 * adapter and asks the RemainPresenter for the device named by the launching intent. The presenter
 * answers through showRemains, which swaps the adapter's data for the loaded list.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.KitDetailAdapter;
import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.RemainPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

import java.util.ArrayList;
import java.util.List;

public class KitDetailsActivity extends BaseActivity implements RemainView {

    @Bind(R.id.toolBar_left)
    ImageView toolBarLeft;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private KitDetailAdapter adapter;
    private List<RemainBean> remainList;

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Pull-to-refresh and push-to-load-more are both turned off, so the single load in
        // initContent is the only fetch.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManagerPlus(this, 1, false));
        adapter = new KitDetailAdapter();
        recyclerView.setAdapter(adapter);
        // remainList is the empty list created in initViews, so the list starts empty until
        // showRemains delivers data.
        adapter.addData(remainList);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; if "device_id" is absent, getInt returns 0 and
        // that id is requested.
        int equipmentId = bundle.getInt("device_id");
        ((RemainPresenter) presenter).loadRemains(equipmentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_details);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new RemainPresenter(this);
    }

    @Override
    public void initViews() {
        toolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left toolbar icon acts as back and simply closes the screen.
                finish();
            }
        });

        remainList = new ArrayList<>();
    }

    @Override
    public void showRemains(List<RemainBean> result) {
        // Replaces whatever the adapter holds with the presenter's result, not appending to it.
        adapter.setData(result);
    }
}
