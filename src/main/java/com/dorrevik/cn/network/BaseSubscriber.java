/*
 * Rx calls onStart before the first value, then onNext, then exactly one of onCompleted or
 * onError. The class relies on that order to open its dialog at the start and close it at the end,
 * leaving subclasses just the three abstract hooks.
 */
package com.dorrevik.cn.network;

import android.content.Context;

import com.dorrevik.cn.widget.LoadingDialog;

import java.util.List;

import rx.Subscriber;

/**
 * onNext -> onSuccess, null data or an empty list -> onEmpty, any error -> showError(message).
 * Shows a LoadingDialog (context must be an Activity then) while the request runs.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Context context;
    private boolean showLoading;
    /**
     * Stays false with the two-argument constructor, so that dialog can't be dismissed by the
     * user.
     */
    private boolean cancelable;
    private LoadingDialog loadingDialog;

    public BaseSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    /**
     * @param cancelable  the loading dialog can be closed by a tap or the back key
     * @param showLoading false when the screen starts the request by itself (silent auto login)
     */
    public BaseSubscriber(Context context, boolean cancelable, boolean showLoading) {
        this.context = context;
        this.cancelable = cancelable;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            loadingDialog = new LoadingDialog(context, 0);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show2();
        }
    }

    @Override
    public void onNext(T t) {
        // The raw List check covers any element type; for example, an empty List<EquipmentBean>
        // reply reaches onEmpty, not onSuccess with zero rows.
        if (t == null || (t instanceof List && ((List) t).isEmpty())) {
            onEmpty();
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // getMessage() returns null for exceptions built without a message, so showError must
        // accept null.
        showError(e.getMessage());
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so a repeated call does nothing.
            loadingDialog = null;
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onEmpty();

    protected abstract void showError(String message);
}
