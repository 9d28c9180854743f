/*
 * Tests the profile page against the profile kept by the test server. profile reads that record
 * through the endpoint the app uses. openProfile opens the page from the Mine tab and waits until
 * the name is shown and the page's dataLoaded flag is set. find searches a view tree by class.
 * Each edit is made through the page's dialogs and pickers and then checked in the server record.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.UserInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The profile page loads from the stand-in; name, sex, area, birthday and avatar edits are stored there. */
public class ProfileTest extends AccountJobTest {

    /** The profile as the stand-in keeps it (asked the way the app asks). */
    static JsonObject profile(String[] session) throws Exception {
        // Posts the uid and access token from session[0] and session[1] and returns the "data"
        // object of the JSON reply.
        Request req = new Request.Builder().url(server.baseUrl() + "index.php?s=/Home/User/api_get_member_info")
                .post(new FormBody.Builder().add("uid", session[0]).add("access_token", session[1]).build()).build();
        String body = new OkHttpClient().newCall(req).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static UserInfoActivity openProfile() throws Exception {
        UserInfoActivity info = fromMine(R.id.user_rl);
        // The name shows once the reply is displayed; dataLoaded, read through reflection, is the
        // page's own signal that loading is done.
        waitFor(() -> text(info, R.id.name_tv).length() > 0);
        Field ready = UserInfoActivity.class.getDeclaredField("dataLoaded");
        ready.setAccessible(true);
        waitFor(() -> ready.getBoolean(info));
        return info;
    }

    @Test
    public void nameSexAreaAndBirthdayAreEditedOnTheServer() throws Exception {
        String[] session = loggedIn("13566060001", "abc123");
        UserInfoActivity info = openProfile();
        assertEquals("13566060001", text(info, R.id.phone_number_tv));
        assertEquals(info.getString(R.string.personal_data), title(info));

        click(info, R.id.name_rl);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit)).setText("Grace");
        rename.findViewById(R.id.confirm).performClick();
        waitFor(() -> "Grace".equals(text(info, R.id.name_tv)));

        click(info, R.id.woman);
        // Once woman is chosen it stops being clickable, which marks the change as applied.
        waitFor(() -> !info.findViewById(R.id.woman).isClickable());

        click(info, R.id.area_rl);
        pick(7);                                   // English country list, in file order
        waitFor(() -> "Germany".equals(text(info, R.id.area_tv)));

        click(info, R.id.birth_date_rl);
        // Submitting the date picker unchanged gives today's date, written as yyyy-MM-dd.
        clickDialog(R.id.pickerview_submit);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        waitFor(() -> today.equals(text(info, R.id.birth_date_tv)));

        JsonObject p = profile(session);
        assertEquals("Grace", p.get("nickname").getAsString());
        // Choosing woman is stored on the server as sex 2.
        assertEquals(2, p.get("sex").getAsInt());
        assertEquals("Germany", p.get("country").getAsString());
        assertEquals(today, p.get("birthday").getAsString());
        // the page shows what the stand-in keeps when opened again
        UserInfoActivity again = openProfile();
        assertEquals("Grace", text(again, R.id.name_tv));
        assertEquals("Germany", text(again, R.id.area_tv));
    }

    @Test
    public void theChineseAreaListGivesProvinceAndCity() throws Exception {
        String[] session = loggedIn("13566060002", "abc123");
        // Language 1 makes the area picker use the Chinese list, where the field joins a province
        // and its first city but only the city is stored as city.
        UserPreferences.getInstance().putInt("language", 1);
        UserInfoActivity info = openProfile();
        click(info, R.id.area_rl);
        pick(2);                                   // 广东省, first city 广州市
        waitFor(() -> "广东省广州市".equals(text(info, R.id.area_tv)));
        assertEquals("广州市", profile(session).get("city").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumPictureCroppedSquareBecomesTheAvatar() throws Exception {
        String[] session = loggedIn("13566060003", "abc123");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            // A 40 × 30 picture is not square, so a square result shows the crop took effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = openProfile();
        click(info, R.id.user_img);
        // Choosing the album item starts the album for a result, and the first grid cell is
        // picked.
        clickDialog(R.id.photo_tv);
        Intent toAlbum = shadowOf(info).getNextStartedActivityForResult().intent;
        AlbumActivity album = follow(toAlbum);
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        // The album's result goes back to the profile page, which then starts the crop screen for
        // a result.
        answer(info, toAlbum, album);
        Intent toCrop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("DurbanActivity", className(toCrop));
        // The crop screen loads the picture; the user confirms and it answers with the square it wrote.
        Activity crop = follow(toCrop);
        // The crop view's alpha reaching 1 is taken as the sign that the picture has loaded.
        waitFor(() -> crop.findViewById(R.id.crop_view).getAlpha() == 1f);
        shadowOf(crop).clickMenuItem(R.id.menu_action_ok);
        waitFor(crop::isFinishing);
        // The crop screen answers with a list of output file paths; the first is the square it
        // wrote.
        String square = shadowOf(crop).getResultIntent().getStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST").get(0);
        Bitmap cropped = BitmapFactory.decodeFile(square);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        answer(info, toCrop, crop);
        // Once the crop result reaches the page, the avatar is uploaded and the server's
        // headimgurl points under /uploads/.
        waitFor(() -> profile(session).get("headimgurl").getAsString().contains("/uploads/"));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> type) {
        // Depth-first, children in order; returns the first view of the class, the root itself
        // included, or null if there is none.
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
