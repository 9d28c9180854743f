/*
 * Lists up to three report email slots for one device and opens EmailActivity to edit a slot.
 * initViews reads the device and sets up pull-to-refresh. initContent registers for EventBus
 * messages and fetches the emails through EmailPresenter. showEmails fills each slot from the
 * returned list and stores the matching EmailBean as the row's tag. OnClickView passes that tag
 * on. Event 26 triggers a refetch, which keeps the list current after EmailActivity saves or
 * removes an entry.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EmailPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class EmailListActivity extends BaseActivity implements EmailView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email1label)
    TextView email1label;
    @Bind(R.id.email2label)
    TextView email2label;
    @Bind(R.id.email3label)
    TextView email3label;
    @Bind(R.id.email1_tv)
    TextView email1Tv;
    @Bind(R.id.email2_tv)
    TextView email2Tv;
    @Bind(R.id.email3_tv)
    TextView email3Tv;
    @Bind(R.id.email1_rl)
    RelativeLayout email1Rl;
    @Bind(R.id.email2_rl)
    RelativeLayout email2Rl;
    @Bind(R.id.email3_rl)
    RelativeLayout email3Rl;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the "device" extra in initViews. Its push id keys every fetch and is passed to
     * EmailActivity, so it must be set before initContent or a refresh runs.
     */
    private DeviceBean deviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_list);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new EmailPresenter(this);
    }

    @Override
    public void initViews() {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("device");

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.email), true);
        // Each label is the email string followed by the slot number 1, 2 or 3.
        email1label.setText(getString(R.string.email) + "1");
        email2label.setText(getString(R.string.email) + "2");
        email3label.setText(getString(R.string.email) + "3");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((EmailPresenter) presenter).fetchEmails(deviceBean.getPush_id());
            }
        });
    }

    @Override
    public void initContent() {
        // The listener is registered before the first fetch and removed in onDestroy.
        EventBus.getInstance().addListener(this);
        ((EmailPresenter) presenter).fetchEmails(deviceBean.getPush_id());
    }

    @Override
    public void showEmails(List<EmailBean> emailBeens) {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        // All slots are cleared first, so a slot absent from the new list shows blank and carries
        // no tag. Tapping it then opens EmailActivity in its new-entry mode.
        email1Tv.setText("");
        email1Rl.setTag(null);
        email2Tv.setText("");
        email2Rl.setTag(null);
        email3Tv.setText("");
        email3Rl.setTag(null);
        // Entries are matched to slots by the row value string "1", "2" or "3". Other values are
        // ignored, and for a duplicated row the later entry wins. For example, rows "3" and "1"
        // fill slots 3 and 1 and leave slot 2 empty.
        for (int i = 0; i < emailBeens.size(); i++) {
            if (emailBeens.get(i).getRowValue().equals("1")) {
                email1Tv.setText(emailBeens.get(i).getDisplayStatu());
                email1Rl.setTag(emailBeens.get(i));
            }
            if (emailBeens.get(i).getRowValue().equals("2")) {
                email2Tv.setText(emailBeens.get(i).getDisplayStatu());
                email2Rl.setTag(emailBeens.get(i));
            }
            if (emailBeens.get(i).getRowValue().equals("3")) {
                email3Tv.setText(emailBeens.get(i).getDisplayStatu());
                email3Rl.setTag(emailBeens.get(i));
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(int event, Object data) {
        // Only event 26 triggers a refetch, and EmailActivity dispatches it after its changes.
        if (event == 26) {
            ((EmailPresenter) presenter).fetchEmails(deviceBean.getPush_id());
        }
    }

    @Override
    public void detachView() {
        // Passing an empty list reuses showEmails' clearing, so all three slots end up blank and
        // untagged.
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        showEmails(new ArrayList<EmailBean>());
    }

    @OnClick({R.id.email1_rl, R.id.email2_rl, R.id.email3_rl})
    public void OnClickView(View view) {
        Bundle bundle = new Bundle();
        // A tagged slot passes its bean, and EmailActivity takes its status from it. Without a tag
        // no "email" extra is set, which gives status 0 and the save path.
        if (view.getTag() != null)
            bundle.putSerializable("email", (EmailBean) view.getTag());
        bundle.putString("push_id", deviceBean.getPush_id());
        // The row number comes from which slot was tapped. EmailActivity uses it when saving a new
        // entry.
        switch (view.getId()) {
            case R.id.email1_rl:
                bundle.putString("row", "1");
                break;
            case R.id.email2_rl:
                bundle.putString("row", "2");
                break;
            case R.id.email3_rl:
                bundle.putString("row", "3");
                break;
        }
        NavigationUtil.startActivity(this, EmailActivity.class, bundle, false);
    }
}
