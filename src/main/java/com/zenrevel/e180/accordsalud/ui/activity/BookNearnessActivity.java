package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.SingletonBookNearnessList;
import com.zenrevel.e180.accordsalud.manager.SingletonCurrentPosition;
import com.zenrevel.e180.accordsalud.model.Book;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the nearby results held in SingletonBookNearnessList as map markers, then recenters on the
 * user's first location fix.
 */
public class BookNearnessActivity extends AppCompatActivity {
    public static final String ARG_RESULTS = "arg_results";
    private GoogleMap mMap;
    private CameraUpdate zoom = null;

    private View mBtnBack;
    private ImageView mToolbarIcon;
    private Marker mSelectedMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_nearness);

        // myLocationChangeListener applies this zoom once the first fix arrives.
        zoom = CameraUpdateFactory.zoomTo(16);

        // Without results the map is never set up, and the get-there button gets no listener.
        if (SingletonBookNearnessList.getInstance().getBooks() != null) {
            setUpMapIfNeeded(SingletonBookNearnessList.getInstance().getBooks());
        }

        mToolbarIcon = (ImageView) findViewById(R.id.toolbar_logo);
        mBtnBack = findViewById(R.id.toolbar_btn_back);


        mToolbarIcon.setImageResource(R.drawable.ic_logo_nearness);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {

        finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
     * installed) and the map has not already been instantiated. This will ensure that we only ever
     * call {@link #setUpMap(List)} once when {@link #mMap} is not null.
     *
     * @param books the results to show on the map
     */
    private void setUpMapIfNeeded(List<Book> books) {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap(books);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared results so a later launch does not show stale ones. A recreation, as
        // on rotation, keeps them for the new instance.
        if (!isChangingConfigurations())
            SingletonBookNearnessList.getInstance().setBooks(null);
    }

    /**
     * Adds a marker for each nearby result and centers the camera on them.
     *
     * @param books the results to show on the map
     */
    private void setUpMap(List<Book> books) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        List<Book> booksNew = new ArrayList<Book>();
        HashMap<String, Book> bookHashMap = new HashMap<String, Book>();

        // This is the reference point for the 100 km filter: the position the results were
        // measured from, since the map has none before its my-location layer is enabled below.
        Location currentLocation = new Location("locationA");
        currentLocation.setLatitude(SingletonCurrentPosition.getInstance().getLocation().getLatitude());
        currentLocation.setLongitude(SingletonCurrentPosition.getInstance().getLocation().getLongitude());

        // Sólo se utilizan 150 resultados de la búsqueda de cercanía y se quitan los resultados más lejanos que 100 Km
        for (Book data : books) {
            if (data.getLatitudeAndLongitude() != null && !data.getLatitudeAndLongitude().isEmpty() && !data.getLatitudeAndLongitude().equalsIgnoreCase("null")) {
                String[] latAndLong = data.getLatitudeAndLongitude().split(",");
                // Quito el parentesis e importo el string a latitud y longitud para crear los markers
                double latitude = Double.valueOf(latAndLong[0].substring(1));
                double longitude = Double.valueOf(latAndLong[1].trim().substring(0, latAndLong[1].trim().length() - 1));
                Location resultLocation = new Location("locationA");
                resultLocation.setLatitude(latitude);
                resultLocation.setLongitude(longitude);
                // distanceTo returns meters, so 100000 is 100 km. Entries are keyed by coordinate
                // string, so results at identical coordinates collapse to the last one.
                if (currentLocation.distanceTo(resultLocation) < 100000)
                    bookHashMap.put(data.getLatitudeAndLongitude(), data);
            }
        }

        //Si hay más de 150 hago un sub a un array de 150
        if (bookHashMap.size() > 150) {
            //Retornamos una lista de resultados con una capacidad máxima de 150

            books = new ArrayList<>(bookHashMap.values());

            // HashMap order is unspecified, so the 150 kept are not chosen by distance.
            for (int i = 0; i < 150; i++) {
                booksNew.add(bookHashMap.get(books.get(i).getLatitudeAndLongitude()));
            }
        } else
            booksNew = new ArrayList<>(bookHashMap.values());

        for (Book data : booksNew) {
            // Si tengo las coordenadas
            if (data != null && data.getLatitudeAndLongitude() != null) {
                String[] latAndLong = data.getLatitudeAndLongitude().split(",");
                // Quito el parentesis e importo el string a latitud y longitud para crear los markers
                double latitude = Double.valueOf(latAndLong[0].substring(1));
                double longitude = Double.valueOf(latAndLong[1].trim().substring(0, latAndLong[1].trim().length() - 1));

                MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title(data.getNomConsultorio()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_logo_nearness2)).snippet(data.getFullAddress());

                // `books` is the original list unless it was replaced above with more than 150
                // entries. So the info window opens only when exactly one result came in.
                if (books.size() == 1) {
                    mSelectedMarker = mMap.addMarker(marker);
                    mSelectedMarker.showInfoWindow();
                } else {
                    mMap.addMarker(marker);
                }

                builder.include(marker.getPosition());
            } else {
                // Si no, busco la posición por la dirección
                if (data != null && getLocationFromAddress(data.getStreetName() + " " + data.getStreetNumber() + ", " + data.getZoneName()) != null) {
                    double[] latLng = getLocationFromAddress(data.getStreetName() + " " + data.getStreetNumber() + ", " + data.getZoneName());

                    MarkerOptions marker = new MarkerOptions().position(new LatLng(latLng[0], latLng[1])).title(data.getNomConsultorio()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_logo_nearness2)).snippet(data.getFullAddress());

                    if (books.size() == 1) {
                        mSelectedMarker = mMap.addMarker(marker);
                        mSelectedMarker.showInfoWindow();
                    } else {
                        mMap.addMarker(marker);
                    }

                    builder.include(marker.getPosition());
                }
            }
        }

        mMap.setOnMarkerClickListener(mMarkerClickListener);

        // build() needs at least one included point and throws IllegalStateException otherwise,
        // so with no result to show the camera is left where it is.
        LatLngBounds bounds = booksNew.isEmpty() ? null : builder.build();

        mMap.setMyLocationEnabled(true);

        // Centers on the results at zoom 12. myLocationChangeListener later moves the camera to
        // the user.
        if (bounds != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLng(bounds.getCenter());
            mMap.moveCamera(cu);
        }

        CameraUpdate zoomInit = CameraUpdateFactory.zoomTo(12);
        mMap.animateCamera(zoomInit);

        mMap.setOnMyLocationChangeListener(myLocationChangeListener);

        findViewById(R.id.book_map_get_there).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedMarker != null) {
                    getThere(mSelectedMarker.getPosition().latitude, mSelectedMarker.getPosition().longitude, mSelectedMarker.getTitle());
                }
            }
        });
    }

    private GoogleMap.OnMarkerClickListener mMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            mSelectedMarker = marker;
            return false;
        }
    };

    /**
     * Returns {lat, lng} of the first of up to five matches, or null when the geocoder finds none.
     * The Geocoder call blocks the calling thread.
     */
    public double[] getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        double[] latAndLng = new double[2];
        try {
            List<Address> address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                latAndLng = null;
            } else {
                Address location = address.get(0);
                location.getLatitude();
                location.getLongitude();
                latAndLng[0] = location.getLatitude();
                latAndLng[1] = location.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
            latAndLng = null;
        }
        return latAndLng;
    }

    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {

        @Override
        public void onMyLocationChange(Location location) {
            // Unregisters itself first, so only the first fix moves the camera and later updates
            // leave the user's panning alone. It then animates to zoom 16 over 2 seconds.
            mMap.setOnMyLocationChangeListener(null);
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate cu = CameraUpdateFactory.newLatLng(loc);
            mMap.moveCamera(cu);
            mMap.animateCamera(zoom, 2000, new GoogleMap.CancelableCallback() {

                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    /**
     * Opens a pin labelled markerName at zoom 10. setPackage limits the intent to the Google Maps
     * app, so that app must be installed.
     */
    private void getThere(double lat, double lng, String markerName) {
        Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?z=10&q=" + lat + "," + lng + "(" + markerName + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }
}
