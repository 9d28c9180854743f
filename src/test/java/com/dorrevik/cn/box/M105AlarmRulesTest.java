/*
 * Drives the M105 alarm editor into each of its refusals and prompts. These are: no drug history,
 * a drug saved without a name or a quantity, repeat days confirmed with none chosen, a scanned
 * barcode resolved to a drug name, leaving with unsaved edits, a save at a time another slot
 * already uses, and a save without the box. editRow waits for the connection and then opens the
 * editor from the alarm list. Every check after it therefore runs with a connected box unless the
 * test detaches the box.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105AlarmActivity;
import com.dorrevik.cn.view.activity.M105AlarmEditDrugActivity;
import com.dorrevik.cn.view.activity.M105AlarmListActivity;
import com.dorrevik.cn.view.activity.ScanDrugNewActivity;
import com.dorrevik.cn.widget.CameraEditText;

import org.junit.Test;

/** The alarm editor's checks: drug input, repeat days, a scanned drug, unsaved edits, a time already used, no box. */
public class M105AlarmRulesTest extends BoxTest {

    /**
     * Box page, then alarm list, then the editor for the given row; it waits for the connection
     * before leaving the box page.
     */
    private M105AlarmActivity editRow(int position) throws Exception {
        M105Activity home = open(M105Activity.class, data());
        waitBox(this::connected);
        home.findViewById(R.id.ll_add_clock).performClick();
        M105AlarmListActivity list = open(M105AlarmListActivity.class, nextStarted(home));
        RecyclerView rows = list.findViewById(R.id.record_rv);
        waitBox(() -> rows.getAdapter().getItemCount() == 4);
        clickRow(rows, position);
        return open(M105AlarmActivity.class, nextStarted(list));
    }

    @Test
    public void editorChecksItsInput() throws Exception {
        boundBox("M105");
        M105AlarmActivity edit = editRow(0);
        settle();
        // With no drugs saved before, the history button only shows the no-history toast.
        edit.findViewById(R.id.drug_history).performClick();
        assertEquals(edit.getString(R.string.no_histoty_drug), toast());

        edit.findViewById(R.id.add_drug).performClick();
        M105AlarmEditDrugActivity drug = open(M105AlarmEditDrugActivity.class, nextStarted(edit));
        drug.findViewById(R.id.save).performClick();
        assertEquals(drug.getString(R.string.Pleas_fill_in_medical_name), toast());
        ((EditText) drug.findViewById(R.id.name)).setText("Aspirin");
        ((EditText) drug.findViewById(R.id.quantity)).setText(" ");
        drug.findViewById(R.id.save).performClick();
        assertEquals(drug.getString(R.string.Please_fill_in_quantity_of_medicines), toast());

        edit.findViewById(R.id.ll_repeat).performClick();
        ListSelectActivity days = open(ListSelectActivity.class, nextStarted(edit));
        // Confirming the day picker with nothing selected shows the select prompt instead of
        // returning.
        clickText(days, days.getString(R.string.ok));
        assertEquals(days.getString(R.string.select), toast());

        // the scanner reads a drug's barcode; its name comes from the drug database
        // (the scanner screen answers as it does on a read; its beep can't play under this JVM)
        Intent scanRequest = openScanner(edit);
        // The started intent is checked to target the scanner screen before its result is fed
        // back.
        assertEquals(ScanDrugNewActivity.class.getName(), scanRequest.getComponent().getClassName());
        // The result is delivered as RESULT_OK carrying drug_sn; the editor looks the barcode up
        // and fills the drug name field with the name it gets back.
        shadowOf(edit).receiveResult(scanRequest, Activity.RESULT_OK, new Intent().putExtra("drug_sn", "6901234567892"));
        TextView name = edit.findViewById(R.id.drug_name);
        waitBox(() -> "Aspirin Enteric-coated Tablets 100mg".equals(name.getText().toString()));

        // The scan filled the name, so the editor holds unsaved changes and back asks whether to
        // save the plan.
        edit.onBackPressed();
        assertEquals(edit.getString(R.string.ask_save_plan), dialogTitle());
    }

    /** Taps the camera icon at the right end of the drug name field. */
    private static Intent openScanner(M105AlarmActivity edit) {
        CameraEditText field = edit.findViewById(R.id.drug_name);
        // The touch ends one pixel inside the right edge, at y = 1, where the camera icon sits;
        // max keeps x at 0 if the field has no width yet.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, Math.max(field.getWidth() - 1, 0), 1, 0));
        return nextStarted(edit);
    }

    @Test
    public void savingNeedsAFreeTimeAndTheBox() throws Exception {
        boundBox("M105");
        // Slot 2 already rings at 09:00; setting row 0 to hour 9, minute 0 collides with it.
        savedAlarm(2, "09:00", "", 1);
        M105AlarmActivity edit = editRow(0);
        turn(edit.findViewById(R.id.options1), 9);
        turn(edit.findViewById(R.id.options2), 0);
        edit.findViewById(R.id.save).performClick();
        // The clash is found on save and reported with the repeat-time toast.
        waitBox(() -> edit.getString(R.string.clock_time_repeats).equals(toast()));

        box.detach();
        // The second save is tried only once the app has seen the box go away.
        waitBox(() -> !connected());
        edit.findViewById(R.id.save).performClick();
        assertEquals(edit.getString(R.string.m105_device_not_connect), toast());
    }
}
