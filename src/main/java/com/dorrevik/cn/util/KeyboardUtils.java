/*
 * Hides the soft keyboard for the window that holds view. Flag 0 hides it even when the user
 * opened it explicitly.
 */
package com.dorrevik.cn.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity, TextView view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
