/*
 * Covers the way into the app: which screen the launcher opens, logging in against the test
 * server, the form's inline validation, the error for refused credentials and the register page.
 * Tests build the login or register activity with Robolectric and read its views, the next started
 * intent and the latest dialog. AppTestSupport logs in and resets state between steps; a reset
 * after a login stands for a restart that keeps what was stored. submitAndWaitForError() sends the
 * form and waits for the first new dialog that is not a progress dialog.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.User;
import com.zenrevel.e180.accordsalud.ui.activity.*;
import com.zenrevel.e180.accordsalud.ui.fragment.HomeFragment;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

import static com.zenrevel.e180.accordsalud.AppTestSupport.MARIA_DOC;
import static com.zenrevel.e180.accordsalud.AppTestSupport.MARIA_PASSWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch, log in, register. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The application context, used for strings, the package manager and the user store.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void launcherShowsLoginFormOrMainWhenUserStored() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one activity answers the launcher intent, and it is the login screen.
        assertEquals(1, launchers.size());
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> texts = AppTestSupport.visibleTexts(login);
        for (int id : new int[]{R.string.login_hint_dni, R.string.login_hint_password, R.string.login_enter,
                R.string.login_register, R.string.menu_emergencies}) {
            // Each label of the form, including the emergencies entry, must be among the visible
            // texts.
            assertTrue(texts.contains(app.getString(id)));
        }
        Spinner spinner = (Spinner) login.findViewById(R.id.login_dni_spinner);
        List<String> types = new ArrayList<>();
        // Each spinner row is built through the adapter and its label read, giving the document
        // types in display order.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            types.add(((TextView) row.findViewById(R.id.tv_dni_spinner)).getText().toString());
        }
        assertEquals(Arrays.asList("DNI", "CI", "CM", "DE", "LC", "LE", "NI", "PAS"), types);
        // With no stored user the login screen stays open and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        AppTestSupport.logIn(MARIA_DOC, MARIA_PASSWORD);
        AppTestSupport.resetApp(); // a restart: the stored user is read again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored user the login screen finishes itself and starts the main screen, skipping
        // the form.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightCredentialsOpenHomeAndStoreTheUser() throws Exception {
        // The device zone is saved so the finally block can restore it and later tests keep the
        // original zone.
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo")); // a device away from the API's UTC-3
        MainActivity main;
        try {
            main = AppTestSupport.logIn(MARIA_DOC, MARIA_PASSWORD);
        } finally {
            DateTimeZone.setDefault(zone);
        }
        // The token begins with a fourteen-digit stamp in the pattern yyyyMMddHHmmss.
        String stamp = UserManager.getInstance(app).getApiToken(app).substring(0, 14);
        // Read at UTC-3; a stamp written in Tokyo device time would parse twelve hours off and
        // fail the check below.
        long sent = DateTimeFormat.forPattern("yyyyMMddHHmmss").withZone(DateTimeZone.forOffsetHours(-3)).parseMillis(stamp);
        // A delta of 60000 ms around now minus 50000 accepts a stamp from 110 s before now to 10 s
        // after it.
        assertEquals(System.currentTimeMillis() - 50000, sent, 60000);
        // A successful login lands on the home fragment in the main container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        assertTrue(AppTestSupport.visibleTexts(main).contains(app.getString(R.string.home_appointments)));

        AppTestSupport.resetApp();
        // Read after the reset, so the user comes from storage, not from memory.
        User user = UserManager.getInstance(app).getUser();
        assertEquals(Arrays.asList("DU28123456", "MARIA LAURA", "100234", 2),
                Arrays.asList(user.getDocNumber(), user.getName(), user.getId(), user.getDocType()));
        // More follows the stamp in the stored token.
        assertTrue(UserManager.getInstance(app).getApiToken(app).length() > 14);
    }

    @Test
    public void emptyFieldGetsItsInlineErrorAndNoRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText dni = (EditText) login.findViewById(R.id.login_input_dni);
        EditText password = (EditText) login.findViewById(R.id.login_input_password);

        // With both fields empty only the document field gets an error; the password is not
        // checked yet.
        clickAndIdle(login, R.id.login_btn_enter);
        assertEquals(app.getString(R.string.validation_dni), String.valueOf(dni.getError()));
        assertNull(password.getError());
        dni.setText(MARIA_DOC);
        clickAndIdle(login, R.id.login_btn_enter);
        // Once the document is filled, the password reports the required-field error.
        assertEquals(app.getString(R.string.validation_required), String.valueOf(password.getError()));

        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // not even a request's progress dialog
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordOrDocumentTypeShowsTheLoginError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_dni)).setText(MARIA_DOC);
        EditText password = (EditText) login.findViewById(R.id.login_input_password);
        password.setText("wrong");
        // A wrong password gets the login error dialog.
        assertEquals(app.getString(R.string.response_error_login_404), submitAndWaitForError(login));

        ((Spinner) login.findViewById(R.id.login_dni_spinner)).setSelection(1); // CI: not her type
        // Idled so the spinner's selection change is delivered before the next submit.
        shadowOf(Looper.getMainLooper()).idle();
        password.setText(MARIA_PASSWORD);
        // The right password under another document type fails with the same message.
        assertEquals(app.getString(R.string.response_error_login_404), submitAndWaitForError(login));

        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither failed attempt stored a user.
        assertFalse(UserManager.getInstance(app).isUserLogged());
    }

    @Test
    public void registerLoadsItsPageWithoutMenuButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        String url = shadowOf((WebView) register.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the scheme and a word of the path are checked, so the host may change freely.
        assertTrue(url, url.startsWith("https://") && url.contains("registrarse"));
        // The register screen shows a back button instead of the menu button.
        assertEquals(View.GONE, register.findViewById(R.id.toolbar_btn_menu).getVisibility());
        assertTrue(register.findViewById(R.id.toolbar_btn_back).isShown());
    }

    /** Idling also re-enables ButterKnife's debounced clicks. */
    private static void clickAndIdle(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the form, waits for the answer and returns the message of the dialog it shows. */
    private static String submitAndWaitForError(LoginActivity login) throws Exception {
        // Kept so a dialog that was already the latest before this submit is not taken for the
        // answer.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.login_btn_enter).performClick();
        AppTestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The request's progress dialog is skipped; only a new, showing dialog of another kind
            // counts as the answer.
            return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed so it is not left open over the next submit.
        dialog.dismiss();
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
