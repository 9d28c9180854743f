/*
 * Walks a fresh install from the splash screen through the language choice and login to the main
 * screen. It then opens the one bound box from Home's device list and waits for the box to report
 * its battery. The server account, the device binding and the attached box are all set up before
 * the splash screen opens, so the login lands on an account that already owns the box. Each screen
 * is opened from the intent its predecessor started, so the steps must run in this order.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.account.LoginTest;
import com.dorrevik.cn.view.activity.ChooseLanuageActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.SplashActivity;
import com.dorrevik.cn.view.fragment.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.box.PillBox;

/** In the first session after install: language chosen, logged in, Home's box row connects without a restart. */
public class FirstSessionTest extends BoxTest {

    @Test
    public void aBoxOpenedInTheSessionOfTheFirstLanguageChoiceConnects() throws Exception {
        // The serial number is used both to register the device on the server and to bind it to
        // the new account.
        sn = "BOXFIRST-1";
        server.addDevice(sn, "M105");
        session = server.addAccount("1", "2025557001", "secret1");
        // Binding is done on the server before login, so Home's list holds the one box row by the
        // time it loads.
        call("Kang/KangDevice/bundleDevice", "device_sn", sn);
        device = homeDevice(sn);
        // The box is attached with the Bluetooth address and pairing code the server reports for
        // the bound device, so the app's handshake can match it.
        box = new PillBox(device.getBluetoothMac(), PillBox.M105, device.getCrc()).attach();

        SplashActivity splash = open(SplashActivity.class, (android.os.Bundle) null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Advances the main looper 2000 ms after the first dialog is confirmed, so the splash
        // screen's pending work runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ChooseLanuageActivity choose = open(ChooseLanuageActivity.class, nextStarted(splash));
        choose.findViewById(R.id.english).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(choose));
        ((TextView) login.findViewById(R.id.account)).setText("2025557001");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        LoginTest.tapLogin(login, R.id.login);
        // The login answer arrives later, so the started intent is captured inside the wait
        // condition; the one-element array lets the lambda store it.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(login)) != null);

        MainAllActivity main = open(MainAllActivity.class, next[0]);
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) list = f.getView().findViewById(R.id.record_rv);
        }
        // The list is copied to rows because a lambda may only capture an effectively final local.
        RecyclerView rows = list;
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        clickRow(rows, 0);
        M105Activity activity = open(M105Activity.class, nextStarted(main));
        TextView battery = activity.findViewById(R.id.tv_battery);
        // The 80% label appears once the handshake has finished; connected() is then asserted as
        // well.
        waitBox(() -> "80%".equals(battery.getText().toString()));
        assertEquals(true, connected());
    }
}
