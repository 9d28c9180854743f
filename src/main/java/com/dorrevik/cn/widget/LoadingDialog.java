/*
 * Full-screen loading overlay: a PopupWindow whose content is a tinted panel holding a frame
 * animation above a message. initView builds the view tree and the popup once, from the
 * constructor. show2 shows the popup over the Activity's decor view, which fires the ShowListener
 * that restarts the animation. dismiss() always forces the popup shut, while cancelable only
 * decides whether a tap on the overlay, or a dismiss request made on the popup itself, closes it.
 */
package com.dorrevik.cn.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.view.activity.MainActivity;

public class LoadingDialog {

    // 可关闭
    private boolean cancelable;

    /**
     * Must be an Activity: initView and show2 both cast it.
     */
    private Context context;
    private CustomPopupWindow popup;

    // 提示文字
    private TextView messageView;

    @SuppressWarnings("unused")
    public LoadingDialog(Context c, int resource) {
        this.context = c;
        initView();
    }

    private void initView() {
        // 内容view
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        // 加载显示的布局
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 5 dp of padding on every side, converted to pixels for the current display.
        int padding = DisplayUtils.dpToPx(context, 5f);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(context.getResources().getColor(R.color.half_white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are applied only on API 19 and up. Top is 41 dp unless the window is full
        // screen, and bottom is 51 dp only when the host's class is MainActivity, otherwise 0. For
        // example, a non-full-screen MainActivity gets both margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.setMargins(0,
                    !ViewUtils.isFullScreen(context) ? DisplayUtils.dpToPxApp(41f) : 0, 0,
                    ((Activity) context).getClass().getName().equals(MainActivity.class.getName()) ?
                            DisplayUtils.dpToPxApp(51f) : 0);
        }
        layout.setLayoutParams(layoutParams);

        // 加载的动画view
        final ImageView animationView = new ImageView(context);
        LinearLayout.LayoutParams animationLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        animationLayoutParams.gravity = Gravity.CENTER;
        animationView.setLayoutParams(animationLayoutParams);
        layout.addView(animationView);

        // 下端的文字
        messageView = new TextView(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        messageView.setLayoutParams(textLayoutParams);
        messageView.setText(R.string.loading);
        messageView.setTextColor(Color.parseColor("#474747"));
        layout.addView(messageView);

        contentView.addView(layout);

        // 弹框
        popup = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setAnimationStyle(R.style.dialogAnimation);

        // 点击收起
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        // Transparent, so only the panel's half_white color shows over the Activity.
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        popup.setBackgroundDrawable(colorDrawable);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // cancelable is still false here, since initView runs from the constructor, so plain
        // dismiss calls are ignored until setCancelable(true).
        popup.setDismissable(cancelable);
        popup.update();

        popup.setOnShowListener(new CustomPopupWindow.ShowListener() {
            @Override
            public void show() {
                // 加载动画
                animationView.setBackgroundResource(R.drawable.progress_dialog);
                // The cast requires progress_dialog to be an animation drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getBackground();
                animationDrawable.setOneShot(false);
                animationDrawable.setDither(true);
                animationDrawable.setFilterBitmap(true);
                // Stopping first makes a repeated show restart the animation rather than leave it
                // where it was.
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
            }
        });
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Centers the overlay on the Activity's decor view. If showing throws, it falls back to
     * dismiss() rather than passing the exception on.
     */
    public void show2() {
        try {
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            dismiss();
        }
    }

    @SuppressWarnings("unused")
    public void setOnDissmissListner(PopupWindow.OnDismissListener listner) {
        if (popup != null) {
            popup.setOnDismissListener(listner);
        }
    }

    /**
     * 设置是否可关闭
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        // Keeps the tap handler's flag and the popup's dismiss check in step.
        this.cancelable = cancelable;
        if (popup != null) {
            popup.setDismissable(cancelable);
        }
    }

    /**
     * 更新提示内容
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // messageView is created in initView, so it is set for every constructed dialog.
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    public void dismiss() {
        if (popup != null) {
            // Always forcible: an explicit dismiss from code closes the overlay whatever
            // cancelable is.
            popup.dismissForcibly();
        }
    }

}
