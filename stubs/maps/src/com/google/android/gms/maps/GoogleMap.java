// Stand-in for the Google Maps API, written for this app's callers only.
// A map renderer is not rebuilt here.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A map without a picture: it keeps its markers, its camera (target and zoom) and the listeners
 * set on it. The user's location comes from the platform {@link LocationManager}.
 */
public final class GoogleMap {

    /** Told when the camera animation ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told when a marker is tapped; returns true when it handled the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told each time the user's location changes while my-location is enabled. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final List<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId;

    private LatLng cameraTarget = new LatLng(0.0, 0.0);
    private float cameraZoom = 0.0f;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private boolean myLocationEnabled;
    private boolean destroyed;
    private LocationManager registeredManager;
    private final LocationListener locationForwarder = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            OnMyLocationChangeListener listener = onMyLocationChangeListener;
            if (listener != null && myLocationEnabled) {
                listener.onMyLocationChange(location);
            }
        }
    };

    /** Made by a map fragment; the context is only used to reach the location service. */
    GoogleMap(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    // ----------------------------------------------------------------------------------------
    // Markers

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker from the map. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** The markers on the map, in the order they were added (removed ones left out). */
    public List<Marker> getMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    // ----------------------------------------------------------------------------------------
    // Camera

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Applies the change at once; there is no animation to watch. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    /** Applies the change at once, then tells the callback (if any) that it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        apply(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void apply(CameraUpdate update) {
        if (update.getTarget() != null) {
            cameraTarget = update.getTarget();
        }
        if (!Float.isNaN(update.getZoom())) {
            cameraZoom = update.getZoom();
        }
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    // ----------------------------------------------------------------------------------------
    // Listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
        updateLocationRequests();
    }

    public OnMyLocationChangeListener getOnMyLocationChangeListener() {
        return onMyLocationChangeListener;
    }

    // ----------------------------------------------------------------------------------------
    // My location

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationRequests();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * While the my-location layer is enabled, the device's last known location: the GPS
     * provider's first, else the network provider's, else null. Null while the layer is off.
     */
    public Location getMyLocation() {
        LocationManager manager = locationManager();
        if (!myLocationEnabled || manager == null) {
            return null;
        }
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /** Stops location updates for good; called when the owning fragment is destroyed. */
    void destroy() {
        destroyed = true;
        updateLocationRequests();
    }

    /**
     * Listens to the enabled providers while my-location is on and a change listener is set,
     * and stops listening otherwise.
     */
    private void updateLocationRequests() {
        boolean wanted = !destroyed && myLocationEnabled && onMyLocationChangeListener != null;
        if (wanted && registeredManager == null) {
            LocationManager manager = locationManager();
            if (manager == null) {
                return;
            }
            boolean requested = false;
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0.0f, locationForwarder,
                            Looper.getMainLooper());
                    requested = true;
                }
            }
            if (requested) {
                registeredManager = manager;
            }
        } else if (!wanted && registeredManager != null) {
            registeredManager.removeUpdates(locationForwarder);
            registeredManager = null;
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
