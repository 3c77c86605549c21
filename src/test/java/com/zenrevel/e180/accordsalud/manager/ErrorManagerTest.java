/*
 * Drives ErrorManager.handleError with hand-built RetrofitError values and compares the message of
 * the latest AlertDialog with the app's string resources. http builds an HTTP failure whose JSON
 * body Gson parses into ApiError. shown passes one failure through a flow name. latestMessage
 * reads the dialog and then dismisses it, so each assertion sees only the dialog it caused. Every
 * dialog is shown over the LoginActivity held in the field.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.ApiError;
import com.zenrevel.e180.accordsalud.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.*;
import java.util.Collections;

import retrofit.*;
import retrofit.client.*;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ErrorManager: the message shown for a failed request of a flow. */
@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {

    /**
     * Built with setup() for each test instance, so the dialogs have a created and resumed
     * activity to show on.
     */
    private final Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @Test
    public void httpErrorShowsTheFlowsCodeStringElseTheFlowDefault() {
        // The code in the body picks a flow-specific string when one exists (login with 404). Any
        // other code falls back to the flow's default. An unknown flow name gives error_unknown,
        // and so does a body that is not JSON.
        assertEquals(text(R.string.response_error_login_404), shown(http(404, "{\"code\":\"404\",\"message\":\"x\"}"), "login"));
        assertEquals(text(R.string.response_error_login_default), shown(http(500, "{\"code\":\"500\"}"), "login"));
        assertEquals(text(R.string.response_error_books_default), shown(http(404, "{\"code\":\"404\"}"), "books"));
        assertEquals(text(R.string.error_unknown), shown(http(404, "{\"code\":\"404\"}"), "noflow"));
        assertEquals(text(R.string.error_unknown), shown(http(502, "<html>Bad gateway</html>"), "login"));
    }

    @Test
    public void networkTimeoutAndOtherFailuresShowTheirMessages() {
        // A socket timeout and a refused connection each map to their own string, and any other
        // unexpected error gives error_unknown. The overload that takes only an ErrorType is
        // checked with AUTHENTICATION.
        assertEquals(text(R.string.error_time_out), shown(RetrofitError.networkError("u", new SocketTimeoutException("Read timed out")), "login"));
        assertEquals(text(R.string.error_network_connection), shown(RetrofitError.networkError("u", new ConnectException("refused")), "login"));
        assertEquals(text(R.string.error_unknown), shown(RetrofitError.unexpectedError("u", new IllegalStateException()), "login"));
        ErrorManager.handleError(screen, ErrorManager.ErrorType.AUTHENTICATION);
        assertEquals(text(R.string.error_authentication), latestMessage());
    }

    private static RetrofitError http(int status, String body) {
        Response response = new Response("u", status, "error", Collections.<Header>emptyList(), new TypedByteArray("application/json", body.getBytes()));
        return RetrofitError.httpError("u", response, new GsonConverter(new Gson()), ApiError.class);
    }

    private String shown(RetrofitError error, String flow) {
        ErrorManager.handleError(screen, error, flow);
        return latestMessage();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When the latest dialog is not showing, the literal "(no dialog)" makes the failed
        // comparison readable. Dismissing the dialog keeps the next call from reading it again.
        String message = dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : "(no dialog)";
        dialog.dismiss();
        return message;
    }

    private String text(int id) {
        return screen.getString(id);
    }
}
