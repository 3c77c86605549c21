/*
 * Robolectric tests that use the app's real classes with the system geocoder replaced by
 * PalermoGeocoder. ManagerLocation is driven through ShadowLocationManager and the main looper's
 * clock. The other tests check the generic adapter with phone-number and generic rows, the image
 * listener, CalendarUtils formatting and parsing, and the square layout's measuring. The shared
 * listener adds every location or error to answers in arrival order, so tests check both what
 * arrived and how many times.
 */
package com.zenrevel.e180.accordsalud;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.utilities.adapter.*;
import com.utilities.component.*;
import com.utilities.component.ImageLoadingListenerWithProgressBar.AnimationTime;
import com.utilities.util.CalendarUtils;
import com.zenrevel.e180.accordsalud.item.ItemGeneric;
import com.zenrevel.e180.accordsalud.item.ItemPhoneNumber;
import com.zenrevel.e180.accordsalud.manager.ManagerLocation;
import com.zenrevel.e180.accordsalud.model.Location;
import com.zenrevel.e180.accordsalud.model.api.responses.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The location lookup and the library parts: adapter, image listener, CalendarUtils, square layout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryPartsTest.PalermoGeocoder.class)
public class LibraryPartsTest {

    /** A geocoder that places every position in Palermo. */
    @Implements(Geocoder.class)
    public static class PalermoGeocoder {
        /**
         * Replaces Geocoder's reverse lookup for this test class, so no network is needed. It
         * returns the requested coordinates, which lets the test check that they pass through
         * unchanged.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Palermo");
            address.setAdminArea("CABA");
            address.setCountryName("Argentina");
            address.setPostalCode("C1425");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so these fields are fresh in every
     * test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets tests turn providers on and off, set last known fixes, push new locations
     * and list the registered update listeners.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    /**
     * Holds Location results and error values together, and each test casts them to the type it
     * expects.
     */
    private final List<Object> answers = new ArrayList<>();
    private final ManagerLocation.LocationListener listener = new ManagerLocation.LocationListener() {
        @Override
        public void onLocationObtained(Location location) {
            answers.add(location);
        }

        @Override
        public void onError(ManagerLocation.LocationListenerError error) {
            answers.add(error);
        }
    };

    @Test
    public void gpsFixGivesCityStateCountryZipAndCoordinates() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on and a last known fix, an answer arrives without pushing a new location.
        // waitFor keeps idling the main looper in case the answer is posted from another thread.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-34.5889, -58.4108));
        new ManagerLocation(app, listener).searchActualPosition();
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        Location where = (Location) answers.get(0);
        // City, state, country and zip come from the geocoder address's locality, admin area,
        // country name and postal code.
        assertEquals(Arrays.asList("Palermo", "CABA", "Argentina", "C1425"),
                Arrays.asList(where.getCity(), where.getState(), where.getCountry(), where.getZipCode()));
        assertEquals(-34.5889, where.getCoords().getLatitude(), 1e-9);
        assertEquals(-58.4108, where.getCoords().getLongitude(), 1e-9);
    }

    @Test
    public void withoutFixDisabledOrTimeoutUnlessAFixComesInTime() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        new ManagerLocation(app, listener).searchActualPosition();
        // With both providers off, DISABLED is reported during searchActualPosition itself,
        // without any idling.
        assertEquals(Collections.singletonList(ManagerLocation.LocationListenerError.DISABLED), answers);

        answers.clear();
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new ManagerLocation(app, listener).searchActualPosition();
        // 6.9 s of looper time passes with no answer, and 0.2 s more brings TIMEOUT. The timeout
        // therefore fires after more than 6.9 s and no later than 7.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList(ManagerLocation.LocationListenerError.TIMEOUT), answers);
        // After the timeout no update listener is left registered.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        answers.clear();
        new ManagerLocation(app, listener).searchActualPosition();
        // 2 s into the wait, well inside the timeout window, a new fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        locations.simulateLocation(fix(-34.60, -58.38));
        AppTestSupport.waitFor(() -> !answers.isEmpty());
        // This idling reaches 12 s after the start, past the point where the timeout would fire,
        // so a single answer shows the timeout was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, answers.size()); // no TIMEOUT after the fix
        // The coordinates come from the pushed fix.
        assertEquals(-34.60, ((Location) answers.get(0)).getCoords().getLatitude(), 1e-9);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void adapterRowsAreRecycledWithTheirOwnState() {
        List<Item> items = new ArrayList<>();
        // Gson reads these lenient JSON strings with unquoted names. The first row is a
        // red-colored guard number; the second has no redColor and so is plain.
        for (String json : new String[]{"{denominacion:GUARDIA,telefono:'107',redColor:true}", "{denominacion:SOCIOS,telefono:'4555'}"}) {
            ItemPhoneNumber item = new ItemPhoneNumber();
            item.setData(new Gson().fromJson(json, PhoneNumber.class));
            items.add(item);
        }
        AdapterGeneric adapter = new AdapterGeneric(app, items);
        // A null convertView makes the item inflate its own row.
        View row = adapter.getView(0, null, null);
        // The red-colored row shows its call button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.emergency_24_hours_btn_call).getVisibility());
        assertSame(row, adapter.getView(1, row, null)); // recycled for the plain number
        TextView title = (TextView) row.findViewById(R.id.emergency_24_hours_title);
        // The recycled row shows the second item's title, black color and hidden call button. Each
        // item therefore has to reset everything it may have set on the view.
        assertEquals("SOCIOS", title.getText().toString());
        assertEquals(app.getResources().getColor(R.color.Black), title.getCurrentTextColor());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.emergency_24_hours_btn_call).getVisibility());
        // A null list now counts as zero rows.
        adapter.setItemsList(null);
        assertEquals(0, adapter.getCount());

        ItemGeneric generic = new ItemGeneric(); // a fresh row inflates its own view and image
        generic.setData("ad");
        View ad = new AdapterGeneric(app, Collections.<Item>singletonList(generic)).getView(0, null, null);
        // The generic row's image view has a controller once getView returns.
        assertNotNull(((SimpleDraweeView) ad.findViewById(R.id.item_generic_image)).getController());
    }

    @Test
    public void calendarUtilsFormatAndParseAndGiveEmptyOrNullOnBadInput() {
        // GregorianCalendar counts months from 0, so month index 2 is written as 03 below.
        GregorianCalendar when = new GregorianCalendar(2024, 2, 5, 21, 7);
        assertEquals("05/03/2024 21:07", CalendarUtils.formatComplete(when));
        assertEquals("2024-03-05", CalendarUtils.formatComplete(when, "yyyy-MM-dd"));
        // formatDateToStr uses a two-digit year.
        assertEquals("05/03/24", CalendarUtils.formatDateToStr(when));
        assertEquals("21:07", CalendarUtils.formatTimeToStr(when));
        // formatStrToStr parses with the first pattern and writes with the second.
        assertEquals("2024/03/05", CalendarUtils.formatStrToStr("05/03/2024", "dd/MM/yyyy", "yyyy/MM/dd"));
        assertEquals(when.getTime(), CalendarUtils.getCalendarFromStrDateTime("05/03/2024 21:07").getTime());
        // A two-digit year read back comes out with four digits in the expected century.
        assertEquals("05/03/2024", CalendarUtils.formatComplete(CalendarUtils.getCalendarFromDate("05/03/24"), "dd/MM/yyyy"));
        assertEquals("21:07", CalendarUtils.formatTimeToStr(CalendarUtils.getCalendarFromTime("21:07")));

        // The four results joined give "" only if each one is "", so every null calendar formats
        // to an empty string.
        assertEquals("", CalendarUtils.formatComplete(null) + CalendarUtils.formatComplete(null, "yyyy")
                + CalendarUtils.formatDateToStr(null) + CalendarUtils.formatTimeToStr(null));
        // Unparseable text and null both give "" from formatStrToStr and null from each parser.
        for (String bad : new String[]{"mañana", null}) {
            assertEquals("", CalendarUtils.formatStrToStr(bad, "dd/MM/yyyy", "yyyy/MM/dd"));
            assertNull(CalendarUtils.getCalendarFromStrDateTime(bad));
            assertNull(CalendarUtils.getCalendarFromDate(bad));
            assertNull(CalendarUtils.getCalendarFromTime(bad));
        }
    }

    @Test
    public void imageListenerTogglesProgressRoundsCornersAndFadesOnce() {
        // nanoTime makes the address new for each run, because the listener remembers addresses it
        // has already faded, even across instances.
        String uri = "http://img.example/" + System.nanoTime() + ".png";
        ProgressBar progress = new ProgressBar(app);
        // Starting INVISIBLE lets the next step show that loading start makes the bar visible.
        progress.setVisibility(View.INVISIBLE);
        // The last argument asks for rounded corners, and the fade runs only the first time an
        // address loads.
        ImageLoadingListenerWithProgressBar rounded = new ImageLoadingListenerWithProgressBar(progress, AnimationTime.ONLY_FIRST_TIME, true);
        ImageView image = new ImageView(app);
        View frame = new View(app);
        frame.setBackgroundColor(Color.WHITE);
        // The view stored in the image's tag gets a transparent background once the image has
        // loaded.
        image.setTag(frame);
        Bitmap loaded = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

        rounded.onLoadingStarted(uri, image);
        assertEquals(View.VISIBLE, progress.getVisibility());
        rounded.onLoadingComplete(uri, image, loaded);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Rounding draws into a new bitmap, so the image shows a different object of the same 40
        // by 30 size.
        assertNotSame(loaded, shown);
        assertEquals(Arrays.asList(40, 30), Arrays.asList(shown.getWidth(), shown.getHeight()));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) frame.getBackground()).getColor());
        // The first load of this address starts a fade animation.
        assertNotNull(image.getAnimation());

        ImageView again = new ImageView(app); // the same image by another listener: no second fade
        // This constructor takes no progress bar and does not round corners.
        new ImageLoadingListenerWithProgressBar(AnimationTime.ONLY_FIRST_TIME, false).onLoadingComplete(uri, again, loaded);
        assertNull(again.getAnimation());

        rounded.onLoadingStarted(uri, image);
        // A failed load hides the progress bar just as a completed one does.
        rounded.onLoadingFailed(uri, image, null);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        progress.setVisibility(View.GONE);
        rounded.onLoadingStarted(uri, image);
        // A GONE progress bar stays GONE when loading starts; only the INVISIBLE one was made
        // visible.
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void squareLayoutMeasuresSquareByHeight() {
        SquareHeightLinearLayout layout = new SquareHeightLinearLayout(app);
        // Exact width 300 and height 120 are given, and both measured sides come out as 120, so
        // the height decides the size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        assertEquals(Arrays.asList(120, 120), Arrays.asList(layout.getMeasuredWidth(), layout.getMeasuredHeight()));
    }

    private static android.location.Location fix(double latitude, double longitude) {
        // A Location from the platform, named in full because the app's own Location model is
        // imported.
        android.location.Location location = new android.location.Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
