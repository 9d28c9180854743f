/*
 * Wraps PopupWindow so that a plain dismiss() only closes it while one of its flags allows, and
 * calls a ShowListener right after showAtLocation. setDismissable decides whether ordinary dismiss
 * calls go through. dismissForcibly gets past that check for a single call.
 */
package com.dorrevik.cn.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that only dismisses when allowed, and notifies a listener when shown.
 */
public class CustomPopupWindow extends PopupWindow {

    private ShowListener showListener;

    private boolean dismissable;

    private boolean dismissing;

    private boolean closable;

    @SuppressWarnings("unused")
    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @SuppressWarnings("unused")
    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    @Override
    public void dismiss() {
        try {
            // Non-short-circuit OR of the three flags: any one being true lets the real dismiss
            // run. When all are false, the call is silently ignored.
            if (dismissable | dismissing | closable) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void setOnShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (showListener != null) {
            showListener.show();
        }
    }

    @SuppressWarnings("unused")
    public void dismissForcibly() {
        try {
            // Raised only around this one dismiss call, so that call passes the check in
            // dismiss().
            dismissing = true;
            this.dismiss();
        } finally {
            // Reset in finally, even if dismissing throws, so later plain dismiss() calls are
            // checked against the flags again.
            dismissing = false;
        }
    }

    public interface ShowListener {
        void show();
    }

}
