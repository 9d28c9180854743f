/*
 * Drives the examination-report flow through the UI, using the shared Steps helpers. It logs in,
 * adds a member and reaches that member's reports from the Mine page. It files a two-photo report
 * through the picture screen and the system picker, then deletes one photo in the photo viewer.
 * Screens are chained by reading each screen's next started intent with follow or opened, and
 * results are delivered by hand with answer. Server state is checked through records(cid, 2),
 * where 2 is the examination-report type.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;
import com.dorrevik.cn.view.activity.PhotoPagerExtendActivity;
import com.dorrevik.cn.view.activity.PictureActivity;
import com.dorrevik.cn.view.activity.ReportDetailActivity2;
import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A member's examination reports: add one with two photos, view it, delete one photo in the viewer. */
public class ReportDetailTest extends Steps {

    /**
     * Unwraps the pull-to-refresh wrapper to reach its inner RecyclerView. The waitFor lambdas
     * call it again on every poll, so they always see the current adapter.
     */
    private static RecyclerView list(Activity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    @Test
    public void addsReportWithPhotosAndDeletesOne() throws Exception {
        loggedIn("13800001401", "secret1");
        int cid = addMember("Grandma Zhou", "China");
        // The camera and storage grants come before the picture screen opens, so its picker can
        // read the two images written next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture("report1.png", 0x3366cc);
        picture("report2.png", 0xcc6633);
        MyAttentionActivity family = fromMine(R.id.my_focus);
        // Waits until the member list's load finishes with two rows; row 0 is then opened.
        waitFor(() -> list(family).getAdapter().getItemCount() == 2);
        click(list(family).getChildAt(0).findViewById(R.id.rl));
        MyFamilyDetailActivity detail = follow(family);
        click(detail, R.id.ll_report);
        // A one-slot array lets opened hand back the intent it followed, so the test can read its
        // extras and later pass it to answer.
        Intent[] started = new Intent[1];
        ReportDetailActivity2 reports = (ReportDetailActivity2) opened(detail, started);
        // The report entry asks for type 2, the same numbering that records uses for examination
        // reports.
        assertEquals(2, started[0].getIntExtra("type", 0));

        clickText(reports, reports.getString(R.string.add));
        PictureActivity pictures = (PictureActivity) opened(reports, started);
        // Kept aside because started[0] is overwritten by the picker's intent, yet the picture
        // screen's result must be delivered against this intent.
        Intent toPictures = started[0];
        RecyclerView grid = (RecyclerView) pictures.findViewById(R.id.recycler_view);
        // A 50 ms hold is far below the long-press timeout, so it acts as a tap on the grid's only
        // cell and starts the picker.
        touch(grid, 0, 50);
        Activity picker = opened(pictures, started);
        // Picking two cells takes the grid from 1 item to 3 once the picker's result comes back.
        tapCell(picker, 1);
        tapCell(picker, 2);
        clickText(picker, picker.getString(android.R.string.ok));
        // The picker's result goes back to the picture screen against the picker's own intent,
        // which is still in started[0].
        answer(pictures, started[0], picker);
        assertEquals(3, grid.getAdapter().getItemCount());

        clickText(pictures, pictures.getString(R.string.save));
        // Saving replies asynchronously; the screen finishes only after the upload, so the toast
        // is read only after that.
        waitFor(pictures::isFinishing);
        assertEquals(pictures.getString(R.string.report_save_success), toast());
        answer(reports, toPictures, pictures);
        waitFor(() -> list(reports).getAdapter().getItemCount() == 1);
        // The saved report on the server holds both picked images.
        assertEquals(2, records(cid, 2).get(0).getAsJsonObject().getAsJsonArray("img").size());
        // Moves the main looper clock three seconds ahead so that delayed work runs; the member
        // detail screen's own report list then shows the new report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.report_rv)).getAdapter().getItemCount() == 1);

        RecyclerView photos = (RecyclerView) list(reports).getChildAt(0).findViewById(R.id.recycler_view);
        // Tapping the second photo must open the viewer at index 1.
        click(photos.getChildAt(1).findViewById(R.id.iv_photo));
        PhotoPagerExtendActivity viewer = follow(reports);
        assertEquals(1, viewer.getIntent().getIntExtra("current_item", 0));
        // The first ImageView in the viewer window is clicked to delete the photo being shown;
        // going back then returns to the report list.
        click(find(viewer.getWindow().getDecorView(), ImageView.class));
        viewer.onBackPressed();
        idle();
        // The deletion reaches the server asynchronously, so this polls until one image is left.
        waitFor(() -> records(cid, 2).get(0).getAsJsonObject().getAsJsonArray("img").size() == 1);
        JsonArray left = records(cid, 2).get(0).getAsJsonObject().getAsJsonArray("img");
        assertEquals(1, left.size());
        waitFor(() -> ((RecyclerView) list(reports).getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
    }
}
