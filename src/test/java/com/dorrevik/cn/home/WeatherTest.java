/*
 * Checks that the Home screen names the phone's city and shows that city's weather. GeocoderAnswer
 * replaces the platform geocoder with a fixed answer that depends on latitude, and locatedAt
 * starts the main screen and then feeds it a network fix. Each test waits for the asynchronous
 * text to fill in before asserting. An @After hook clears the position that LocationManager2 keeps
 * across tests, so one test's city cannot leak into the next.
 */
package com.dorrevik.cn.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.LocationManager2;
import com.dorrevik.cn.view.activity.MainAllActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The phone's position, named by the geocoder, shows as the city on Home with the weather there. */
public class WeatherTest extends HomeSteps {

    /** The platform geocoder's answer for the test positions: Beijing in the north, Shanghai in the south. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * maxResults and longitude are ignored: every call returns exactly one address, and only
         * the latitude picks which one.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            // The 35° split puts the test positions on either side: 39.93 is above it and gets the
            // first pair of names, 31.23 is below and gets the second. Admin area followed by
            // locality is the city text the test expects, such as "北京市东城区".
            a.setAdminArea(latitude > 35 ? "北京市" : "上海市");
            a.setLocality(latitude > 35 ? "东城区" : "黄浦区");
            return Collections.singletonList(a);
        }
    }

    /**
     * Returns the started screen after one fix has been delivered. The steps must run in this
     * order: permissions and an enabled network provider first, so the screen can ask for updates
     * when it starts; the simulated fix last, so it reaches the listeners the screen has just
     * registered.
     */
    static MainAllActivity locatedAt(double lat, double lng) throws Exception {
        grant(UpdateTest.PERMISSIONS);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainAllActivity main = start(MainAllActivity.class, null);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Stamps the fix with the current time so it carries a fresh timestamp rather than zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        return main;
    }

    /** LocationManager2 keeps the last place for the app's life, and Robolectric keeps statics between tests. */
    @After
    public void forgetThePlace() {
        // The field is named as a string, so renaming lastLocation in LocationManager2 makes this
        // fail at runtime rather than at compile time.
        ReflectionHelpers.setField(LocationManager2.getInstance(), "lastLocation", null);
    }

    /**
     * The shadow applies only to this test; the test below runs with Robolectric's own geocoder.
     */
    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void homeShowsTheCityAndItsWeather() throws Exception {
        loggedIn("13800000041", "abc123");
        View home = home(locatedAt(39.93, 116.42));
        final TextView city = home.findViewById(R.id.tv_city);
        final TextView weather = home.findViewById(R.id.tv_weather);
        // The weather arrives after the city, so the test waits on the weather text before
        // asserting on any of the four views.
        waitFor(() -> weather.getText().length() > 0);
        assertEquals("北京市东城区", city.getText().toString());
        assertEquals("晴", weather.getText().toString());
        assertEquals("21℃", ((TextView) home.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_weather).getVisibility());

        // A second MainAllActivity is started at the southern position within the same test. Its
        // weather is read from its own views, so the first screen's values cannot satisfy the
        // wait.
        View there = home(locatedAt(31.23, 121.47));
        final TextView rain = there.findViewById(R.id.tv_weather);
        waitFor(() -> rain.getText().length() > 0);
        assertEquals("上海市黄浦区", ((TextView) there.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("小雨", rain.getText().toString());
        assertEquals("23℃", ((TextView) there.findViewById(R.id.tv_temperature)).getText().toString());
    }

    /**
     * Without GeocoderAnswer, the (0, 0) fix gets no named place, and the city view falls back to
     * the not_location string.
     */
    @Test
    public void aPositionWithoutAPlaceShowsNoLocation() throws Exception {
        loggedIn("13800000042", "abc123");
        View home = home(locatedAt(0, 0));
        final TextView city = home.findViewById(R.id.tv_city);
        waitFor(() -> city.getText().length() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_location), city.getText().toString());
    }
}
