/*
 * Gets one location fix for a ListenerMap caller, preferring GPS and falling back to the network
 * provider. initSearch checks which providers are enabled. It either shows a dialog offering the
 * location settings or starts searchActualPosition. A GPS search arms a 5-second timer; if no fix
 * has arrived by then, the timer stops GPS updates and retries with the network provider, or
 * reports onError. The first fix is written to SingletonCurrentPosition, stops updates and is
 * passed to onLocationGPS. The timer, the inner listener and the outer class all share
 * wasLocationObtained and the current manager and listener fields.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.utils.ListenerMap;

public class ManagerGPS
{
    private Context context;
    private LocationListener mlocListener;
    private LocationManager mlocManager;
    private ListenerMap listenerMap;
    /**
     * Set to true by the inner listener on the first fix; the GPS timer reads it to decide whether
     * to fall back.
     */
    private boolean wasLocationObtained = false;

    /**
     * Milliseconds a GPS search may run before the fallback runs.
     */
    private int LIMIT_TIME_GPS = 5000;

    public ManagerGPS(Context context, ListenerMap listener){
        this.context = context;
        listenerMap = listener;
    }

    public void initSearch()
    {
        LocationManager managerLoc = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // The dialog appears only when both GPS and network are off, and each of its buttons
        // reports onError.
        if ( !(managerLoc.isProviderEnabled(LocationManager.GPS_PROVIDER)) && !(managerLoc.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) )
            buildAlertMessageNoGpsActived();
        else
        {
            // flag to know if i already found the gps, or i just found the network location.
            wasLocationObtained = false;

            // GPS wins when both providers are enabled.
            if( managerLoc.isProviderEnabled(LocationManager.GPS_PROVIDER) )
                searchActualPosition(true);
            else if ( managerLoc.isProviderEnabled( LocationManager.NETWORK_PROVIDER) )
                searchActualPosition(false);
        }
    }

    public void searchActualPosition(boolean isGPS)
    {
        // Each call creates a fresh listener and replaces the field, so later removeUpdates calls
        // act on the latest listener.
        mlocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mlocListener = new MyLocationListener(listenerMap);

        //Check if it is from GPS.
        if ( isGPS )
        {
            // to stop the search of provider of GPS if it takes more than 5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Verify if i already found the location with GPS.
                    if ( !wasLocationObtained )
                    {
                        // GPS updates are stopped before switching, so a late GPS fix is not
                        // delivered alongside the network search.
                        mlocManager.removeUpdates(mlocListener);
                        // Provider state is read again when the timer fires, because it may have
                        // changed during the wait. The network search started from here arms no
                        // timer of its own; only a fix ends it.
                        LocationManager managerLoc = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        //Check if the Network is Activated, you search the location with it and not GPS.
                        if ( managerLoc.isProviderEnabled(LocationManager.NETWORK_PROVIDER) )
                            searchActualPosition(false);
                        else
                        {   // no location with GPS or Network in 5 seconds, therefore, i cant find a location.
                            // Null-checked because the constructor accepts any listener, including
                            // null.
                            if ( listenerMap != null )
                                listenerMap.onError();
                        }

                    }
                }
            }, LIMIT_TIME_GPS);

            // The criteria ask for fine, high-accuracy readings with bearing. getBestProvider with
            // enabledOnly set to true picks among enabled providers only, so the result may not be
            // GPS.
            Criteria c = new Criteria();
            c.setAccuracy(Criteria.ACCURACY_FINE);
            c.setAltitudeRequired(false);
            c.setBearingRequired(true);
            c.setCostAllowed(true);
            c.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            c.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
            c.setBearingAccuracy(Criteria.ACCURACY_HIGH);
            c.setSpeedAccuracy(Criteria.ACCURACY_HIGH);

            String bestProvider = mlocManager.getBestProvider(c, true);
            // A minimum time and distance of zero ask for every update; the listener removes
            // itself after the first one.
            mlocManager.requestLocationUpdates(bestProvider, 0, 0, mlocListener);
        }
        else
            mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
    }


    private void buildAlertMessageNoGpsActived() {
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setMessage( context.getString(R.string.no_GPS_active) )
                .setCancelable(false)
                .setPositiveButton( context.getString(R.string.GPS_yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // onError is reported before the settings screen opens, and no search is
                        // restarted when the user comes back.
                        if ( listenerMap != null )
                            listenerMap.onError();

                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton( context.getString(R.string.GPS_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        if ( listenerMap != null )
                            listenerMap.onError();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /* Class My Location Listener */
    private class MyLocationListener implements LocationListener
    {
        private ListenerMap listenerMap;

        public MyLocationListener(ListenerMap listener) {
            this.listenerMap = listener;
        }

        @Override
        public void onLocationChanged(Location loc)
        {
            // Stored process-wide so that other code can read the last fix without holding this
            // manager.
            SingletonCurrentPosition.getInstance().setLocation(loc);
            // The flag is set before updates are removed, so the pending GPS timer skips its
            // fallback.
            wasLocationObtained = true;
            // Removing the listener after the first fix makes each search one-shot.
            mlocManager.removeUpdates(mlocListener);

            if ( listenerMap != null )
                listenerMap.onLocationGPS(loc);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // A disabled provider only stops updates; listenerMap is not told.
            if ( mlocManager != null )
                if ( mlocListener != null )
                    mlocManager.removeUpdates(mlocListener);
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
}
