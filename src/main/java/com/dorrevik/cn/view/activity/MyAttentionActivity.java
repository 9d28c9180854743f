/*
 * Shows the user's followed family members in a vertical list that ends in a footer entry, fed by
 * a MyAttentionPresenter that calls back into the AttentionView methods here. initViews sets the
 * toolbar and asks for the first load. showAttentionList appends a footer bean and hands the list
 * to the adapter, while detachView swaps in a footer-only list. The shared beans field is the list
 * the long-press handler indexes into. A reload is also triggered by EventBus event 10 and by a
 * RESULT_OK return from the family detail screen.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.MyAttentionAdapter;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MyAttentionPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.RecyclerItemClickListener;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements AttentionView,
        MyAttentionAdapter.ItemClickListener<MyAttentionBean>, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private MyAttentionAdapter adapter;
    private List<MyAttentionBean> beans;
    /**
     * Request code for the family detail screen; onActivityResult reloads only when a result comes
     * back under this same value.
     */
    private int requestCode = 1000;

    @Override
    public void hideLoading() {
        // Reports the network error to the user as a long toast rather than changing any list
        // state.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Pull-to-refresh and load-more are both switched off, so the list changes only through
        // presenter callbacks.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new MyAttentionAdapter();
        recyclerView.setAdapter(adapter);
        // The add-member entry opens EditUserActivity with a fresh bean preset to role 1 and sex
        // 2, so the edit screen starts from those values.
        adapter.setAddMemberListener(view -> {
            Bundle bundle = new Bundle();
            MyAttentionBean bean = new MyAttentionBean();
            bean.setRole(1);
            bean.setSex(2);
            bundle.putSerializable("bean", bean);
            NavigationUtil.startActivity(activity, EditUserActivity.class, bundle, false);
        });
        adapter.setListener(this);
        adapter.addData(beans);
        recyclerView.getRecyclerView()
                .addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView.getRecyclerView(), new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // the last item is the footer and cannot be deleted
                        if (beans.size() > 0 && position != beans.size() - 1) {
                            // Deletion is offered only for a member with no bound devices and role
                            // 1; a member with device_count 2, or with another role, ignores the
                            // long press.
                            if (beans.get(position).getDevice_count() == 0 && beans.get(position).getRole() == 1) {
                                showDeleteDialog(beans.get(position));
                            }
                        }
                    }
                }));
    }

    private void showDeleteDialog(MyAttentionBean bean) {
        // Confirming hands the member's cid to the presenter and closes the dialog; cancelling
        // only closes it.
        SelectDialog dialog = new SelectDialog(this, getString(R.string.delete_family));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                ((MyAttentionPresenter) presenter).loadAttention(bean.getCid());
                // The dialog is dismissed right after the request is handed off; the list itself
                // is not changed here.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showAttentionList(List<MyAttentionBean> beans) {
        // Adds the footer to the received list itself, so the last position is the footer. For
        // example, 3 members give 4 items, and position 3 is the footer the long-press check
        // skips.
        MyAttentionBean bean = new MyAttentionBean();
        bean.setFooter(true);
        beans.add(bean);
        // The adapter and this field share one list, so long-press positions index straight into
        // beans.
        this.beans = beans;
        adapter.setData(beans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code (1000) and RESULT_OK must match; any other result leaves the list
        // as it is.
        if (requestCode==this.requestCode&&resultCode==RESULT_OK) {
            ((MyAttentionPresenter) presenter).loadMyAttentions(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Binding runs after setContentView so that the ids resolve inside the inflated layout.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the singleton bus stops calling this
        // activity once it is gone.
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while a network connection is present.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void onEvent(int eventId, Object event) {
        switch (eventId) {
            // Event 10 reloads the list with false, as onActivityResult does; any other event id
            // is ignored.
            case 10:
                ((MyAttentionPresenter) presenter).loadMyAttentions(false);
                break;
        }
    }

    @Override
    public void onItemClick4(View view, int position, MyAttentionBean bean) {
        // Only clicks on the view with id rl open the detail screen. It receives the bean and type
        // 2, and its result returns through onActivityResult under requestCode.
        if (view.getId() == R.id.rl) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putInt("type", 2);
            NavigationUtil.startActivityForResult(this, MyFamilyDetailActivity.class, bundle, requestCode, false);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {
        // Leaves a footer-only list. With size 1, position 0 equals size - 1, so the long-press
        // check offers no deletion.
        MyAttentionBean bean = new MyAttentionBean();
        bean.setFooter(true);
        List<MyAttentionBean> list = new ArrayList<>();
        list.add(bean);
        beans = list;
        adapter.setData(list);
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter receives this activity as the view it reports back to.
        return new MyAttentionPresenter(this);
    }

    @Override
    public void initViews() {
        // beans starts empty before the first load request, which passes true, unlike the reloads
        // that pass false.
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.my_focus), true);
        beans = new ArrayList<>();
        ((MyAttentionPresenter) presenter).loadMyAttentions(true);
    }

    @Override
    public void showAttention(MyAttentionBean bean) {
        ((MyAttentionPresenter) presenter).loadMyAttentions(true);
        // After asking for a reload with true, broadcasts event 54 with no payload to the other
        // bus listeners.
        EventBus.getInstance().dispatchEvent(54, null);
    }

}
