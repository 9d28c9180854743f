/*
 * Chooses a directory for the downloaded APK. It uses the external cache under
 * Android/data/<package>/cache when external storage is mounted and write permission is granted,
 * and otherwise the app's internal cache. The result can still be null, which is only logged.
 */
package com.dorrevik.cn.updateversion;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class CacheDirUtils {
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        // Reached when storage is unmounted, the permission is missing or the external directory
        // could not be created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            Log.w("UpdateChecker", "Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // The .nomedia marker is created only when the directory is newly made, so media scanners
        // skip it. Failing to create the marker is logged and does not stop the directory from
        // being used.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w("UpdateChecker", "Unable to create external cache directory");
                // Returning null makes getCacheDirectory fall back to the internal cache.
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i("UpdateChecker", "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission reports granted if either the app itself or the current IPC
        // caller holds the permission.
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
