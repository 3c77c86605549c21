/*
 * The constructor does all the work once. It checks GPS first and then network, and the getters
 * only report what it found.
 */
package com.zenrevel.e180.accordsalud.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position from the LocationManager, GPS first, then network.
 */
public class GPSTracker {

    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Set to true when any provider is enabled, even if neither has a last known fix.
                canGetLocation = true;
                // The first fix that is not null wins. Network is used only when GPS is off or has
                // no fix.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // With no fix both getters return 0, so by themselves they cannot tell "no position" from
        // a real position at 0,0.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
