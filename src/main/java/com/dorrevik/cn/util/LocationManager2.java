/*
 * Turns one platform location fix into an AMapLocation carrying province and city, and reports the
 * outcome only through EventBus. The path runs through requestPermissionAndLocate, then
 * startLocation, which registers a one-shot listener on the main looper, then resolve, which
 * geocodes on a worker thread. Every failure along the way ends in event 46: no enabled provider,
 * an exception while registering, or empty or failed geocoding. No caller gets a return value.
 */
package com.dorrevik.cn.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.dorrevik.cn.MyApplication;

import java.io.IOException;
import java.util.List;

/**
 * One-shot city location. A fix from the platform location service is turned into province and
 * city by the Geocoder and kept as the last location. Success dispatches event 29 with the
 * AMapLocation, failure dispatches event 46.
 */
public class LocationManager2 {

    private static final LocationManager2 instance = new LocationManager2();
    /**
     * Stays null until the first success, and a later failure keeps the previous value. It is
     * assigned before event 29 is dispatched, so a listener handling 29 can also read it here.
     */
    private AMapLocation lastLocation;

    private LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        return instance;
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Asks for the location permissions when neither is granted (the activity gets the result),
     * otherwise starts locating.
     */
    public void requestPermissionAndLocate(Activity activity) {
        // Asks only when both permissions are denied; holding either one goes straight to
        // locating.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            // Nothing here resumes after a grant, so startLocation has to be called again from the
            // permission result.
            return;
        }
        startLocation();
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is preferred, and GPS is taken only when the network provider is
        // off. The check below can therefore fail only for GPS; e.g. with both off, event 46 is
        // dispatched.
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            EventBus.getInstance().dispatchEvent(46, null);
            return;
        }
        try {
            // The fix arrives on the main looper, and only one update is delivered, after which
            // the listener is not called again.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    resolve(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission, or no such provider on this phone
            EventBus.getInstance().dispatchEvent(46, null);
        }
    }

    /**
     * The Geocoder blocks on the network, so it runs on its own thread; EventBus brings the
     * result back to the main thread.
     */
    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Address names come in the app language chosen through LocaleUtils, and only
                    // one result is asked for.
                    Geocoder geocoder = new Geocoder(MyApplication.getInstance(), LocaleUtils.getLocale());
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        EventBus.getInstance().dispatchEvent(46, null);
                        return;
                    }
                    Address address = addresses.get(0);
                    AMapLocation result = new AMapLocation(location);
                    result.setProvince(address.getAdminArea());
                    // Falls back to the sub-administrative area when the address has no locality,
                    // e.g. a null locality with subAdminArea set gives that area as the city.
                    result.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    lastLocation = result;
                    EventBus.getInstance().dispatchEvent(29, result);
                } catch (IOException e) {
                    EventBus.getInstance().dispatchEvent(46, null);
                }
            }
        }).start();
    }
}
