/*
 * Robolectric tests that drive the main screens against the server `AppTestSupport` starts. They
 * cover the emergency number list, the side drawer menu, the home buttons and logout. Each test
 * builds activities with `Robolectric.buildActivity`, clicks views, then reads either the next
 * started intent or the fragment in `main_container`. The helper `shown` reads that fragment,
 * `clickAndIdle` clicks and then runs the main looper's queued work, and `settle` steps the
 * drawer's slide.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.ui.activity.*;
import com.zenrevel.e180.accordsalud.ui.fragment.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static com.zenrevel.e180.accordsalud.AppTestSupport.MARIA_DOC;
import static com.zenrevel.e180.accordsalud.AppTestSupport.MARIA_PASSWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Emergency numbers, drawer menu, home. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Application context, used to read colour resources and to query `UserManager`'s login state.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with the server up and the app reset, not
        // with a login left by an earlier test.
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void emergencyNumbersFromTheApiRedOnesCallableTapDials() throws Exception {
        // `setup()` takes the activity through create, start and resume. The started intent is
        // reused below, so any extras reach `EmergenciesActivity`.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.seekBar).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(EmergenciesActivity.class.getName(), next.getComponent().getClassName());
        EmergenciesActivity screen = Robolectric.buildActivity(EmergenciesActivity.class, next).setup().get();

        final ListView list = (ListView) screen.findViewById(R.id.emergencies_lv_numbers);
        // The rows arrive asynchronously from the API, so this polls until all 4 row views exist,
        // matching the 4 expected rows.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        int red = app.getResources().getColor(R.color.red_emergency);
        // Each row is title, number and a red marker. A non-empty third value means the number is
        // drawn in `red_emergency` and the call button is visible; for the other rows both must be
        // false.
        String[][] rows = {{"EMERGENCIAS MEDICAS 24 HS", "0800-555-0101", "red"}, {"URGENCIAS ODONTOLOGICAS", "0800-555-0202", "red"},
                {"ATENCION AL SOCIO", "4555-1200", ""}, {"AUTORIZACIONES", "4555-1300", ""}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            TextView number = (TextView) row.findViewById(R.id.emergency_24_hours_number);
            boolean isRed = !rows[i][2].isEmpty();
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.emergency_24_hours_title)).getText().toString());
            assertEquals(rows[i][1], number.getText().toString());
            assertEquals(isRed, number.getCurrentTextColor() == red);
            assertEquals(isRed, row.findViewById(R.id.emergency_24_hours_btn_call).getVisibility() == View.VISIBLE);
        }

        // Row 1 is the second entry, so tapping it must start an `ACTION_CALL` whose URI is "tel:"
        // plus that row's number.
        list.getChildAt(1).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800-555-0202", call.getDataString());
    }

    @Test
    public void eachMenuEntryShowsItsSectionPickingTheShownOneOnlyClosesDrawer() throws Exception {
        MainActivity main = AppTestSupport.logIn(MARIA_DOC, MARIA_PASSWORD);
        // `entries` and `sections` are parallel arrays: menu entry i must show `sections[i]`. Home
        // is last, so the loop ends on `HomeFragment`, which the checks below use.
        int[] entries = {R.id.menu_book, R.id.menu_nearness, R.id.menu_my_book, R.id.menu_credential, R.id.menu_my_bills,
                R.id.menu_my_tickets, R.id.menu_authorizations, R.id.menu_emergencies, R.id.menu_my_profile, R.id.menu_home};
        Class<?>[] sections = {BookSearchFragment.class, NearnessSearchFragment.class, MyBookFragment.class,
                CredentialFragment.class, MyBillsFragment.class, MyTicketsFragment.class, AuthorizationsFragment.class,
                EmergenciesFragment.class, MyProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            clickAndIdle(main, entries[i]);
            assertEquals(sections[i], shown(main).getClass());
            // Waits until no progress dialog is showing, so the next menu click does not land
            // while the section is still loading.
            AppTestSupport.waitFor(() -> { // its data shown, as a person waits for it
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return !(d instanceof ProgressDialog) || !d.isShowing();
            });
        }

        Fragment home = shown(main);
        // Back-stack depth with home on top. Picking the current section must leave it unchanged.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer's open and close animations only advance when `computeScroll` runs, so
        // `settle` is called after each change before checking `isDrawerOpen`.
        clickAndIdle(main, R.id.toolbar_btn_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        clickAndIdle(main, R.id.menu_home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // The same fragment instance and an unchanged depth show that no new transaction was made.
        assertSame(home, shown(main));
        assertEquals(depth, main.getSupportFragmentManager().getBackStackEntryCount());

        // Back pops home and reveals `MyProfileFragment`, the second-last section the loop opened,
        // one entry lower in the stack.
        main.onBackPressed(); // back on the profile, picking it also only closes the drawer
        Fragment profile = shown(main);
        assertEquals(MyProfileFragment.class, profile.getClass());
        clickAndIdle(main, R.id.menu_my_profile);
        assertSame(profile, shown(main));
        assertEquals(depth - 1, main.getSupportFragmentManager().getBackStackEntryCount());

        // Logout must start `LoginActivity`, finish this activity and clear the login. The check
        // after `resetApp` shows the logged-out state also holds after a reset.
        clickAndIdle(main, R.id.menu_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(UserManager.getInstance(app).isUserLogged());
        AppTestSupport.resetApp();
        assertFalse(UserManager.getInstance(app).isUserLogged());
    }

    @Test
    public void homeButtonsOpenTheirSections() throws Exception {
        // The activity `logIn` returns is not used. Only the session it leaves matters, and a new
        // `MainActivity` is built on top of it.
        AppTestSupport.logIn(MARIA_DOC, MARIA_PASSWORD);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the first screen, back must finish the activity rather than pop to an empty
        // container, so home stays shown.
        first.onBackPressed(); // Back on the first screen leaves, no blank screen left behind
        assertTrue(first.isFinishing());
        assertEquals(HomeFragment.class, shown(first).getClass());
        assertEquals(BookSearchFragment.class, clickOnFreshHome(R.id.home_btn_book).getClass());
        // The book and nearness buttons open the same fragment class and differ only by the static
        // `FROM_NEARNESS` flag. Because it is static, it is checked right after each click.
        assertFalse(BookSearchFragment.FROM_NEARNESS);
        assertEquals(BookSearchFragment.class, clickOnFreshHome(R.id.home_btn_nearness).getClass());
        assertTrue(BookSearchFragment.FROM_NEARNESS);
        assertEquals(EmergenciesFragment.class, clickOnFreshHome(R.id.main_btn_emergency).getClass());
        assertEquals(AuthorizationsFragment.class, clickOnFreshHome(R.id.home_btn_authorizations).getClass());

        Fragment web = clickOnFreshHome(R.id.home_btn_appointments);
        assertEquals(WebBrowserFragment.class, web.getClass());
        String url = shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The trailing "&" makes the match exact. For example, a token "ABC" would otherwise also
        // match "apitoken=ABCD".
        assertTrue(url, url.contains("apitoken=" + UserManager.getInstance(app).getApiToken(app) + "&"));
        assertTrue(url, url.contains("tipoDoc=2&numDoc=28123456&"));
    }

    /** The section a home button opens on a fresh main screen. */
    private static Fragment clickOnFreshHome(int button) {
        // Each button is tried on a new `MainActivity`, so earlier clicks cannot change what is
        // shown; the login from the calling test still applies.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(main).getClass());
        clickAndIdle(main, button);
        return shown(main);
    }

    /** Runs the drawer's slide, which drawing would run. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 20 ms give the slide 2 seconds of simulated time, calling `computeScroll`
        // after each step.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static Fragment shown(MainActivity main) {
        // Returns null when nothing has been added to `main_container`.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Idling also re-enables ButterKnife's debounced clicks. */
    private static void clickAndIdle(MainActivity main, int id) {
        // Idling runs what the click posted, such as fragment transactions, before the caller
        // inspects the screen.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
