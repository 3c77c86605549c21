// Stand-in for the Google Maps API, written for this app's callers only.
// A map renderer is not rebuilt here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Makes {@link CameraUpdate}s. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves the target and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng target) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        return new CameraUpdate(target, Float.NaN);
    }

    /** Moves the target and sets the zoom. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        return new CameraUpdate(target, zoom);
    }

    /** Sets the zoom and keeps the target. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
