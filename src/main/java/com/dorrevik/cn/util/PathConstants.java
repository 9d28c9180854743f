/*
 * Fixed storage paths, computed once when the class loads; appDataDir ends with a slash so that
 * file names can be appended directly.
 */
package com.dorrevik.cn.util;

import android.os.Environment;

public class PathConstants {

    public static final String externalStorageDir =
            Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String appDataDir = externalStorageDir + "/PillOrganizer/";
}
