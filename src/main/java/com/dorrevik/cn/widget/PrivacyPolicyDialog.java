/*
 * Centered dialog built from the privacy_policy_dialog layout, with a title, an optional hint,
 * confirm and cancel buttons, and three text links. Views are inflated and wired in onCreate, and
 * every tap, links and buttons alike, is forwarded to one of the five PrivacyPolicyListener
 * methods. The handlers never dismiss the dialog themselves.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.cn.R;

public class PrivacyPolicyDialog extends Dialog {

    private Context context;
    private String title;
    /**
     * An empty string keeps the layout's own button label, because of the isEmpty checks in
     * setupViews.
     */
    private String confirmText = "";
    private String cancelText = "";

    public PrivacyPolicyDialog(@NonNull Context context, String title) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Must be set before any of the five clickable views is tapped, since none of the handlers
     * checks it for null.
     */
    private PrivacyPolicyListener listener;

    public void setOnClickListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the view up in the dialog's content, so call it only after show() has run onCreate.
     * Before that, the content view has not been set.
     */
    public void setHint(CharSequence hint) {
        TextView hintTV = (TextView) findViewById(R.id.title_hint);
        hintTV.setText(hint);
    }

    private void setupViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_policy_dialog, null);
        setContentView(view);
        // A tap outside cancels the dialog without calling onCancel.
        setCanceledOnTouchOutside(true);

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView confirmTV = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);

        titleTV.setText(title);

        // The register, protocol and no-response texts are links that each map to their own
        // listener method.
        TextView registerTV = (TextView) view.findViewById(R.id.register_email);
        registerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegister();
            }
        });

        TextView protocolTV = (TextView) view.findViewById(R.id.tv_protocol);
        protocolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProtocol();
            }
        });

        TextView noResponseTV = (TextView) view.findViewById(R.id.tv_no_response);
        noResponseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoResponse();
            }
        });

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTV.setText(cancelText);
        }

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        // The width is set after setContentView, so it applies to the inflated layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px screen gives an 864 px dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface PrivacyPolicyListener {
        void onConfirm();

        void onCancel();

        void onRegister();

        void onProtocol();

        void onNoResponse();
    }

}
