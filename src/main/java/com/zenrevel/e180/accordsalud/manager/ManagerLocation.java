/*
 * Produces a reverse-geocoded app Location for a LocationListener caller. searchActualPosition
 * first tries the last known GPS fix, then the last known network fix. Only when neither exists
 * does it request live updates from every enabled provider under a timeout, or report DISABLED
 * when no provider is enabled. Any raw fix goes through getLocationData, which geocodes it on an
 * AsyncTask and delivers the result on the main thread unless onStop has set cancelRequest. onStop
 * and onResume follow the host's lifecycle, stopping and restarting the search.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zenrevel.e180.accordsalud.model.LocationCoordinates;
import com.zenrevel.e180.accordsalud.utils.Constant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ManagerLocation
{
    private android.location.LocationListener mLocationListener;
    private LocationManager mLocationManager;
    /**
     * This is the caller's callback. Android's listener type is spelled out by its full name above
     * because this nested interface has the same simple name.
     */
    private LocationListener locationListener;
    private Handler mTimeoutHandler;

    private Context context;

    /**
     * Set by the first live fix and checked by the timeout; onResume does not reset it.
     */
    private boolean wasLocationObtained = false;
    /**
     * Set by onStop and cleared by onResume. It only stops delivery of a geocoding result, not the
     * geocoding itself.
     */
    private boolean cancelRequest = false;


    public interface LocationListener
    {
        /**
         * May receive null when geocoding fails or finds no address.
         */
        void onLocationObtained(com.zenrevel.e180.accordsalud.model.Location location);
        void onError(LocationListenerError error);
    }

    public enum LocationListenerError
    {
        /**
         * No location provider is enabled.
         */
        DISABLED,
        /**
         * Live updates produced no fix within Constant.LIMIT_TIME_LOCATION.
         */
        TIMEOUT
    }


    public ManagerLocation(Context context, LocationListener locationListener)
    {
        this.context = context;
        this.locationListener = locationListener;
    }

    public void searchActualPosition()
    {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLocationListener = new LocationManagerListener(locationListener);

        // A cached fix is used whatever its age, and in that case no timeout or updates are
        // started.
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null)
        {
            getLocationData(location);
        }
        else
        {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null)
            {
                getLocationData(location);
            }
            else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                     mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                //Cuando obtiene la locacion, ya sea por network o gps, el listener se invalida
                mTimeoutHandler = new Handler();
                // The timer and both provider requests share one listener, so whichever provider
                // reports first wins.
                mTimeoutHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!wasLocationObtained)
                        {
                            // Removes the listener from every provider it was registered with.
                            mLocationManager.removeUpdates(mLocationListener);
                            if (locationListener != null)
                                locationListener.onError(LocationListenerError.TIMEOUT);
                        }
                    }
                }, Constant.LIMIT_TIME_LOCATION);
                // When both providers are enabled, the same listener is registered once for each
                // provider.
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
            }
            else
            {
                if (locationListener != null)
                    locationListener.onError(LocationListenerError.DISABLED);
            }
        }
    }


    private class LocationManagerListener implements android.location.LocationListener
    {
        private LocationListener locationListener;

        public LocationManagerListener(LocationListener listener)
        {
            this.locationListener = listener;
        }

        @Override
        public void onLocationChanged(Location loc)
        {
            // A null fix is ignored and leaves the timeout running.
            if (loc != null)
            {
                wasLocationObtained = true;
                // Both providers are stopped after the first fix, so later fixes do not start more
                // geocoding.
                mLocationManager.removeUpdates(mLocationListener);
                getLocationData(loc);
            }
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // Disabling a provider is only logged; the timeout is what ends a search that gets no
            // fix.
            Log.v("GPS", "onProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider)
        {
            Log.v("GPS", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            Log.v("GPS", "onStatusChanged");
        }
    }

    public void getLocationData(final Location currentLocation)
    {
        new AsyncTask<Void, Void, com.zenrevel.e180.accordsalud.model.Location>()
        {
            @Override
            protected com.zenrevel.e180.accordsalud.model.Location doInBackground(Void... params)
            {
                com.zenrevel.e180.accordsalud.model.Location location = null;

                // Geocoder lookups block, which is why this runs in doInBackground; place names
                // follow the device's default locale.
                Geocoder gcd = new Geocoder(context, Locale.getDefault());
                List<Address> addresses;
                try
                {
                    // Asks for at most one match, and only the first address is used.
                    addresses = gcd.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty())
                    {
                        Address address = addresses.get(0);
                        // Missing address fields become empty strings, so the model never holds
                        // null text for them.
                        String city = (address.getLocality() != null) ? address.getLocality() : "";
                        String state = (address.getAdminArea() != null) ? address.getAdminArea() : "";
                        String country = (address.getCountryName() != null) ? address.getCountryName() : "";
                        String zipCode = (address.getPostalCode() != null) ? address.getPostalCode() : "";

                        location = new com.zenrevel.e180.accordsalud.model.Location();
                        location.setCity(city);
                        location.setState(state);
                        location.setCountry(country);
                        location.setZipCode(zipCode);
                        // Coordinates come from the matched address, not from the raw fix, so they
                        // can differ from the device's position.
                        LocationCoordinates coordinates = new LocationCoordinates(address.getLatitude(), address.getLongitude());
                        location.setCoords(coordinates);
                    }

                }
                catch (IOException e)
                {
                    // An IOException from the lookup is only printed, and the result stays null.
                    e.printStackTrace();
                }

                return location;
            }


            @Override
            protected void onPostExecute(com.zenrevel.e180.accordsalud.model.Location location)
            {
                // Runs on the main thread; a result that arrives after onStop is dropped by the
                // cancelRequest check below.
                super.onPostExecute(location);

                //Dentro de ese método nos interesan 4 datos: Ciudad, Provincia, País y ZipCode

                if (locationListener != null && !cancelRequest)
                    locationListener.onLocationObtained(location);
            }

        }.execute();
    }


    public void onStop() {
        // The flag is set first so that a geocoding task already running discards its result.
        cancelRequest = true;
        // Clearing all callbacks and messages on the handler cancels the pending timeout.
        if (mTimeoutHandler != null)
            mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null && mLocationListener != null)
            mLocationManager.removeUpdates(mLocationListener);
    }

    public void onResume() {
        cancelRequest = false;
        // Restarts from the cached-fix step; wasLocationObtained keeps whatever value it had
        // before.
        searchActualPosition();
    }
}
