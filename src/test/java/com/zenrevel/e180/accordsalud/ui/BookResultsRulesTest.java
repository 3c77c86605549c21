/*
 * Checks how the results screen orders and trims a nearby search once a GPS fix arrives. Before
 * each test the app state and the shared position are cleared, location permissions are granted
 * and GPS is enabled. nearby() then puts the books into the shared nearness list and starts the
 * screen with the nearby and distance flags. It confirms that no rows exist before the fix,
 * simulates the fix and waits for rows. column() reads one view out of every row the adapter
 * builds, and book() makes books that differ only in name and coordinates.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.Manifest;
import android.content.*;
import android.location.*;
import android.widget.*;

import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.*;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.ui.activity.BookResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import static com.zenrevel.e180.accordsalud.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** BookResultsActivity's nearby rules: nearest first, books without coordinates last, at most 20. */
@RunWith(RobolectricTestRunner.class)
public class BookResultsRulesTest {

    /**
     * The fix every distance is measured from; 0.009 degrees of latitude is about one kilometre,
     * which is how each book's offset is chosen.
     */
    private static final double LAT = -34.6, LON = -58.4;
    /**
     * Kept in a field so the test can recreate the same activity after nearby() has built it.
     */
    private ActivityController<BookResultsActivity> screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // Cleared so the only position the screen gets is the fix simulated in nearby().
        SingletonCurrentPosition.getInstance().setLocation(null);
        // Granting location permissions and enabling the GPS provider lets the screen listen on
        // GPS, the provider the simulated fix comes from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void nearbyResultsAreNearestFirstThenWithoutCoordinatesAndAtMostTwenty() throws Exception {
        // 18 books 1..18 km north of the fix in a scrambled order (5 is coprime with 18), and three
        // without coordinates: the first two of those fill the last places, the third is cut.
        List<Book> books = new ArrayList<>();
        // A null coordinate string, the first of three forms of missing coordinates (null, empty
        // text, the text "null") that must all count as unknown.
        books.add(book("NO1", null));
        for (int i = 0; i < 18; i++) {
            // Trace: i = 0, 1, 2, 3, 4 gives k = 1, 6, 11, 16, 3, so near and far books are mixed
            // and only sorting can yield the expected order.
            int k = (i * 5) % 18 + 1;
            // Coordinates go in as the text "(lat, lon)", k * 0.009 degrees north, so book k lies
            // about k km away: B01 shows "1.0 km", B18 shows "18.0 km".
            books.add(book(String.format("B%02d", k), "(" + (LAT + k * 0.009) + ", " + LON + ")"));
            if (i == 8) {
                // Put after the ninth located book, so unlocated books must be moved behind all
                // located ones, not just left at the ends.
                books.add(book("NO2", ""));
            }
        }
        books.add(book("NO3", "null"));
        ListView list = nearby(books);
        List<String> expected = new ArrayList<>();
        for (int k = 1; k <= 18; k++) {
            expected.add(String.format("B%02d", k));
        }
        // 18 located books plus two unlocated make the limit of 20, so NO3 falls off; the expected
        // names use a different capitalisation from the stored ones.
        expected.addAll(Arrays.asList("No1", "No2"));
        assertEquals(expected, column(list, R.id.item_book_result_center_name));
        List<String> distances = column(list, R.id.item_book_result_tv_distance);
        // Indexes 18 and 19 are the two unlocated rows, which show "- km" instead of a number.
        assertEquals(Arrays.asList("1.0 km", "2.0 km", "18.0 km", "- km", "- km"), Arrays.asList(distances.get(0),
                distances.get(1), distances.get(17), distances.get(18), distances.get(19)));

        screen.recreate(); // a rotation keeps the shared results for the new screen
        // The list is looked up again because recreate() replaces the activity and its views; no
        // new fix is simulated, so the rows come from what survived.
        assertEquals(expected, column((ListView) screen.get().findViewById(R.id.book_results_list), R.id.item_book_result_center_name));
    }

    /** Hands the books over as the nearness search does, then gives the GPS fix the screen waits for. */
    private ListView nearby(List<Book> books) throws Exception {
        // The intent carries only the two flags, so the books reach the screen through this shared
        // list.
        SingletonBookNearnessList.getInstance().setBooks(books);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookResultsActivity.class)
                .putExtra(BookResultsActivity.ARG_SHOW_NEARBY, true).putExtra(BookResultsActivity.ARG_SHOW_DISTANCE, true);
        screen = Robolectric.buildActivity(BookResultsActivity.class, intent).setup();
        BookResultsActivity results = screen.get();
        final ListView list = (ListView) results.findViewById(R.id.book_results_list);
        // Before the fix there is no adapter or an empty one, so the screen must wait for a
        // position rather than show unsorted books.
        assertTrue(list.getAdapter() == null || list.getAdapter().isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        // Stamped with the current time so the fix is recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
        // The rows are filled asynchronously, so the test polls until the adapter holds data.
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    private static Book book(String centre, String latLong) {
        Book book = new Book();
        // Every book gets the same phone, flag and empty image URL, so only the centre name and
        // coordinates set the rows apart.
        book.setNomConsultorio(centre);
        book.setLatitudeAndLongitude(latLong);
        book.setDestacado("F");
        book.setPhone("4555-1234");
        book.setImageURL("");
        return book;
    }

    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // getView with a null convert view builds each row afresh from the adapter, so rows
        // outside the laid-out part of the list are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
