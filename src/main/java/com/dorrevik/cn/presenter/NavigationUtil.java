/*
 * Static helpers that start another Activity from a given Activity, optionally with a Bundle of
 * extras, the clear-top flag or a request code, and then optionally finish the caller. Each builds
 * an explicit Intent for cls, starts it, and calls finish only after starting, so the new screen
 * is launched before the current one closes.
 */
package com.dorrevik.cn.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NavigationUtil {

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle,
                                     boolean finish) {
        Intent intent = new Intent(activity, cls);
        // A null bundle is allowed here and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish runs after startActivity, so the caller is still alive when it launches the
        // target; with finish true, the caller is then closed.
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityClearTop(Activity activity, Class<?> cls, Bundle bundle,
                                             boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Same flag handling as the bundle overload but with no extras, so the intent carries only
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void startActivityClearTop(Activity activity, Class<?> cls, boolean finish) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle,
                                              int requestCode, boolean finish) {
        Intent intent = new Intent(activity, cls);
        // This overload adds the bundle without a null check, so callers pass a non-null Bundle.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // With finish true, the caller closes right after the launch and is no longer around for
        // onActivityResult.
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls,
                                              int requestCode, boolean finish) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }
}
