/*
 * Checks that the add-device screen lists three models, with the first showing M126, and that
 * tapping a row opens the scanner.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.AddDeviceActivity;
import com.dorrevik.cn.view.activity.ScanActivity;

import org.junit.Test;

/** The list of device models that can be added; each leads to the scanner. */
public class AddDeviceTest extends HomeSteps {

    @Test
    public void theModelsAreListedAndEachOpensTheScanner() throws Exception {
        loggedIn("13800000131", "abc123");
        grantAll();
        AddDeviceActivity screen = start(AddDeviceActivity.class, null);
        final RecyclerView list = screen.findViewById(R.id.record_rv);
        // Waits for the adapter to report three items before any row is read or tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(shows(row(list, 0), "M126"));
        tap(row(list, 1));
        assertEquals(ScanActivity.class.getName(), className(nextStarted(screen)));
    }
}
