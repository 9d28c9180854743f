package com.dorrevik.cn.orphan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Every text shown under a view, one per line. */
final class HubTexts {
    private HubTexts() {
    }

    static String of(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
