// Stand-in for the Google Maps API, written for this app's callers only.
// A map renderer is not rebuilt here.
package com.google.android.gms.maps.model;

/** Names the image a marker is drawn with. Nothing is drawn here, so it only keeps the source. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource this descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(resource=0x" + Integer.toHexString(resourceId) + ")";
    }
}
