/*
 * Drives the provider search from a logged-in main screen and checks the results screen it starts.
 * Each test taps home or menu entries through click() and picks type, category, specialty and zone
 * with choose(), which waits for the selector's list dialog to hold the wanted label. Refused
 * searches are checked through the latest toast. results() takes the intent the main screen
 * started, builds the results activity from it, feeds a GPS fix for nearness searches and waits
 * for rows, which column() and assertKm() then read. The helpers share the main activity,
 * Robolectric's latest dialog and toast, and its queue of started intents.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.SingletonCurrentPosition;
import com.zenrevel.e180.accordsalud.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import static com.zenrevel.e180.accordsalud.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Guide, quick and nearness search, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideSearchTest {

    /**
     * The logged-in main activity every helper taps and reads.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // Cleared so nearness results are measured only from the fix a test passes to results().
        SingletonCurrentPosition.getInstance().setLocation(null);
        main = AppTestSupport.logIn(AppTestSupport.MARIA_DOC, AppTestSupport.MARIA_PASSWORD);
    }

    @Test
    public void guideSearchListsTheProvidersOfThePlanForTheChosenLevels() throws Exception {
        click(R.id.home_btn_book);
        choose(R.id.book_btn_book_type, "Medica");
        choose(R.id.book_btn_category, "Consultorios");
        choose(R.id.book_btn_specialty, "Clinica medica");
        // Plan 10 has clinical doctors in two zones (plan 20 only in the first).
        assertEquals(Arrays.asList("Capital federal", "Zona oeste"), choose(R.id.book_btn_zone, "Zona oeste"));
        choose(R.id.book_btn_specialty, "Clinica medica"); // picked again: the zone must be picked again
        // Search is refused with the zone message because picking the specialty again reset the
        // zone.
        assertToast(R.id.book_btn_search, R.string.book_alert_zone_null);
        choose(R.id.book_btn_zone, "Zona oeste");
        click(R.id.book_btn_search);
        // A guide search starts results with the distance flag off, so no fix is given.
        assertEquals(Arrays.asList("Policlinico Oeste"), column(results(false, null), R.id.item_book_result_center_name));
    }

    @Test
    public void eachLevelAsksForTheOnesAboveItFirst() throws Exception {
        click(R.id.home_btn_book);
        // With no type chosen, every lower selector and the search button answer with the type
        // message, not their own.
        for (int id : new int[]{R.id.book_btn_category, R.id.book_btn_specialty, R.id.book_btn_zone, R.id.book_btn_search}) {
            assertToast(id, R.string.book_alert_booktype_null);
        }
        choose(R.id.book_btn_book_type, "Medica");
        // Once the type is set, everything below the category reports the missing category.
        for (int id : new int[]{R.id.book_btn_specialty, R.id.book_btn_zone, R.id.book_btn_search}) {
            assertToast(id, R.string.book_alert_category_null);
        }
        choose(R.id.book_btn_category, "Consultorios");
        // With a category but no specialty, the zone selector names the missing specialty.
        assertToast(R.id.book_btn_zone, R.string.book_alert_speciality_null);
        // A new type drops the category chosen under the old one.
        choose(R.id.book_btn_book_type, "Odontologica");
        // The category button shows its placeholder again, so the category is dropped, not just
        // hidden.
        assertEquals(str(R.string.book_category), text(R.id.book_btn_category));
        assertToast(R.id.book_btn_search, R.string.book_alert_category_null);
        // None of the refused taps started another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void quickSearchListsTheProviderWhoseNameMatches() throws Exception {
        click(R.id.home_btn_book);
        ((EditText) main.findViewById(R.id.book_et_quicksearch)).setText("quiroga");
        // Text in the quick search field lets the search start with no level chosen.
        click(R.id.book_btn_search);
        assertEquals(Arrays.asList("Dr. Roberto Quiroga"), column(results(false, null), R.id.item_book_result_doctor_name));
    }

    @Test
    public void quickSearchNeedsFourCharactersAndTellsWhenNothingMatches() throws Exception {
        click(R.id.home_btn_book);
        EditText field = (EditText) main.findViewById(R.id.book_et_quicksearch);
        field.setText("qui");
        // Three characters are one short of the four the quick search needs.
        assertToast(R.id.book_btn_search, R.string.book_quicksearch_alert);
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("xyzw");
        click(R.id.book_btn_search);
        // The intent is taken here and the screen built directly, since results() would wait for
        // rows that never come.
        BookResultsActivity results = Robolectric.buildActivity(BookResultsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The empty answer arrives asynchronously as a dialog; polling stops once the showing
        // dialog carries the no-results message.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && str(R.string.search_no_results).equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // With nothing found the adapter is never set.
        assertNull(((ListView) results.findViewById(R.id.book_results_list)).getAdapter());
    }

    @Test
    public void nearnessSearchFromHomeSortsByDistanceFromTheFix() throws Exception {
        click(R.id.home_btn_nearness);
        // The nearness entry hides the zone selector and shows the subtitle, so the search needs
        // no zone.
        assertEquals(View.GONE, main.findViewById(R.id.book_btn_zone).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.book_subtitle).getVisibility());
        choose(R.id.book_btn_book_type, "Medica");
        choose(R.id.book_btn_category, "Consultorios");
        choose(R.id.book_btn_specialty, "Clinica medica");
        click(R.id.book_btn_search);

        // Near Ramos Mejia the west clinic (about 1 km) comes before Palermo (about 16 km).
        ListView list = results(true, new double[]{-34.65, -58.56});
        assertEquals(Arrays.asList("Policlinico Oeste", "Consultorios Palermo"), column(list, R.id.item_book_result_center_name));
        List<String> distances = column(list, R.id.item_book_result_tv_distance);
        // Each shown distance is compared with the one computed from the fix to that provider's
        // coordinates.
        assertKm(distances.get(0), -34.65, -58.56, -34.6412, -58.5634);
        assertKm(distances.get(1), -34.65, -58.56, -34.5889, -58.4106);
    }

    @Test
    public void nearnessSearchFromTheMenuHidesTheZoneAndShowsDistances() throws Exception {
        // The menu entry leads to the same nearness mode as the home button.
        main.findViewById(R.id.menu_nearness).performClick();
        // Idled so the menu's navigation finishes before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.book_subtitle).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.book_btn_zone).getVisibility());
        ((EditText) main.findViewById(R.id.book_et_quicksearch)).setText("quiroga");
        // In nearness mode a quick search is also measured from the fix and comes back with
        // distances.
        click(R.id.book_btn_search);

        ListView list = results(true, new double[]{-34.6037, -58.3816});
        assertEquals(Arrays.asList("Consultorios Palermo"), column(list, R.id.item_book_result_center_name));
        assertKm(column(list, R.id.item_book_result_tv_distance).get(0), -34.6037, -58.3816, -34.5889, -58.4106);
    }

    /** The nearness mode must not stick to the guide search opened afterwards. */
    @Test
    public void guideSearchAfterNearnessShowsAndRequiresTheZone() throws Exception {
        click(R.id.home_btn_nearness);
        assertEquals(View.GONE, main.findViewById(R.id.book_btn_zone).getVisibility());
        // Back leaves the nearness screen so the guide search opens afresh.
        main.onBackPressed();
        click(R.id.home_btn_book);
        // The zone selector is shown again, so the nearness mode did not carry over.
        assertEquals(View.VISIBLE, main.findViewById(R.id.book_btn_zone).getVisibility());
        choose(R.id.book_btn_book_type, "Medica");
        choose(R.id.book_btn_category, "Laboratorios");
        // The only speciality of the category is filled in by itself.
        waitFor(() -> "Analisis clinicos".equals(text(R.id.book_btn_specialty)));
        // Even with type, category and specialty filled, the missing zone stops the search.
        assertToast(R.id.book_btn_search, R.string.book_alert_zone_null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void click(int id) {
        // Idled before the tap so work queued by earlier steps has run, and again after so the
        // tap's effects are visible to the caller.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertToast(int id, int message) {
        click(id);
        // Only the text of the most recent toast is compared.
        assertEquals(str(message), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the selector, waits for its list dialog to hold the label, taps it; returns the items. */
    private List<String> choose(int selector, String label) throws Exception {
        click(selector);
        // A selector's list can load asynchronously, so the test polls until the label is among
        // the items.
        waitFor(() -> items().contains(label));
        List<String> items = items();
        // The item is clicked by its index in the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf(label));
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so a test can check every option offered, not just the one picked.
        return items;
    }

    private static List<String> items() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<>();
        // With no showing list dialog the result is empty, which keeps waitFor polling instead of
        // failing on a null dialog.
        if (dialog != null && dialog.isShowing() && dialog.getListView() != null) {
            for (CharSequence item : shadowOf(dialog).getItems()) {
                items.add(item.toString());
            }
        }
        return items;
    }

    /** Opens the started results screen, gives it a GPS fix when one is passed, waits for its rows. */
    private ListView results(boolean distance, double[] fix) throws Exception {
        // peek leaves the intent queued; the following get takes it off, so a later call sees only
        // intents started after this one.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookResultsActivity.class.getName(), intent.getComponent().getClassName());
        // The distance flag must match the kind of search: true for nearness, false for guide and
        // quick searches.
        assertEquals(distance, intent.getBooleanExtra(BookResultsActivity.ARG_SHOW_DISTANCE, false));
        if (fix != null) {
            // Permissions and the GPS provider are set up before the activity is built, so the
            // screen can ask for locations while it is created.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
        BookResultsActivity results = Robolectric.buildActivity(BookResultsActivity.class, intent).setup().get();
        if (fix != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            location.setTime(System.currentTimeMillis());
            // The fix is simulated after setup, once the screen is listening.
            shadowOf(locations()).simulateLocation(location);
        }
        final ListView list = (ListView) results.findViewById(R.id.book_results_list);
        // Rows arrive asynchronously; polling ends at the first non-empty adapter.
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    /** What one view of every row shows, the rows built by the list's adapter. */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come fresh from the adapter with a null convert view, so rows outside the
            // laid-out area are read too.
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            // A hidden view fails here, so reading the distance column also proves it is shown.
            assertEquals(View.VISIBLE, view.getVisibility());
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The shown distance is the one between the two points, in km with one decimal. */
    private static void assertKm(String shown, double lat1, double lon1, double lat2, double lon2) {
        float[] meters = new float[1];
        // distanceBetween writes the metres into the first slot of the array.
        Location.distanceBetween(lat1, lon1, lat2, lon2, meters);
        // Must be whole kilometres, a dot, one decimal and " km"; for "1.0 km", dropping the last
        // three characters leaves "1.0".
        assertTrue(shown, shown.matches("\\d+\\.\\d km"));
        // A tolerance of 0.06 km covers the 0.05 km lost by rounding to one decimal, plus a small
        // difference in how the distance is computed.
        assertEquals(meters[0] / 1000.0, Double.parseDouble(shown.substring(0, shown.length() - 3)), 0.06);
    }
}
