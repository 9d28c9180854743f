/*
 * Adds a family member through EditUserActivity, opened from the add_member control on My family's
 * first row, and checks the form's rules and every field the server then holds. Save is tried at
 * each stage: with no name it asks for one, with name and phone from the contact picker it asks
 * for an area, and once sex, birthday, area and avatar are set it saves and closes. Contacts
 * serves the address book under the contacts authority, so the picked entry resolves to one
 * person. reachAndClick scrolls a view into sight before tapping it.
 */
package com.dorrevik.cn.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.EditUserActivity;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Adding a family member from My family: name and area are required; sex, birthday, area, a contact's phone and an avatar are saved. */
public class EditUserTest extends Steps {

    /** The address book with one person, as the phone picker's row comes back. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI, projection or selection, gets the same single row
            // with id, display name and phone columns, so the data/7 URI returned by the picker
            // below resolves to it.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The phone is stored with spaces; the form is expected to show digits only.
            c.addRow(new Object[]{"7", "Aunt Zhao", "139 1234 5678"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The form only queries, so type, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The user scrolls the form until the view shows, then taps it. */
    private static void reachAndClick(Activity form, int id) {
        View v = form.findViewById(id);
        // Passing true for immediate makes the scrolling parents jump instead of animating, so one
        // idle is enough before the check.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        // A failure with "off screen" means no parent brought the view into the visible area,
        // which a plain click would not have caught.
        assertTrue("off screen", v.getGlobalVisibleRect(new Rect()));
        click(v);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsMemberWithContactAreaAndAvatar() throws Exception {
        loggedIn("13800001101", "secret1");
        MyAttentionActivity family = fromMine(R.id.my_focus);
        RecyclerView list = ((PullLoadMoreRecyclerView) family.findViewById(R.id.recycler_view)).getRecyclerView();
        // Before any member exists, the list holds one row, and that row carries the add_member
        // control.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).findViewById(R.id.add_member).performClick();
        EditUserActivity form = follow(family);
        answered();                                   // the regions for the area picker
        String save = form.getString(R.string.save);

        clickText(form, save);
        // The empty-name check runs before any permission is granted or any picker is used.
        assertEquals(form.getString(R.string.input_name), toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider is registered under the contacts authority, so the picked URI below is
        // answered by Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        reachAndClick(form, R.id.iv_contact);
        Intent pick = nextStarted(form);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result points at data/7, and Contacts answers it with its one row.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        idle();
        assertEquals("Aunt Zhao", ((EditText) form.findViewById(R.id.name_tv)).getText().toString());
        // The spaces in the contact's number are dropped: "139 1234 5678" becomes 13912345678.
        assertEquals("13912345678", ((EditText) form.findViewById(R.id.phone_number_tv)).getText().toString());

        clickText(form, save);
        // Name and phone are now set, so the next refusal is the missing area.
        assertEquals(form.getString(R.string.choose_area), toast());

        click(form, R.id.man);
        assertEquals(form.getString(R.string.men), text(form, R.id.gender_tv));
        click(form, R.id.birth_date_rl);
        clickInDialog(R.id.pickerview_submit);
        // The date picker is confirmed at its default value, and the date it writes is kept to
        // compare with the server.
        String birthday = text(form, R.id.birth_date_tv);
        reachAndClick(form, R.id.area_rl);
        ((NumberPicker) dialog().findViewById(R.id.options1)).setValue(1);
        clickInDialog(R.id.pickerview_submit);
        assertEquals("United States", text(form, R.id.area_tv));

        picture("avatar.png", 0xff0000);
        click(form, R.id.user_img);
        clickInDialog(R.id.photo_tv);
        // The one-slot array receives the intent behind each screen that opened; it is read back
        // for answer and for the class-name check.
        Intent[] started = new Intent[1];
        Activity album = opened(form, started);
        tapCell(album, 0);
        answer(form, started[0], album);
        // The crop screen (Durban) loads the picture; the user confirms and it answers with the square it wrote.
        Activity crop = opened(form, started);
        assertEquals("com.yanzhenjie.durban.DurbanActivity", started[0].getComponent().getClassName());
        // The test waits until the crop view is fully opaque before it confirms.
        waitFor(() -> crop.findViewById(R.id.crop_view).getAlpha() == 1f);
        shadowOf(crop).clickMenuItem(R.id.menu_action_ok);
        waitFor(crop::isFinishing);
        answer(form, started[0], crop);
        // The pending reply after the crop is let through before Save is tapped.
        answered();

        clickText(form, save);
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.save_patient_success), toast());
        // With show_self set to 0, the first patient returned must be the new member.
        JsonObject saved = post("Home/User/get_patient_info_by_uid", "show_self", "0").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Aunt Zhao", saved.get("patient_name").getAsString());
        assertEquals("13912345678", saved.get("mobile").getAsString());
        // The man choice is stored as sex 1.
        assertEquals(1, saved.get("sex").getAsInt());
        assertEquals(birthday, saved.get("birthday").getAsString());
        assertEquals("United States", saved.get("address").getAsString());
        // The avatar is saved as a server path under /uploads/.
        assertTrue(saved.get("headimgurl").getAsString().contains("/uploads/"));
        // My family updates after the save and now lists two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
