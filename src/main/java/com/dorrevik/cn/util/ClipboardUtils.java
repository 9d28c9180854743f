/*
 * Puts plain text on the system clipboard as the primary clip under the label "text", replacing
 * whatever clip was there before.
 */
package com.dorrevik.cn.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipData clip = ClipData.newPlainText("text", text);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }
}
