/*
 * Sends feedback with photos from the device gallery and checks the limits the feedback screen
 * enforces. pictures writes PNG files into the public pictures folder and grants camera and
 * storage permissions. addPhotos opens the picker from the last slot of the photo list, ticks
 * pictures and returns the picker's result to the feedback screen. lastSlot and okOf find the
 * views to tap. The pictures are written before the picker is opened.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.FeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Feedback with photos picked through the photo picker, uploaded and sent to the stand-in. */
public class FeedbackTest extends AccountJobTest {

    private static void pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // Each picture is one pixel wider than the one before (20, 21, …), so no two files are
            // identical.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps the add slot (the last one), ticks the first n pictures in the picker and confirms. */
    private static void addPhotos(FeedBackActivity fb, int n) throws Exception {
        lastSlot(fb).performClick();
        // The picker is started for a result, so its intent is taken from the pending results and
        // answer returns its reply to the feedback screen.
        Intent open = shadowOf(fb).getNextStartedActivityForResult().intent;
        Activity picker = follow(open);
        GridView grid = ProfileTest.find(picker.getWindow().getDecorView(), GridView.class);
        // Positions start at 1 because cell 0 is the camera; with n = 2, cells 1 and 2 are ticked.
        for (int i = 1; i <= n; i++) grid.performItemClick(null, i, i);      // cell 0 is the camera
        okOf(picker.getWindow().getDecorView()).performClick();
        answer(fb, open, picker);
    }

    /** The add slot, the last one, scrolled into view. */
    private static View lastSlot(FeedBackActivity fb) {
        RecyclerView slots = fb.findViewById(R.id.record_rv);
        // The add slot is the last adapter position; with two photos the list holds 3 items and
        // the add slot is index 2.
        int last = slots.getAdapter().getItemCount() - 1;
        // Scrolling first lets the holder be laid out, because findViewHolderForAdapterPosition
        // returns null for a position that is not on screen.
        slots.scrollToPosition(last);
        idle();
        return slots.findViewHolderForAdapterPosition(last).itemView;
    }

    private static View okOf(View v) {
        // Depth-first search for the first TextView that reads exactly "OK"; returns null if the
        // tree has none.
        if (v instanceof TextView && "OK".contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = okOf(((android.view.ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void feedbackWithTwoPhotosIsSent() throws Exception {
        loggedIn("13266060001", "abc123");
        pictures(2);
        FeedBackActivity fb = fromMine(R.id.loadrunner);
        assertEquals(fb.getString(R.string.feed_back), title(fb));
        addPhotos(fb, 2);
        RecyclerView slots = fb.findViewById(R.id.record_rv);
        // Two photos plus the add slot make three items.
        waitFor(() -> slots.getAdapter().getItemCount() == 3);
        type(fb, R.id.content, "The alarm rang twice");
        type(fb, R.id.contact, "13266060001");
        click(fb, R.id.submit);
        // A successful send shows commit_success and closes the screen.
        waitToast(fb.getString(R.string.commit_success));
        assertTrue(fb.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedAndAFifthPhotoIsNotOffered() throws Exception {
        loggedIn("13266060002", "abc123");
        pictures(4);
        FeedBackActivity fb = fromMine(R.id.loadrunner);
        // With no text, submit is refused before anything is sent and the screen stays open.
        click(fb, R.id.submit);
        assertEquals(fb.getString(R.string.Content_cannot_be_empty), toast());
        assertFalse(fb.isFinishing());

        addPhotos(fb, 4);
        RecyclerView slots = fb.findViewById(R.id.record_rv);
        // Four photos still leave the add slot in the list, five items in all, but tapping it only
        // shows max_4_pics and starts no picker.
        waitFor(() -> slots.getAdapter().getItemCount() == 5);
        lastSlot(fb).performClick();
        idle();
        assertEquals(fb.getString(R.string.max_4_pics), toast());
        assertNull(shadowOf(fb).getNextStartedActivityForResult());
        // a second tap on submit within 3 s is ignored
        type(fb, R.id.content, "x");
        // Setting lastClickTime to now puts the next submit inside the 3 s window; the text is no
        // longer empty, so the last toast still reading max_4_pics shows that the tap was dropped.
        Field last = FeedBackActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(fb, System.currentTimeMillis());
        click(fb, R.id.submit);
        assertEquals(fb.getString(R.string.max_4_pics), toast());
    }
}
