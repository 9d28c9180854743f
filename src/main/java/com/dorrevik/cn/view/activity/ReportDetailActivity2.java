/*
 * Shows the records of one case (cid) for one report type. It lets role 1 add records, and lets
 * the user delete whole records or single images after a confirm dialog.
 * ReportPresenter.loadReports(type, null, cid) returns report beans, and showReports keeps the
 * records of the bean whose cid matches. Deletes go through submitReport: (recordId, null, 0)
 * deletes a whole record and (recordId, imgId, index) deletes one image. The activity also
 * exchanges EventBus events with other screens; it registers in initContent and unregisters in
 * onDestroy.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.ReportDetailAdapter2;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.ReportPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例详情/检查报告详情
 */
public class ReportDetailActivity2 extends BaseActivity implements ReportPageView, ReportDetailAdapter2.ItemActionListener<ReportBean.RecordsBean>, EventBus.MessageListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private ReportDetailAdapter2 adapter;
    /**
     * Replaced by the matching bean's list in showReports. Every position from the adapter or from
     * events is an index into this list.
     */
    private List<ReportBean.RecordsBean> records;
    private int type, cid;
    private String title;
    /**
     * Reused for each photo view and cleared before it is filled.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Set only when the user confirms deleting a whole record. onLoadComplete removes this index.
     */
    private int deletePosition;
    /**
     * From the intent. Role 1 gets the Add button, the adapter's item mode and the delete option
     * in the photo pager.
     */
    private int role;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns RESULT_OK, which makes ReportActivity reload its list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    public void initViews() {
        records = new ArrayList<>();
        type = getIntent().getExtras().getInt("type");
        cid = getIntent().getExtras().getInt("cid");
        // The caller passes the patient name here. The type-specific suffix is appended below.
        title = getIntent().getExtras().getString("cname");
        role = getIntent().getExtras().getInt("role");
        if (type == 2) {
            title += getString(R.string.medical_examination_report_detail);
        } else {
            title += getString(R.string.case_history_detail);
        }
        ToolbarUtils.setupToolbar(this, toolbar, title, true);
        // Only role 1 can add. The button opens PictureActivity with report_id 0, meaning a new
        // record, and result 1001 reloads the list.
        if (role == 1) {
            ToolbarUtils.setupRightText(this, toolbar, getString(R.string.add), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", cid);
                    if (type == 2) {
                        bundle.putString("cname", getString(R.string.medical_examination_report_detail_add));
                    } else {
                        bundle.putString("cname", getString(R.string.case_history_detail_add));
                    }
                    bundle.putInt("report_id", 0);
                    bundle.putInt("type", type);
                    bundle.putInt("role", role);
                    NavigationUtil.startActivityForResult(ReportDetailActivity2.this, PictureActivity.class, bundle, 1001, false);
                }
            });
        }
        //加载数据
        ((ReportPresenter) presenter).loadReports(type, null, cid + "");
    }

    @Override
    public void initContent() {
        // Paired with removeListener in onDestroy. Events 7 and 8 reach onEvent while the activity
        // is registered.
        EventBus.getInstance().addListener(this);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new ReportDetailAdapter2();
        adapter.setItemMode(role);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.addData(records);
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
    public void showReports(List<ReportBean> reportList) {
        // If several beans share the cid, the last one wins. If none match, records and the
        // adapter keep their old contents.
        for (ReportBean reportBean : reportList) {
            if (cid == reportBean.getCid()) {
                records = reportBean.getRecords();
                adapter.setData(reportBean.getRecords());
            }
        }
    }

    @Override
    public void showPage(int num) {
        ((ReportPresenter) presenter).loadReports(type, null, cid + "");
        EventBus.getInstance().dispatchEvent(18, num);
    }

    @Override
    public void onLoadComplete() {
        ToastUtils.showShortToast(getString(R.string.delete_report_su));
        // Removes the record at deletePosition locally instead of reloading, then dispatches event
        // 51 with no data.
        records.remove(deletePosition);
        adapter.setData(records);
        EventBus.getInstance().dispatchEvent(51, null);

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from PictureActivity (request 1001) reloads this case's records.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ((ReportPresenter) presenter).loadReports(type, null, cid + "");
        }
    }

    @Override
    public void onDeleteClick(View view, int position, ReportBean.RecordsBean o) {
        // Only the delete view asks to remove the whole record. The image index is unused for
        // that, so 0 is passed.
        if (view.getId() == R.id.delete) {
            showDeleteConfirm(1, position, 0);
        }
    }

    @Override
    public void onEvent(int eventId, Object data) {
        // data must be a "recordIndex,imageIndex" string. For example "2,0" resolves records[2]
        // and its first image, then calls submitReport(recordId, imgId, 0). Strings that do not
        // split into exactly two parts are ignored, and non-numeric parts throw
        // NumberFormatException.
        if (eventId == 7 || eventId == 8) {
            String[] str = ((String) data).split(",");
            if (str.length == 2) {
                // Despite its name, position holds the record id, not an index.
                int position = records.get(Integer.parseInt(str[0])).getRecord_id();
                int imgId = records.get(Integer.parseInt(str[0])).getImg().get(Integer.parseInt(str[1])).getImg_id();
                ((ReportPresenter) presenter).submitReport(position, imgId + "", Integer.parseInt(str[1]));
            }
        }
    }

    /**
     * The type parameter hides the field: 1 deletes the whole record, 2 deletes one image, and any
     * other value only dismisses the dialog.
     */
    private void showDeleteConfirm(final int type, final int position, final int imgPosition) {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.sure_delete));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                // The record id is read when the user confirms, from whatever records holds at
                // that moment.
                int reportId = records.get(position).getRecord_id();
                if (type == 1) {
                    // Remembered so that onLoadComplete can remove the same row after the
                    // presenter finishes.
                    deletePosition = position;
                    ((ReportPresenter) presenter).submitReport(reportId, null, 0);
                } else if (type == 2) {
                    int imgId = records.get(position).getImg().get(imgPosition).getImg_id();
                    ((ReportPresenter) presenter).submitReport(reportId, imgId + "", 0);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemChildClick(View view, int type, final int position, final int imgPosition) {
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", cid);
            if (this.type == 2) {
                bundle.putString("cname", getString(R.string.medical_examination_report_detail_add));
            } else {
                bundle.putString("cname", getString(R.string.case_history_detail_add));
            }
            bundle.putInt("report_id", records.get(position).getRecord_id());
            bundle.putInt("type", this.type);
            bundle.putInt("role", role);
            NavigationUtil.startActivityForResult(this, PictureActivity.class, bundle, 1001, false);
        } else {
            if (view.getId() == R.id.iv_delete) {
                showDeleteConfirm(2, position, imgPosition);
            } else {
                // The pager gets every image URL of the tapped record. current_item is the tapped
                // image, and show_delete is true only for role 1.
                photoUrls.clear();
                for (ReportBean.RecordsBean.ImgBean imgBean : records.get(position).getImg()) {
                    photoUrls.add(imgBean.getImgurl());
                }
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("photos", photoUrls);
                bundle2.putInt("position", position);
                bundle2.putInt("current_item", imgPosition);
                bundle2.putBoolean("show_delete", role == 1);
                bundle2.putInt("type", this.type);

                NavigationUtil.startActivity(this, PhotoPagerExtendActivity.class, bundle2, false);
            }
        }
    }

}
