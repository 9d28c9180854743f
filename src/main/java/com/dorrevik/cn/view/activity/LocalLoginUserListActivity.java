/*
 * Lists the accounts stored on the device through LoginPresenter2. A long press offers to delete
 * an account, and a tap logs into a different account. initViews starts with an empty userList and
 * installs the long-press listener. initContent sets up the toolbar and list, then asks the
 * presenter to load. The presenter answers through showLocalUsers, which replaces userList. That
 * list is shared by the adapter, the long-press lookup and deleteUser, so all three must see the
 * same order.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.LocalLoginUserListAdapter;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter2;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.RecyclerItemClickListener;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalLoginUserListActivity extends BaseActivity implements
        LocalUserView, LocalLoginUserListAdapter.LocalUserClickListener<LocalLoginUserBean> {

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
     * Replaced wholesale by showLocalUsers, and the long-press handler indexes it by adapter
     * position.
     */
    private List<LocalLoginUserBean> userList;
    private LocalLoginUserListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_login_user_list);
        ButterKnife.bind(this);

    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public void initViews() {
        userList = new ArrayList<>();
        recyclerView.getRecyclerView().addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView.getRecyclerView(), new RecyclerItemClickListener.ItemClickCallback() {

                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // The position from the inner RecyclerView indexes userList directly. Taps
                        // are left empty here because they reach onItemClick3 through the adapter
                        // listener.
                        deleteUser(userList.get(position));
                    }
                })
        );

    }

    @Override
    public void initContent() {

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.account), true);

        // Both pull and push refresh are off, so the list changes only through presenter callbacks
        // and deleteUser.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new LocalLoginUserListAdapter();
        recyclerView.setAdapter(adapter);
        // Starts with the empty list from initViews. The real entries arrive later through
        // showLocalUsers.
        adapter.addData(userList);
        adapter.setListener(this);

        ((LoginPresenter2) presenter).loadLocalUsers();
    }

    @Override
    public void hideLoading() {
        // Besides the toast, the adapter is reset to the current list so it redraws from userList.
        ToastUtils.showLongToast(getString(R.string.network_error));
        adapter.setData(userList);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showLocalUsers(List<LocalLoginUserBean> users) {

        userList = users;

        adapter.setData(userList);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
        adapter.setData(userList);
    }

    @Override
    public void onLocalUsersCleared() {
        ((LoginPresenter2) presenter).loadLocalUsers();
    }

    /**
     * Asks for confirmation first. On confirm it removes the account through the presenter. If it
     * is the current account (getCurrent() == 1), it blanks the saved account and password, sets
     * login_type to 0, exits the app and starts LoginActivity. In every confirmed case the user is
     * then dropped from userList and the adapter is refreshed.
     */
    private void deleteUser(final LocalLoginUserBean user) {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.delete_account));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                ((LoginPresenter2) presenter).removeLocalUser(user);
                if (user.getCurrent() == 1) {

                    UserPreferences preferences = UserPreferences.getInstance();
                    preferences.putString("account", "");
                    preferences.putString("password", "");
                    preferences.putInt("login_type", 0);

                    MyApplication.getInstance().exitApp();
                    NavigationUtil.startActivity(LocalLoginUserListActivity.this, LoginActivity.class, true);

                }
                userList.remove(user);
                adapter.setData(userList);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 登录另外一个用户
     */
    @Override
    public void onItemClick3(View view, int position, LocalLoginUserBean user) {
        // Logs in only when the tapped account's uid differs from the stored "uid", so tapping the
        // current account does nothing.
        if (!UserPreferences.getInstance().getStringOrDefault("uid", "").equals(user.getUid()))
            ((LoginPresenter2) presenter).login(user.getCountry_code(), user.getAccount(), user.getPassword(), user.getLogin_type());
    }
}
