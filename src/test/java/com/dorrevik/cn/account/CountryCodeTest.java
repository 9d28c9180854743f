/*
 * Checks the calling-code picker opened from the login screen in two languages. In the first, the
 * list is sorted with Australia first. Tapping the first visible row finishes the picker, and
 * passing its result back makes the login screen show +61 and store both the code and the country
 * name. In the second, the Chinese entry for China must carry code 86 and sort letter Z.
 */
package com.dorrevik.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.CountryCodeActivity;
import com.dorrevik.cn.view.activity.LoginActivity;

import org.junit.Test;

/** Picking a calling code from the bundled country list (English or Chinese), returned to the login screen. */
public class CountryCodeTest extends AccountJobTest {

    private static ListView loadedList(CountryCodeActivity picker) throws Exception {
        ListView list = picker.findViewById(R.id.list_view);
        // An adapter alone is not enough: getChildCount counts row views that have actually been
        // laid out, and the click below needs one.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);   // rows laid out on the screen
        return list;
    }

    /**
     * A linear search by display name that returns -1 when no entry matches.
     */
    private static int indexOf(ListAdapter a, String country) {
        for (int i = 0; i < a.getCount(); i++) {
            if (country.equals(((CountryBean) a.getItem(i)).getCountry())) return i;
        }
        return -1;
    }

    @Test
    public void thePickedCodeIsShownAndKeptByTheLoginScreen() throws Exception {
        UserPreferences.getInstance().putInt("language", 2);
        LoginActivity login = start(LoginActivity.class, null);
        // Before any pick the field shows +1. It changes to +61 only through the picker's result.
        assertEquals("+1", text(login, R.id.country_code));
        LoginTest.tapLogin(login, R.id.country_code);
        Intent open = nextStarted(login);
        CountryCodeActivity picker = follow(open);
        ListView list = loadedList(picker);
        ListAdapter a = list.getAdapter();
        assertEquals("Australia", ((CountryBean) a.getItem(0)).getCountry());   // sorted A-Z
        android.view.View row = list.getChildAt(0);   // the first row on the screen, beside the letter bar
        assertTrue(row.isShown() && row.getBottom() <= list.getHeight());
        // performItemClick at position 0 runs the list's item listener as a real tap would,
        // sending Australia back.
        list.performItemClick(row, 0, 0);
        assertTrue(picker.isFinishing());
        answer(login, open, picker);
        assertEquals("+61", text(login, R.id.country_code));
        assertEquals("61", UserPreferences.getInstance().getString("country_code"));
        assertEquals("Australia", UserPreferences.getInstance().getString("country_code_name"));

        UserPreferences.getInstance().putInt("language", 1);
        // A new login screen is started so that it reads the language stored just before.
        LoginActivity zhLogin = start(LoginActivity.class, null);
        LoginTest.tapLogin(zhLogin, R.id.country_code);
        CountryCodeActivity zh = follow(nextStarted(zhLogin));
        ListAdapter za = loadedList(zh).getAdapter();
        int china = indexOf(za, "中国");
        assertEquals("86", ((CountryBean) za.getItem(china)).getCode());
        assertEquals("Z", ((CountryBean) za.getItem(china)).getSortLetters());
    }
}
