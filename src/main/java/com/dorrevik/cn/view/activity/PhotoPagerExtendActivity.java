/*
 * Extends the photo picker's pager so that it reports which pictures were removed. It copies the
 * incoming list and reads the record position and type from the intent, then lets the pager run.
 * On back, it compares the copy with the list the pager left in the intent.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;

import com.dorrevik.cn.util.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * 查看病例/检查报告图片
 * The photos of one record ("position"). Pictures deleted in the pager are reported on leaving to
 * ReportDetailActivity2 as event 7 (case history) or 8 (examination report) with
 * "recordIndex,imageIndex", which deletes them on the server.
 */
public class PhotoPagerExtendActivity extends PhotoPagerActivity {

    /**
     * Copied before the pager starts, because the pager removes from the list it is given.
     */
    private ArrayList<String> originalPhotos;
    /**
     * Index of the record in the caller's list; it is sent as the first half of each event
     * argument.
     */
    private int position;
    /**
     * Type 2 means an examination report; any other value is treated as a case history.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Copied before super.onCreate, so the copy still holds every photo before the pager
        // removes any.
        originalPhotos = new ArrayList<>(getIntent().getStringArrayListExtra("photos"));
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        // The fields are set first, so they are ready before the pager starts.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the loop below still runs and dispatches
        // its events.
        super.onBackPressed();
        // The photos left keep their order, so each original photo not matched in turn was
        // deleted. Its index is into the record's list as it was when the pager opened.
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        int j = 0;
        for (int i = 0; i < originalPhotos.size(); i++) {
            // For example, originals [a,b,c,d] with [a,c] left: b does not match at i=1 and d
            // finds no photos left at i=3, so the events carry "position,1" and "position,3".
            if (j < photos.size() && originalPhotos.get(i).equals(photos.get(j))) {
                j++;
            } else {
                // The events are sent one by one in ascending index order, and every index refers
                // to the original list.
                EventBus.getInstance().dispatchEvent(type == 2 ? 8 : 7, position + "," + i);
            }
        }
    }
}
