// Stand-in for Album 1.x's Album: albumRadio(..) opens AlbumActivity to pick one picture, camera(..)
// opens it to take one; either way parseResult(..) reads the chosen file path from the result.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Album {

    static final String KEY_RESULT = "album_result";
    static final String EXTRA_CAMERA_ONLY = "camera_only";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_COLUMN_COUNT = "column_count";
    static final String EXTRA_CAMERA = "camera";

    private static final AlbumConfig config = new AlbumConfig();

    public static AlbumConfig getAlbumConfig() {
        return config;
    }

    public static Radio albumRadio(Activity activity) {
        return new Radio(activity);
    }

    public static Camera camera(Activity activity) {
        return new Camera(activity);
    }

    /** The picked or taken picture's path (a list of one), or an empty list. */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(KEY_RESULT);
        return paths != null ? paths : new ArrayList<String>();
    }

    public static class Radio {
        private final Activity activity;
        private final Intent intent;

        Radio(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, AlbumActivity.class);
        }

        public Radio toolBarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Radio statusBarColor(int color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Radio title(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Radio columnCount(int count) {
            intent.putExtra(EXTRA_COLUMN_COUNT, count);
            return this;
        }

        public Radio camera(boolean hasCamera) {
            intent.putExtra(EXTRA_CAMERA, hasCamera);
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class Camera {
        private final Activity activity;

        Camera(Activity activity) {
            this.activity = activity;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(activity, AlbumActivity.class).putExtra(EXTRA_CAMERA_ONLY, true), requestCode);
        }
    }
}
