/*
 * Shows the Find tab: a network-error line, a pull-to-refresh list of FindBean items and an image
 * banner. onCreateView binds the annotated fields through ButterKnife. initViews then sets the
 * error line from the current connection, fills the list adapter with two empty FindBean objects
 * and gives the banner three local images. Later, onEvent with code 24 toggles the same error
 * line, and tapping a list item opens H5Activity. The views are usable only between onCreateView
 * and onDestroyView, where ButterKnife clears them.
 */
package com.dorrevik.cn.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.FindAdapter;
import com.dorrevik.cn.bean.BannerItemBean;
import com.dorrevik.cn.bean.FindBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements StubView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Items handed to the adapter; it is created in initViews, so it is null before that runs.
     */
    private List<FindBean> items;

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.banner_view)
    BannerView bannerView;
    /**
     * Created in initViews, where its item taps are routed to openDetail.
     */
    private FindAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // Only code 24 is handled. Its data is cast to boolean: true hides the error text and
        // false shows it. Any other code is ignored.
        switch (eventCode) {
            case 24:
                boolean net = (boolean) data;
                if (net) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void initContent() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pulling down here only stops the spinner again; no data is reloaded by this listener.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (swipeRefreshLayout.isShown()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the inflated view; every method that touches those fields
        // needs this to have run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the views are destroyed, so any later call that touches them
        // would meet null.
        ButterKnife.unbind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new RecordPresenter2(getActivity());
    }

    @Override
    public void initViews() {
        // Sets the starting state of the error line, since onEvent only reacts to later changes.
        boolean b = NetworkUtils.isNetworkConnected(getActivity());
        if (b) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FindAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FindBean>() {
            @Override
            public void onItemClick(int position, FindBean data) {
                openDetail(data);
            }
        });

        // Two empty FindBean objects make the list non-empty, so the size check below evaluates 2
        // > 0 and hides the empty hint.
        items = new ArrayList<>();
        FindBean f=new FindBean();
        items.add(f);
        FindBean c=new FindBean();
        items.add(c);
        adapter.addData(items);
        llHint.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

        //bannerView的配置
        List<BannerItemBean> banners = new ArrayList<>();
        // Each banner entry stores a drawable resource id as its picture, with an empty title.
        banners.add(new BannerItemBean(R.mipmap.facebook, ""));
        banners.add(new BannerItemBean(R.mipmap.ic_drug, ""));
        banners.add(new BannerItemBean(R.mipmap.ic_nearby, ""));
        bannerView.setAdapter(
                new BannerAdapter<BannerItemBean>(banners) {

                    @Override
                    public void bindImage(ImageView imageView, BannerItemBean item) {
                        // getPic holds a resource id, so it is boxed as an Integer and Glide loads
                        // it as a drawable resource. The facebook image shows while loading and on
                        // failure.
                        com.bumptech.glide.DrawableRequestBuilder requestBuilder = Glide.with(getActivity()).load(Integer.valueOf(item.getPic()));
                        requestBuilder.placeholder(R.mipmap.facebook);
                        requestBuilder.error(R.mipmap.facebook);
                        requestBuilder.into(imageView);
                    }

                    @Override
                    public void bindTitle(TextView tvTitle, BannerItemBean item) {
                        tvTitle.setText(item.getTitle());
                    }

                    @Override
                    public void onItemClicked(int position, BannerItemBean item) {
                        // Tapping a banner page only shows a short toast with its position.
                        Toast.makeText(getActivity(), "点击" + position, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * 打开H5详情页
     */
    private void openDetail(FindBean findBean) {
        // Passes the url and title to H5Activity through the bundle keys url and title. The false
        // flag is forwarded to NavigationUtil unchanged.
        Bundle bundle = new Bundle();
       bundle.putString("url", "http://www.baidu.com");
       bundle.putString("title", "find");
       NavigationUtil.startActivity(getActivity(), H5Activity.class, bundle, false);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // Reports the view as active exactly when the network is connected, not by fragment
        // lifecycle state.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void hideLoading() {

    }

}
