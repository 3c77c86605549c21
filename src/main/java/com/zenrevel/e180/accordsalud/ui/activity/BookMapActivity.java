/*
 * Shows one provider, passed as a Book extra: its name, center, address, phone and image, plus a
 * map marker. The user can mark it as a favorite, call it, or open directions to it. onCreate
 * fills the views from the extras; onResume builds the map once, with the marker placed from
 * stored coordinates or from a geocoded address. The selected flag is shared by the favorite tap
 * and the add-to-cart callback, which reads it when the reply arrives. mSelectedMarker supplies
 * the position that get-there hands to the external maps app.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.model.User;
import com.zenrevel.e180.accordsalud.model.api.responses.AddToCartResponse;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.zenrevel.e180.accordsalud.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookMapActivity extends BaseActivity {

    /**
     * Extra key for the Book; the views are filled only when the value stored under it is a Book.
     */
    public static final String ARG_BOOK_OBJECT = "arg_book_object";
    /**
     * Extra key for a boolean that, when true, starts the favorite selected, picks the saved-list
     * toolbar logo, tries stored coordinates before geocoding and lets taps change the counter.
     */
    public static final String ARG_IS_FROM_MY_BOOK = "arg_is_from_my_book";
    private GoogleMap mMap; // Might be null if Google Play services APK is not available.
    private Book data;
    /**
     * Text geocoded by setUpMap when stored coordinates are not used first.
     */
    private String address = "";
    /**
     * Current favorite state; it is flipped before addToCart runs, so the callback sees the new
     * value.
     */
    private boolean selected = false;
    private boolean isFromMyBook = false;
    private Marker mSelectedMarker;
    private User user;

    @Bind(R.id.item_book_result_tv_phone)
    TextView mPhoneNumberTextView;

    @Bind(R.id.book_map_iv_favorite)
    ImageView ivFavorite;
    /**
     * Count on the toolbar indicator; favorite taps change it only when the screen was opened from
     * the saved list.
     */
    private int myBookSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Kept for addToCart, which sends part of this user's document number.
        user = UserManager.getInstance(this).getUser();

        if (bundle.get(ARG_BOOK_OBJECT) != null && bundle.get(ARG_BOOK_OBJECT) instanceof Book) {
            data = (Book) bundle.get(ARG_BOOK_OBJECT);

            // The full address wins unless it is null or empty; otherwise the parts are joined,
            // e.g. street "Oak St", number "12", city "Springfield" gives "Oak St 12,
            // Springfield".
            address = (data.getFullAddress() != null && !data.getFullAddress().equals("")) ? data.getFullAddress() : data.getStreetName() + " " + data.getStreetNumber() + ", " + data.getCity();


            if (data.getNomPrestador() != null && !data.getNomPrestador().equals("")) {
                TextView textView = (TextView) findViewById(R.id.item_book_result_doctor_name);
                textView.setText(StringUtils.capitalize(data.getNomPrestador()));
            } else {
                findViewById(R.id.item_book_result_doctor_name).setVisibility(View.GONE);
            }

            TextView tvCenter = (TextView) findViewById(R.id.item_book_result_center_name);
            tvCenter.setText(data.getNomConsultorio() != null ? StringUtils.capitalize(data.getNomConsultorio()) : "");

            // A null full address leaves the line blank even though the composed address still
            // feeds the map; an empty one shows the composed address.
            if (data.getFullAddress() != null) {
                TextView tvAddress = (TextView) findViewById(R.id.item_book_result_address);
                tvAddress.setText(StringUtils.capitalize((data.getFullAddress() != null && !data.getFullAddress().equals("")) ? data.getFullAddress() : address));
            } else {
                TextView tvAddress = (TextView) findViewById(R.id.item_book_result_address);
                tvAddress.setText("");
            }


            // The label string is prefixed to the formatted phone; a null phone gives empty text.
            mPhoneNumberTextView.setText(data.getPhoneFormatted() != null ? getString(R.string.telephone_2dots) + data.getPhoneFormatted() : "");

            try {
                // The image URL is decoded as UTF-8 before loading; Java always supports UTF-8, so
                // the catch exists only for the checked exception.
                ImageLoader.getInstance().displayImage(URLDecoder.decode(data.getImageURL(), "UTF-8"), (ImageView) findViewById(R.id.item_book_result_image));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The toolbar indicator is touched only when the launcher passed a count.
        if (bundle.containsKey(Constant.ARG_MY_BOOK_SIZE)) {
            myBookSize = bundle.getInt(Constant.ARG_MY_BOOK_SIZE);
            setToolbarIndicatorVisible(myBookSize);
        }


        // A missing key leaves both flags false, so the favorite starts unselected.
        if (bundle.get(ARG_IS_FROM_MY_BOOK) != null) {

            isFromMyBook = bundle.getBoolean(ARG_IS_FROM_MY_BOOK);
            selected = isFromMyBook;
        }

        ivFavorite.setImageResource((selected) ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite);

    }

    @OnClick(R.id.item_book_result_tv_phone)
    void OnClickOnPhoneNumber() {
        // The same array serves as the dialog labels and the numbers to dial, so the tapped index
        // picks both.
        final String[] numbers = data.tryToGetAllNumbers();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which needs the call-phone permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + numbers[which]));
                        startActivity(intent);
                    }
                });

        builder.create().show();

    }

    @OnClick(R.id.book_map_iv_favorite)
    public void onClickBtnFavorite() {
        // The icon and the flag flip first, then one request is sent; the request is the same in
        // both directions, and only the success message differs.
        if (selected) {
            ivFavorite.setImageResource(R.drawable.ic_favorite);
            selected = false;
            addToCart();
            if (isFromMyBook) {
                // The decrement happens before the call, so the indicator shows the new count,
                // e.g. 3 saved becomes 2.
                setToolbarIndicatorVisible(--myBookSize);
            }
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite_selected);
            selected = true;
            addToCart();
            if (isFromMyBook) {
                setToolbarIndicatorVisible(++myBookSize);
            }
        }
    }

    private void addToCart() {
        // It sends the provider id and the document number without its first two characters;
        // substring(2) needs at least two characters.
        DataManager.addToMyCart(BookMapActivity.this, data.getIdPrestador(), user.getDocNumber().substring(2), new Callback<AddToCartResponse>() {
            @Override
            public void success(AddToCartResponse addToCartResponse, Response response) {
                // selected is read when the reply arrives, so after quick repeated taps the
                // message follows the latest state rather than the tap that sent this request.
                if (selected) {
                    showAlert(BookMapActivity.this, null, getString(R.string.cart_sent));
                } else {
                    showAlert(BookMapActivity.this, null, getString(R.string.cart_removed));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the icon and the flag keep their new value; only the error is
                // reported.
                ErrorManager.handleError(BookMapActivity.this, error, getString(R.string.error_api_add_to_cart));

            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_book_maps;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, but after the map is first obtained setUpMapIfNeeded returns
        // at once.
        setUpMapIfNeeded();
    }

    @Override
    protected void initUi() {
        // Reads the flag straight from the extras, defaulting to false, to choose the logo.
        setToolbarIcon(getIntent().getExtras().getBoolean(ARG_IS_FROM_MY_BOOK, false) ? R.drawable.ic_logo_mybook : R.drawable.ic_logo_book);
    }

    /**
     * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
     * installed) and the map has not already been instantiated. This will ensure that we only ever
     * call {@link #setUpMap()} once when {@link #mMap} is not null.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * Remembers the tapped marker for get-there; returning false keeps the map's default of
     * centering on the marker and opening its info window.
     */
    private GoogleMap.OnMarkerClickListener mMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            mSelectedMarker = marker;
            return false;
        }
    };

    /**
     * Adds a marker at the provider's location and moves the camera to it, or shows a toast
     * when the location can't be found.
     */
    private void setUpMap() {
        // This stays null when no source yields a position, which leads to the toast below.
        LatLng curLatLong = null;

        // When opened from the saved list, usable stored coordinates win. Otherwise the address is
        // geocoded first and stored coordinates are the fallback.
        if (isFromMyBook && data != null && data.getLatitudeAndLongitude() != null && !data.getLatitudeAndLongitude().isEmpty() && !data.getLatitudeAndLongitude().equalsIgnoreCase("null")) {
            // Parsing strips the first character of the first part and the last character of the
            // trimmed second part, e.g. "(-34.60, -58.38)" gives latitude -34.60 and longitude
            // -58.38.
            String[] latAndLong = data.getLatitudeAndLongitude().split(",");
            double latitude = Double.valueOf(latAndLong[0].substring(1));
            double longitude = Double.valueOf(latAndLong[1].trim().substring(0, latAndLong[1].trim().length() - 1));
            {
                curLatLong = new LatLng(latitude, longitude);
                // The marker is stored as selected and its window opened, so get-there works
                // without a tap.
                mSelectedMarker = mMap.addMarker(new MarkerOptions().position(curLatLong).title(data.getNomConsultorio()).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_logo_nearness2)));
                mSelectedMarker.showInfoWindow();
            }
        } else {

            // A null result means no match, or that the lookup failed inside
            // getLocationFromAddress.
            if (getLocationFromAddress(address) != null) {
                double[] latAndLng = getLocationFromAddress(address);

                curLatLong = new LatLng(latAndLng[0], latAndLng[1]);
                mSelectedMarker = mMap.addMarker(new MarkerOptions().position(curLatLong).title(data.getNomConsultorio()).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_logo_nearness2)));
                mSelectedMarker.showInfoWindow();
            } else if (data.getLatitudeAndLongitude() != null && !data.getLatitudeAndLongitude().isEmpty() && !data.getLatitudeAndLongitude().equalsIgnoreCase("null")) {
                String[] latAndLong = data.getLatitudeAndLongitude().split(",");
                double latitude = Double.valueOf(latAndLong[0].substring(1));
                double longitude = Double.valueOf(latAndLong[1].trim().substring(0, latAndLong[1].trim().length() - 1));
                {
                    curLatLong = new LatLng(latitude, longitude);
                    mSelectedMarker = mMap.addMarker(new MarkerOptions().position(curLatLong).title(data.getNomConsultorio()).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_logo_nearness2)));
                    mSelectedMarker.showInfoWindow();
                }
            }
        }

        mMap.setOnMarkerClickListener(mMarkerClickListener);

        // The camera zooms to level 15 on the found position.
        if (curLatLong != null)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(curLatLong, 15));
        else {
            Toast.makeText(BookMapActivity.this, R.string.book_map_provider_location_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the Geocoder for up to 5 matches and uses the first. It returns {latitude, longitude},
     * or null when nothing matches or the lookup throws, e.g. IOException when the network is
     * unavailable.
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

    private void getThere(double lat, double lng, String markerName) {
        // Builds a geo URI that centers on the point and labels it with the marker title, e.g.
        // 1.5, 2.5 and "Clinic" give geo:1.5,2.5?z=10&q=1.5,2.5(Clinic).
        Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?z=10&q=" + lat + "," + lng + "(" + markerName + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package limits the intent to that app; if it is absent, startActivity throws
        // ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @OnClick(R.id.book_map_get_there)
    void OnClickOnGetThere() {
        // With no marker placed, the tap does nothing.
        if (mSelectedMarker != null) {
            getThere(mSelectedMarker.getPosition().latitude, mSelectedMarker.getPosition().longitude, mSelectedMarker.getTitle());
        }
    }
}
