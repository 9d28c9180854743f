/*
 * Lists the users bound to one device and lets the viewer make a user administrator or unbind
 * them, passing the confirmed choice to a BoundUserPresenter. The device id and the viewer's role
 * come from the launching intent's extras. initViews reads them, and initContent then hands them
 * to the adapter and presenter and starts the first load. Results come back through the
 * BoundUserView callbacks. showBoundUsers replaces the adapter's data. onBindDone broadcasts event
 * 17 and opens M126Activity on tab 2. onBoundUsersEmpty broadcasts event 14 and closes the screen.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BoundUserAdapter;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.BoundUserPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class BoundUserActivity extends BaseActivity implements BoundUserView, BoundUserAdapter.UserActionListener<BoundUserBean> {
    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * role goes to the adapter and also picks the dialog text when the viewer taps their own row:
     * 1 selects the admin-specific message, and any other value selects the plain one.
     */
    private int deviceId, role;
    private BoundUserAdapter adapter;
    private List<BoundUserBean> users;
    /**
     * onAction sets this before a dialog opens, and the confirm listener reads it later: 1 means
     * the administrator button and 2 means unbinding.
     */
    private int actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_user);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BoundUserPresenter(this);
    }

    @Override
    public void initViews() {
        // getExtras() must not be null, so the launching intent has to carry extras; a missing
        // device_id or role key is read as 0.
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        // Starts as an empty list so initContent can give the adapter a list before the presenter
        // returns any data.
        users = new ArrayList<>();
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.unbound_and_admin), true);
        // Both pull and push refresh are off, so the list changes only through showBoundUsers
        // after the load started at the end of initContent.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new BoundUserAdapter(role);
        recyclerView.setAdapter(adapter);
        adapter.addData(users);
        adapter.setListener(this);
        ((BoundUserPresenter) presenter).loadBoundUsers(deviceId);
    }

    @Override
    public void onAction(View view, int position, final BoundUserBean bean) {
       String string = null,showStr = null;
        switch (view.getId()) {
            case R.id.un_bound:
                actionType = 2;
                string = getString(R.string.unbound);
                showStr = getString(R.string.sure_unbunding);
                break;
            case R.id.administrator:
                string = getString(R.string.administrator);
                showStr = getString(R.string.sure_admin);
                actionType = 1;
                break;
        }
        // The stored uid string must parse as an int, otherwise parseInt throws
        // NumberFormatException. Matching it against the row's uid selects the self branch.
        if (Integer.parseInt(UserPreferences.getInstance().getString("uid")) == bean.getUid()) {
            if (role == 1) {
                showStr = getString(R.string.sure_clean_admin);
            }else{
                showStr = getString(R.string.sure_clean);
            }
            final SelectDialog dialog = new SelectDialog(this, showStr, getString(R.string.ok), getString(R.string.cancel));
            dialog.show();
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).unbindEquipment(deviceId);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            // Returning here stops the second, two-argument dialog from also opening for the
            // viewer's own row.
            return;
        }
        final SelectDialog dialog = new SelectDialog(this, showStr);
        dialog.show();
        dialog.setHint(string);
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                ((BoundUserPresenter) presenter).bindUser(deviceId, bean.getUid(), actionType);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // Activity is reported from network connectivity, not from the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Called when loading ends, and shows a long network-error toast instead of hiding an
        // indicator.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showBoundUsers(List<BoundUserBean> users) {
        // Replaces both the held list reference and the adapter's data with the list from the
        // presenter.
        this.users = users;
        adapter.setData(this.users);
    }

    @Override
    public void onBindDone() {
        // Event 17 is dispatched before navigating, so listeners receive it before M126Activity
        // opens with tab set to 2.
        EventBus.getInstance().dispatchEvent(17, null);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 2);
        NavigationUtil.startActivity(BoundUserActivity.this, M126Activity.class, bundle, true);
    }

    @Override
    public void onBoundUsersEmpty() {
        // Event 14 is dispatched before finish(), which returns the user to the previous screen.
        EventBus.getInstance().dispatchEvent(14, null);
        ToastUtils.showShortToast(getString(R.string.success));
        finish();
    }
}
