/*
 * Drives the phone-service screen through its list row and dialogs, and checks each change against
 * the server's copy of the member. Setup binds a box to Zhou only, so the list is expected to hold
 * a single row. The switch, the edit dialog and the detail link are then used in that order on the
 * same screen. After each reply the row is looked up again by position rather than kept, because
 * the list can rebind its rows. Every check on text that arrives from the network polls with
 * waitFor instead of reading once.
 */
package com.dorrevik.cn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.family.Steps;
import com.dorrevik.cn.view.activity.PhoneServiceActivity;
import com.dorrevik.cn.widget.ConfirmDialog;

import org.junit.Test;

/** Phone-call reminders from Mine: members with a box are listed, the switch saves the reminder, the phone edit takes only a valid number. */
public class PhoneServiceTest extends Steps {

    @Test
    public void savesReminderAndPhone() throws Exception {
        loggedIn("13800003001", "secret1");
        int zhou = addMember("Grandma Zhou", "China");
        // Qian is added without a box, so Qian's row is expected to be left out of the list.
        addMember("Uncle Qian", "China");
        server.addDevice("C9BOX1", "M105");
        post("Kang/KangDevice/bundleDevice", "device_sn", "C9BOX1", "patient_id", String.valueOf(zhou), "my_device_name", "Box");
        PhoneServiceActivity screen = fromMine(R.id.phone);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Grandma Zhou", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // With no mobile saved yet, the row shows the phone_call_no_phone text rather than an
        // empty field.
        assertEquals(screen.getString(R.string.phone_call_no_phone), ((TextView) list.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());

        ToggleButton reminder = (ToggleButton) list.getChildAt(0).findViewById(R.id.open_alarm);
        assertFalse(reminder.isChecked());
        reminder.performClick();
        answered();
        assertEquals(1, member(zhou).get("is_remind").getAsInt());
        assertTrue(((ToggleButton) list.getChildAt(0).findViewById(R.id.open_alarm)).isChecked());

        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        Dialog edit = dialog();
        EditText phone = (EditText) edit.findViewById(R.id.phone);
        // Seven digits are rejected: the dialog stays open and the correct_phone_no toast is
        // shown. The eleven-digit number below is then accepted.
        phone.setText("1381234");
        click(edit.findViewById(R.id.sure));
        assertEquals(screen.getString(R.string.correct_phone_no), toast());
        assertTrue(edit.isShowing());
        phone.setText("13812345678");
        click(edit.findViewById(R.id.sure));
        waitFor(() -> !edit.isShowing());
        assertEquals("13812345678", member(zhou).get("mobile").getAsString());
        waitFor(() -> "13812345678".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString()));

        TextView detail = (TextView) screen.findViewById(R.id.detail);
        Spanned text = (Spanned) detail.getText();
        // The detail text's first ClickableSpan is fired directly, as a tap on the linked words
        // would fire it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(detail);
        idle();
        assertTrue(dialog() instanceof ConfirmDialog && dialog().isShowing());
    }
}
