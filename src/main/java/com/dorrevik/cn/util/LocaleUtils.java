/*
 * Keeps the chosen Locale in a static field that getLocale serves to other code, such as the
 * Geocoder in LocationManager2. UserPreferences must be initialized before setLocale runs.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * App language from the int preference "language": 1 = Chinese, 2 = English, anything else (not
 * chosen yet) = the system language. setLocale applies it to the context's and the application's
 * resources.
 */
public class LocaleUtils {

    /**
     * Null until setLocale has run once.
     */
    private static Locale locale;
    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        setLocale(context);
        // Set only here, so a direct setLocale call leaves isInitialized false.
        initialized = true;
    }

    public static void setLocale(Context context) {
        int language = UserPreferences.getInstance().getInt("language");
        if (language == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 2) {
            locale = Locale.ENGLISH;
        } else {
            locale = Locale.getDefault();
        }
        updateResources(context.getResources());
        // An activity's Resources and the application's Resources are separate objects. Both are
        // updated so that strings loaded through either one follow the choice, including toasts
        // shown with the application context.
        updateResources(context.getApplicationContext().getResources());
    }

    public static Locale getLocale() {
        return locale;
    }

    private static void updateResources(Resources resources) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
