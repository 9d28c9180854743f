package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.EditTextActivity;

import org.junit.Test;

/** The one-line name editor: an empty name is refused on the screen; a screen with no save kind only closes. */
public class EditTextTest extends AccountJobTest {

    private static void tapOk(EditTextActivity a) {
        ViewGroup bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && a.getString(R.string.ok).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no OK");
    }

    @Test
    public void anEmptyNameIsRefusedWithoutARequest() throws Exception {
        loggedIn("12966060001", "abc123");
        for (int fromType : new int[]{1, 11, 12}) {
            Bundle b = new Bundle();
            b.putInt("fromType", fromType);
            b.putString("title", "Name");
            b.putString("content", "Box");
            b.putString("kang_device_id", "1");
            EditTextActivity edit = start(EditTextActivity.class, b);
            assertEquals("Box", text(edit, R.id.et_input));
            type(edit, R.id.et_input, "  ");
            tapOk(edit);
            assertEquals(edit.getString(R.string.write_equipment_name), toast());
            assertFalse(edit.isFinishing());
        }
        EditTextActivity plain = start(EditTextActivity.class, new Bundle());
        tapOk(plain);
        assertTrue(plain.isFinishing());
    }
}
