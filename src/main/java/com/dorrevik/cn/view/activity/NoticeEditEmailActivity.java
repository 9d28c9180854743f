/*
 * Edits up to three notification email addresses for a device and submits them through a
 * JsonPresenter. initViews reads the device id and the saved address list from the intent, labels
 * the three rows and prefills the fields in order. On save, the non-empty fields are collected
 * into an array and passed with the device id to loadJson. The FinishView callbacks report the
 * outcome: finishLoading shows a success toast, sets result code 1000 and closes the screen, while
 * showMessage and hideLoading show toasts.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.JsonPresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;

public class NoticeEditEmailActivity extends BaseActivity implements
        FinishView {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email1label)
    TextView email1label;
    @Bind(R.id.email2label)
    TextView email2label;
    @Bind(R.id.email3label)
    TextView email3label;
    @Bind(R.id.email1_tv)
    EditText email1Tv;
    @Bind(R.id.email2_tv)
    EditText email2Tv;
    @Bind(R.id.email3_tv)
    EditText email3Tv;
    private int deviceId;
    /**
     * Addresses passed in under "email". This is null when the extra is absent, which initViews
     * checks before use.
     */
    private ArrayList<String> emailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_email);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new JsonPresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
        emailList = getIntent().getExtras().getStringArrayList("email");

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_email_address), true);
        // Each label is the mailbox string with the row number appended, so row 1 reads as that
        // string followed by "1".
        email1label.setText(getString(R.string.mailbox) + "1");
        email2label.setText(getString(R.string.mailbox) + "2");
        email3label.setText(getString(R.string.mailbox) + "3");
        if (emailList != null && emailList.size() > 0) {
            // Example: with two saved addresses, fields 1 and 2 are filled and get(2) throws. The
            // calls run in index order, so everything after the first missing index is skipped.
            try {
                email1Tv.setText(emailList.get(0));
                email2Tv.setText(emailList.get(1));
                email3Tv.setText(emailList.get(2));
            } catch (Exception e) {
                // fewer than three saved addresses: the remaining fields stay empty
            }
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public void finishLoading() {
        ToastUtils.showLongToast(R.string.save_email_success);
        // No data intent is attached, so the caller learns only the result code 1000.
        setResult(1000);
        finish();
    }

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

    @OnClick(R.id.save)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.save:
                ArrayList<String> emails = new ArrayList<>();
                // Blank fields are skipped and the rest are packed together. Filling only fields 1
                // and 3 sends two addresses, and the gap is not kept; if every field is empty, an
                // empty array is sent.
                if (!TextUtils.isEmpty(email1Tv.getText().toString())) {
                    emails.add(email1Tv.getText().toString());
                }
                if (!TextUtils.isEmpty(email2Tv.getText().toString())) {
                    emails.add(email2Tv.getText().toString());
                }
                if (!TextUtils.isEmpty(email3Tv.getText().toString())) {
                    emails.add(email3Tv.getText().toString());
                }
                // The array is presized to the count of non-empty fields, from 0 to 3, so toArray
                // fills it directly.
                String[] e = new String[emails.size()];
                emails.toArray(e);
                ((JsonPresenter) presenter).loadJson(deviceId, e);
                break;
        }
    }
}
