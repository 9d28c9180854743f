/*
 * Checks two rules on a member's case histories (type 1), reached from Mine through the member
 * list and ll_history. Deleting a record asks first: cancel keeps it on the server, and confirm
 * removes it from the list and the server. The picture screen for a new record starts with
 * report_id 0 and refuses to save without a picture. Each step is confirmed through records(cid,
 * 1).
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.MyFamilyDetailActivity;
import com.dorrevik.cn.view.activity.PictureActivity;
import com.dorrevik.cn.view.activity.ReportDetailActivity2;

import org.junit.Test;

/** Case histories: a whole record is deleted only after confirming; a new record needs a picture. */
public class ReportRulesTest extends Steps {

    @Test
    public void recordDeleteAsksFirstAndNewRecordNeedsPicture() throws Exception {
        loggedIn("13800001701", "secret1");
        int cid = addMember("Grandpa Lin", "China");
        // One record is filed directly, so the list starts with exactly one row.
        addRecord(cid, 1);
        MyAttentionActivity family = fromMine(R.id.my_focus);     // the member's details open the case histories
        RecyclerView members = ((PullLoadMoreRecyclerView) family.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        click(members.getChildAt(0).findViewById(R.id.rl));
        MyFamilyDetailActivity detail = follow(family);
        click(detail, R.id.ll_history);
        ReportDetailActivity2 screen = follow(detail);
        RecyclerView list = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        click(list.getChildAt(0).findViewById(R.id.delete));
        assertEquals(screen.getString(R.string.sure_delete), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        clickInDialog(R.id.cancel);
        // Cancelling must leave the record on the server.
        assertEquals(1, records(cid, 1).size());
        click(list.getChildAt(0).findViewById(R.id.delete));
        // clickInDialog acts on the latest dialog, which is the one this second delete tap opened.
        clickInDialog(R.id.confirm);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(screen.getString(R.string.delete_report_su), toast());
        assertEquals(0, records(cid, 1).size());

        clickText(screen, screen.getString(R.string.add));
        PictureActivity pictures = follow(screen);
        // report_id 0 marks a new record, the same value addRecord sends as record_id when it
        // files one.
        assertEquals(0, pictures.getIntent().getIntExtra("report_id", -1));
        clickText(pictures, pictures.getString(R.string.save));
        assertEquals(pictures.getString(R.string.report_no_photo), toast());
    }
}
