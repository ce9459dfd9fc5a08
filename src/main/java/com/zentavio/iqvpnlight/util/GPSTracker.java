/*
 * Reads the last known location once, in the constructor, first from GPS and then from the network
 * provider if GPS has none. It does no live tracking, so the values never change after
 * construction.
 */
package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * The phone's last known position, from GPS or else the network
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.e("GPSTracker", "" + e);
        }
    }

    public double getLatitude() {
        // Without a fix both getters return 0, which callers cannot tell apart from a real
        // position at 0 degrees.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
