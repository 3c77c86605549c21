// Stand-in for the Google Maps API, written for this app's callers only.
// A map renderer is not rebuilt here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera change: a new target, a new zoom, or both. A null target or a NaN zoom means that part
 * of the camera is left as it is. Made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The new camera target, or null when the target is kept. */
    public LatLng getTarget() {
        return target;
    }

    /** The new zoom level, or NaN when the zoom is kept. */
    public float getZoom() {
        return zoom;
    }

    @Override
    public String toString() {
        return "CameraUpdate(target=" + target + ", zoom=" + zoom + ")";
    }
}
