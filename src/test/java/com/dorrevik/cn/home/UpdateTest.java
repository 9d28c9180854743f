/*
 * Checks the app's update prompt against the version the server reports. A newer version shows a
 * dialog naming it, and accepting it downloads the apk into the app's external files folder and
 * starts an ACTION_VIEW install intent through the app's provider. An equal version shows nothing.
 * Declining a forced update finishes the main screen. The server's version is reset after each
 * test.
 */
package com.dorrevik.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrevik.cn.view.activity.MainAllActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A newer version on the server offers an update; downloading it hands the apk to the installer. */
public class UpdateTest extends HomeSteps {

    /**
     * Storage and location only; camera is not granted here.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    static AlertDialog updateDialog() throws Exception {
        // The version check answers asynchronously, so this polls until a dialog is actually
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @After
    public void noUpdatePending() {
        // Resets the server's latest version after each test, so a pending update does not carry
        // into other tests on the same server.
        server.setLatestVersion(0, "1.0.0", false);
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        loggedIn("13800000031", "abc123");
        grant(PERMISSIONS);
        server.setLatestVersion(2, "1.1", false);
        final MainAllActivity main = start(MainAllActivity.class, null);
        AlertDialog dialog = updateDialog();
        // The dialog's message must name the new version.
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains("1.1"));

        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        final Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the intent once nextStarted finds one, since the
        // download finishes in the background.
        waitFor(() -> (install[0] = nextStarted(main)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The content URI must come from the app's own provider authority.
        assertEquals("com.dorrevik.cn.provider", install[0].getData().getAuthority());
        // The URI's last path segment names the file inside the app's external files folder.
        File apk = new File(main.getExternalFilesDir(null), install[0].getData().getLastPathSegment());
        // The file must hold exactly the text the server served.
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void currentVersionShowsNothingAndCancellingAForcedUpdateExits() throws Exception {
        loggedIn("13800000032", "abc123");
        grant(PERMISSIONS);
        server.setLatestVersion(1, "1.0", true);
        start(MainAllActivity.class, null);
        // The absence of a dialog cannot be polled for, so a real sleep followed by idle gives the
        // check time to answer.
        Thread.sleep(300);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version 2 with force set brings the dialog back; its negative button then finishes the
        // screen.
        server.setLatestVersion(2, "1.1", true);
        MainAllActivity main = start(MainAllActivity.class, null);
        tap(updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }
}
