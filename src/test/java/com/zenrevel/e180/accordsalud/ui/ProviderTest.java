/*
 * Robolectric tests for the provider detail screen (`BookMapActivity`), the member's
 * saved-provider list and the nearness map. Tests log in through `AppTestSupport`, follow each
 * started intent with `open`, read map markers from the `map` fragment, and read the toolbar
 * badge. Changes the app makes on the server are checked directly: `saved` fetches micartilla.php
 * and looks for the provider id. `setUp` clears the shared current-position singleton, because the
 * nearness test sets it and it would otherwise carry over.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.*;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.*;

import static com.zenrevel.e180.accordsalud.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Provider detail, my guide, and the nearness results screen and its map. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // `SingletonCurrentPosition` is a shared instance, so a location set by one test would
        // leak into the next without this reset.
        SingletonCurrentPosition.getInstance().setLocation(null);
    }

    @Test
    public void providerDetailShowsTheProviderCallsGuidesAndSavesIt() throws Exception {
        MainActivity main = AppTestSupport.logIn(AppTestSupport.JUAN_DOC, AppTestSupport.JUAN_PASSWORD);
        // The results screen is opened directly with a prepared search intent, not through the
        // search form. The query "rossi" must give exactly one result.
        Intent search = new Intent(main, BookResultsActivity.class)
                .putExtra(BookResultsActivity.ARG_SEARCH, true).putExtra(BookResultsActivity.ARG_QUERY, "rossi");
        BookResultsActivity results = Robolectric.buildActivity(BookResultsActivity.class, search).setup().get();
        ListView list = (ListView) results.findViewById(R.id.book_results_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // `getView` with a null convert view builds a new row view; clicking it starts the detail
        // activity, which `open` then builds.
        list.getAdapter().getView(0, null, list).performClick();
        BookMapActivity detail = open(results, BookMapActivity.class);

        assertEquals("Dr. Martin Rossi", text(detail, R.id.item_book_result_doctor_name));
        assertEquals("Centro Cardiologico Norte", text(detail, R.id.item_book_result_center_name));
        assertEquals("Av. Maipu 1800, Olivos", text(detail, R.id.item_book_result_address));
        // The phone text packs three numbers as "4790-2200/01/02". Tapping it must list them in
        // full: each suffix replaces the last two digits, giving 2200, 2201 and 2202.
        assertEquals("Teléfono: 4790-2200/01/02", text(detail, R.id.item_book_result_tv_phone));
        List<Marker> markers = markers(detail);
        assertEquals(1, markers.size());
        assertEquals(-34.5106, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-58.4897, markers.get(0).getPosition().longitude, 1e-9);

        click(detail, R.id.item_book_result_tv_phone);
        AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("4790-2200", "4790-2201", "4790-2202"), Arrays.asList(shadowOf(numbers).getItems()));
        // Item 2 is the third number, so the call URI must be "tel:4790-2202".
        shadowOf(numbers).clickOnItem(2);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4790-2202"), call.getData());

        click(detail, R.id.book_map_get_there);
        Intent geo = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI must start with the same coordinates as the marker. What follows the "?" is
        // not checked.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:-34.5106,-58.4897?"));

        // The star adds the provider to the member's list on the API, then takes it out again.
        star(detail, R.string.cart_sent);
        assertEquals(true, saved(AppTestSupport.JUAN_DOC, "103"));
        star(detail, R.string.cart_removed);
        assertEquals(false, saved(AppTestSupport.JUAN_DOC, "103"));
    }

    @Test
    public void myGuideListsTheSavedProvidersAndTheStarUpdatesTheCount() throws Exception {
        // This member starts with two saved providers in an unchecked order, so the centres are
        // compared as sets.
        MainActivity main = AppTestSupport.logIn(AppTestSupport.MARIA_DOC, AppTestSupport.MARIA_PASSWORD);
        click(main, R.id.menu_my_book);
        ListView list = (ListView) main.findViewById(R.id.my_book_lv_books);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        List<String> centres = Arrays.asList(centre(list, 0), centre(list, 1));
        assertEquals(new HashSet<>(Arrays.asList("Consultorios Palermo", "Laboratorio Diagnos")), new HashSet<>(centres));
        // The badge shows how many providers are saved, here 2.
        assertBadge(main, "2");

        // Because row order is not fixed, `indexOf` finds the row for "Consultorios Palermo"
        // before clicking it.
        list.getAdapter().getView(centres.indexOf("Consultorios Palermo"), null, list).performClick();
        BookMapActivity detail = open(main, BookMapActivity.class);
        assertBadge(detail, "2");
        assertEquals(1, markers(detail).size());
        // Starring a saved provider removes it, so the badge goes from 2 to 1 and the API no
        // longer lists id 101. Starring again restores both.
        star(detail, R.string.cart_removed);
        assertBadge(detail, "1");
        assertEquals(false, saved(AppTestSupport.MARIA_DOC, "101"));
        star(detail, R.string.cart_sent);
        assertBadge(detail, "2");
        assertEquals(true, saved(AppTestSupport.MARIA_DOC, "101"));
    }

    @Test
    public void myGuideWithoutSavedProvidersShowsTheNoResultsText() throws Exception {
        MainActivity main = AppTestSupport.logIn(AppTestSupport.JUAN_DOC, AppTestSupport.JUAN_PASSWORD);
        click(main, R.id.menu_my_book);
        // With nothing saved, the no-results text appears, the list is hidden with `GONE` rather
        // than left empty, and the badge still shows "0".
        waitFor(() -> main.findViewById(R.id.book_tv_noresults).getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.book_no_saved), text(main, R.id.book_tv_noresults));
        assertEquals(View.GONE, main.findViewById(R.id.my_book_lv_books).getVisibility());
        assertBadge(main, "0");
    }

    @Test
    public void nearnessResultOpensTheMapWithAMarkerPerSharedResultWithin100Km() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a simulated fix put the device at
        // -34.6037, -58.3816.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-34.6037);
        here.setLongitude(-58.3816);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        SingletonCurrentPosition.getInstance().setLocation(here); // the fix the nearness search listed by
        // Seen from that fix: Palermo is about 3 km away, San Isidro about 19 km and La Plata
        // about 52 km, so all three are within 100 km. Cordoba is about 645 km away, and the entry
        // without coordinates can get no marker. That is why exactly 3 markers are expected.
        SingletonBookNearnessList.getInstance().setBooks(new ArrayList<>(Arrays.asList(
                book("PALERMO", "(-34.5889, -58.4106)"), book("SAN ISIDRO", "(-34.4721, -58.5137)"),
                book("LA PLATA", "(-34.9214, -57.9544)"), book("CORDOBA", "(-31.4201, -64.1888)"),
                book("SIN UBICACION", null))));

        NearnessReultsActivity nearness = Robolectric.buildActivity(NearnessReultsActivity.class,
                new Intent(app, NearnessReultsActivity.class)).setup().get();
        ListView list = (ListView) nearness.findViewById(R.id.nearness_results_list);
        // Tapping the first row opens the map. The markers checked below are the three in-range
        // entries of the shared list above, not only the tapped row.
        assertTrue(list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers(open(nearness, BookNearnessActivity.class))) {
            titles.add(marker.getTitle());
        }
        assertEquals(3, titles.size());
        // Titles come from the upper-case centre names with only the first letter kept upper case,
        // such as "LA PLATA" becoming "La plata".
        assertEquals(new HashSet<>(Arrays.asList("Palermo", "San isidro", "La plata")), new HashSet<>(titles));

        // Only the shared list changes before the second tap. With Cordoba alone, about 645 km
        // away, the map must show no marker.
        SingletonBookNearnessList.getInstance().setBooks(Collections.singletonList(book("CORDOBA", "(-31.4201, -64.1888)")));
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(markers(open(nearness, BookNearnessActivity.class)).isEmpty()); // none within 100 km
    }

    @Test
    public void savedProviderWithoutCoordinatesTellsTheLocationWasNotFound() {
        // The coordinates are the text "null", not a null reference, so the map gets no position
        // and must show the not-found toast instead of a marker.
        Book saved = book("FARMACIA CENTRAL", "null");
        saved.setPhone("4371-2020");
        saved.setImageURL("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookMapActivity.class)
                .putExtra(BookMapActivity.ARG_BOOK_OBJECT, saved).putExtra(BookMapActivity.ARG_IS_FROM_MY_BOOK, true);
        BookMapActivity detail = Robolectric.buildActivity(BookMapActivity.class, intent).setup().get();
        assertTrue(markers(detail).isEmpty());
        assertEquals(detail.getString(R.string.book_map_provider_location_not_found), ShadowToast.getTextOfLatestToast());
    }

    private static Book book(String centre, String latLong) {
        Book book = new Book();
        book.setNomConsultorio(centre);
        book.setLatitudeAndLongitude(latLong);
        return book;
    }

    private static void click(Activity activity, int id) {
        // Idling before the click lets pending setup work finish; idling after runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the star and waits for the API's answer to show the message. */
    private static void star(Activity detail, int message) throws Exception {
        // The dialog shown before the tap is remembered, so the wait can only succeed on a new
        // dialog and not on an older one with the same message.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(detail, R.id.book_map_iv_favorite);
        String expected = detail.getString(message);
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != before && dialog.isShowing() && expected.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // Dismissing the message dialog leaves the screen ready for the next tap.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // `getNextStartedActivity` consumes the intent. It is checked for the expected class and
        // then reused to build the activity, so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static List<Marker> markers(FragmentActivity activity) {
        // Markers are read from the fragment with id `map`, so the activity must already be set
        // up.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
    }

    private static String centre(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_book_result_center_name)).getText().toString();
    }

    private static void assertBadge(Activity activity, String count) {
        // The badge must be visible, not only hold the right text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_indicator).getVisibility());
        assertEquals(count, text(activity, R.id.toolbar_indicator));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the stand-in keeps the provider in the member's saved list. */
    private static boolean saved(String doc, String id) throws Exception {
        // Asks the server directly, bypassing the app. The "\\A" delimiter reads the whole body as
        // one token, and an empty body counts as not saved.
        URL url = new URL(AppTestSupport.startServer().getBaseUrl() + "/micartilla.php?Documento=" + doc);
        try (Scanner body = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            // Matches the exact `"idPrestador":"<id>"` pair, so id "10" does not match "101".
            return body.hasNext() && body.next().contains("\"idPrestador\":\"" + id + "\"");
        }
    }
}
