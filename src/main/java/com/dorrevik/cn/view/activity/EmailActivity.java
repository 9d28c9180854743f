/*
 * Screen for adding or changing one report email of a device, opened with a device push id, a slot
 * row and, optionally, an existing EmailBean. initViews reads those extras and derives status, and
 * status decides which panels show and whether the address can be edited. The click listeners from
 * initContent read status and emailBean, so initViews must have run before any click. Send either
 * saves a new entry or updates an existing one through ReportPresenter2. The presenter's callbacks
 * broadcast event 26 on the EventBus, then show a confirmation dialog or close the screen.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ReportPresenter2;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

public class EmailActivity extends BaseActivity implements DeviceSettingView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.ll_no_validate)
    LinearLayout llNoValidate;
    @Bind(R.id.ll_validate)
    LinearLayout llValidate;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.btn_un_bound)
    Button btnUnBound;
    @Bind(R.id.btn_change)
    Button btnChange;
    @Bind(R.id.tv_re_edit)
    TextView tvReEdit;

    /**
     * Status is 0 when no bean was passed, otherwise the bean's own status. Values 0 to 3 are
     * handled in initViews and in the send click; any other value leaves the layout as inflated
     * and makes send do nothing.
     */
    private int status;
    private EmailBean emailBean;
    private String pushId;
    /**
     * The slot number from the list screen, passed only to saveReport when a new entry is created.
     */
    private String row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        // Must follow setContentView, because binding looks the fields up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportPresenter2(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.add_email), true);
        pushId = getIntent().getStringExtra("push_id");
        emailBean = (EmailBean) getIntent().getSerializableExtra("email");
        row = getIntent().getStringExtra("row");
        // With no bean the field stays empty, and status 0 routes a later send to saveReport.
        if (emailBean == null) {
            status = 0;
        } else {
            status = emailBean.getStatus();
            etEmail.setText(emailBean.getEmail());
        }
        // Statuses 0 and 3 hide both panels and leave the field editable. Status 1 locks the
        // field, disables and greys send, and leaves only llNoValidate visible. Status 2 locks the
        // field, hides send, and leaves only llValidate visible.
        switch (status) {
            case 0:
            case 3:
                llNoValidate.setVisibility(View.GONE);
                llValidate.setVisibility(View.GONE);
                break;
            case 1:
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
                btnSend.setEnabled(false);
                btnSend.setTextColor(getResources().getColor(R.color.gray_text));
                btnSend.setBackgroundResource(R.drawable.dialog_cancel_9);
                llValidate.setVisibility(View.GONE);
                break;
            case 2:
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
                btnSend.setVisibility(View.GONE);
                llNoValidate.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initContent() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty address stops both the save and the update paths, and only shows a
                // hint.
                if (TextUtils.isEmpty(etEmail.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.fill_email_hint));
                    return;
                }
                // Status 0 creates an entry with the row. Statuses 1 to 3 update by the bean's
                // e_id. emailBean is non-null in those cases, because status only becomes non-zero
                // when read from a bean.
                switch (status) {
                    case 0:
                        ((ReportPresenter2) presenter).saveReport(etEmail.getText().toString(), pushId, row);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        ((ReportPresenter2) presenter).updateReport(emailBean.getE_id(), etEmail.getText().toString(), pushId);
                        break;
                }

            }
        });
        btnUnBound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 2, where emailBean is guaranteed, calls fetchReport. Other statuses
                // ignore the click.
                if (status == 2)
                    ((ReportPresenter2) presenter).fetchReport(emailBean.getE_id(), pushId);
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is reset to the editable form, but status does not change. A following
                // send therefore still goes to updateReport when status was 1, 2 or 3.
                llNoValidate.setVisibility(View.GONE);
                llValidate.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
            }
        });
        tvReEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSend.setTextColor(getResources().getColor(R.color.white));
                btnSend.setBackgroundResource(R.mipmap.anniuall);
                btnSend.setEnabled(true);

                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
                etEmail.requestFocus();
                etEmail.setSelection(etEmail.getText().toString().length());
            }
        });
    }

    @Override
    public void onDeviceRemoved() {
        // Announces the change with event 26 before closing, so a listening list can refetch.
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        EventBus.getInstance().dispatchEvent(26, null);
        finish();
    }

    @Override
    public void onDeviceUpdated() {
        // Shows the sent dialog, which closes the screen once confirmed.
        attachPresenter();
        EventBus.getInstance().dispatchEvent(26, null);
    }

    @Override
    public void onDeviceSynced() {
        attachPresenter();
        EventBus.getInstance().dispatchEvent(26, null);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // "Active" here means only that the device has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Used as the network failure notice, not to hide any loading indicator.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    // Notifies listeners, then shows the "email sent" dialog; confirming it closes this screen.
    private void attachPresenter() {
        EventBus.getInstance().dispatchEvent(26, null);
        // The dialog is shown before setHint and hideCancel are applied to it.
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.email_has_send));
        dialog.show();
        dialog.setHint(getString(R.string.send_code_success));
        dialog.hideCancel();
        // With outside touches ignored and the cancel button hidden, only the confirm button ends
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }
        });
    }

}
