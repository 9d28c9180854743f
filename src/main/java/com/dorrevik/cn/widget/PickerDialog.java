/*
 * Bottom-anchored three-choice dialog (camera, photo, cancel) built from the camera_photo_item
 * layout, with the first two labels passed to the constructor. display() and close() just call
 * show() and dismiss(). The views are built and wired in onCreate, and each tap is forwarded to
 * the PickerListener.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.cn.R;

public class PickerDialog extends Dialog {

    private Context context;
    private String cameraText;
    private String photoText;

    public PickerDialog(@NonNull Context context, String cameraText, String photoText) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cameraText = cameraText;
        this.photoText = photoText;
    }

    public void display() {
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this first onCreate, which show() triggers.
        View view = LayoutInflater.from(context).inflate(R.layout.camera_photo_item, null);
        setContentView(view);
        // A tap outside closes the dialog without calling onCancel.
        setCanceledOnTouchOutside(true);

        TextView cameraTV = (TextView) view.findViewById(R.id.camera_tv);
        TextView photoTV = (TextView) view.findViewById(R.id.photo_tv);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancle_tv);

        cameraTV.setText(cameraText);
        photoTV.setText(photoText);

        cameraTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only. None of the three handlers dismisses the dialog, so the listener
                // has to call close() if it wants it gone.
                listener.onCamera();
            }
        });
        photoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoto();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Truncated to an int. For example, a 1080 px screen gives 972 px.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕的90%
        // With BOTTOM gravity, y is the offset from the bottom edge, so the dialog sits 50 px
        // above it. The value is pixels, not dp.
        lp.y = 50;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Must be set before display(): every click handler calls it without a null check.
     */
    private PickerListener listener;

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public void close() {
        this.dismiss();
    }

    public interface PickerListener {
        void onCamera();

        void onPhoto();

        void onCancel();
    }

}
