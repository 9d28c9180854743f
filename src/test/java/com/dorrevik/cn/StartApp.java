/*
 * start resolves and builds the launch activity and idles the main looper. It then hands the
 * window's decor view to dump and to Screenshots.write. dump walks the view tree depth first and
 * prints one line per view. The latest dialog, if still showing, is dumped and captured the same
 * way under its own file name.
 */
package com.dorrevik.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: resolves the manifest's LAUNCHER activity,
 * starts it with the real application class against the REST stand-in on this machine, prints the
 * view tree and writes target/screenshots/start_app.png. No Test suffix, so only
 * `mvn -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A fresh RestServer is started here because this class does not extend JobTest. The
        // property has to be set before the activity is built.
        System.setProperty("dorrevik.server", standin.rest.RestServer.start(0).baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launching:   " + name);
        Class<? extends Activity> type;
        // If the manifest names a class that is not on the test classpath, the run prints a notice
        // and returns, so the test passes without starting anything.
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not built yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling runs the messages the screen posted while starting, so the dump and the
        // screenshot show the screen after them.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        System.out.println("Screenshot:  " + Screenshots.write(root, "start_app.png"));
        // Only the most recent dialog is checked, and one that has already been dismissed is
        // skipped by isShowing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            dump(window, 0);
            System.out.println("Dialog:      " + Screenshots.write(window, "start_app_dialog.png"));
        }
    }

    /**
     * Indents two spaces per level, then prints the class name, #id when the id has a name, and a
     * TextView's quoted text, and recurses into each child of a ViewGroup in order. For example, a
     * TextView at depth 1 with id title prints as two spaces, TextView #title and its text in
     * quotes.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource name, such as ones
                // made by View.generateViewId, so the name is left off.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
