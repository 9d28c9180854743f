/*
 * Lists one kind of report, either medical examination reports (type 2) or case histories (any
 * other type), with a search box as the list header. ReportListPresenter runs loadReportList(type,
 * keyword), where a null keyword means the full list. It answers through showReports, or through
 * showMessage when there is nothing to show. Tapping an item opens either the record list for that
 * case or a picture screen to add a first record. Both are started with request 1001, so a
 * RESULT_OK return reloads the list using the current search text.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.ReportAdapter;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.ReportListPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.KeyboardUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例 检查报告
 */
public class ReportActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, ReportView, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Read from the intent extra "type" and passed on unchanged to the presenter and to every
     * child screen.
     */
    private int type;
    /**
     * Besides the toolbar, it is appended to the patient name to form the picture screen's title.
     */
    private String title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.search_nothing)
    TextView searchNothing;
    /**
     * Starts as an empty list. After each result it points at the presenter's list.
     */
    private List<ReportBean> reports;
    private ReportAdapter adapter;
    /**
     * Not bound by ButterKnife. It is looked up in the header inflated in initContent, so it is
     * null until then.
     */
    SearchEditText searchEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportListPresenter(this);
    }

    @Override
    public void initViews() {
        reports = new ArrayList<>();
        // getExtras() must not be null. A missing "type" reads as 0, which selects case history.
        type = getIntent().getExtras().getInt("type");
        if (type == 2) {
            title = getString(R.string.medical_examination_report);
        } else {
            title = getString(R.string.case_history);
        }
        ToolbarUtils.setupToolbar(this, toolbar, title, true);
        ((ReportListPresenter) presenter).loadReportList(type, null);
    }

    @Override
    public void initContent() {
        // Pull and push refresh are both off. The list reloads only through search, clearing the
        // box, or returning from a child screen.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new ReportAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addData(reports);
        //搜索
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_search, recyclerView, false);
        // The header is inflated with recyclerView as its parent but not attached, so the adapter
        // decides where it is placed.
        searchEditText = (SearchEditText) headerView.findViewById(R.id.search);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);
        // Clearing the box reloads the full list with a null keyword.
        searchEditText.setOnClearListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReportListPresenter) presenter).loadReportList(type, null);
            }
        });
        adapter.setHeaderView(headerView);
    }

    @Override
    public boolean isActive() {
        // isActive returns network connectivity, not the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows a long network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void onItemClick(int position, Object o) {
        ReportBean reportBean = (ReportBean) o;
        // Items with at least one record open ReportDetailActivity2. Items with null or empty
        // records open PictureActivity with report_id 0 and the title "patient name + title".
        if (reportBean.getRecords() != null && reportBean.getRecords().size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("cid", reportBean.getCid());
            bundle.putString("cname", reportBean.getPatient_name());
            bundle.putInt("role", reportBean.getRole());
            NavigationUtil.startActivityForResult(this, ReportDetailActivity2.class, bundle, 1001, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", reportBean.getCid());
            bundle.putString("cname", reportBean.getPatient_name() + title);
            bundle.putInt("report_id", 0);
            bundle.putInt("type", type);
            bundle.putInt("role", reportBean.getRole());
            NavigationUtil.startActivityForResult(this, PictureActivity.class, bundle, 1001, false);
        }
    }

    @Override
    public void showReports(List<ReportBean> reportList) {
        // The old list is emptied first. The field then takes the presenter's list, which is
        // handed to the adapter, and the no-result label is hidden.
        if (reports.size() > 0) {
            reports.clear();
        }
        reports = reportList;
        adapter.setData(reports);
        searchNothing.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        // When the search box has text, the message is treated as "no matches": the label is shown
        // and the list is emptied. With an empty box the message only appears as a toast.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchNothing.setVisibility(View.VISIBLE);
            if (reports.size() > 0) {
                reports.clear();
            }
            adapter.setData(reports);
        } else {
            searchNothing.setVisibility(View.GONE);
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ReportDetailActivity2 sets RESULT_OK on the back key, so returning from it always
        // reloads, filtered by any text still in the box.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                ((ReportListPresenter) presenter).loadReportList(type, null);
            } else {
                ((ReportListPresenter) presenter).loadReportList(type, searchEditText.getText().toString());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a query. It hides the keyboard and sends the
        // text, or null if the box is empty.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(ReportActivity.this, v);
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                ((ReportListPresenter) presenter).loadReportList(type, null);
            } else {
                ((ReportListPresenter) presenter).loadReportList(type, searchEditText.getText().toString());
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * The TextWatcher methods are empty, so typing alone never starts a search.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
