/*
 * Reads bitmaps from file paths and writes them to files in a given directory.
 */
package com.dorrevik.cn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves as JPEG at quality 100.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        return saveBitmap(bitmap, dir, name, 100, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes bitmap to dir/name, creating dir if needed and replacing an existing file.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String name, int quality, Bitmap.CompressFormat format) throws IOException {
        File directory = new File(dir);
        // exists is tested first because mkdirs returns false for a directory that is already
        // there.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(directory, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // For PNG, a lossless format, the quality value is ignored.
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
