/*
 * Gives the crop folder inside the app-specific external pictures directory. mkdirs simply returns
 * false when the folder already exists.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Directory for cropped pictures, in the app's external pictures folder. Created if missing.
     */
    public static File getOutputDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop");
        dir.mkdirs();
        return dir;
    }
}
