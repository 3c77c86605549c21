package com.zenrevel.e180.accordsalud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.manager.SingletonBookNearnessList;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.network.ApiClient;
import com.zenrevel.e180.accordsalud.ui.activity.LoginActivity;
import com.zenrevel.e180.accordsalud.ui.activity.MainActivity;
import com.zenrevel.e180.accordsalud.ui.fragment.BookSearchFragment;
import com.zenrevel.e180.accordsalud.ui.fragment.NearnessSearchFragment;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.api.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API once per test sandbox, points ApiClient at it, and drives the app as a
 * user does.
 */
public final class AppTestSupport {

    /** A member allowed to ask for authorizations, with bills, tickets and saved providers. */
    public static final String MARIA_DOC = "28123456";
    public static final String MARIA_PASSWORD = "clave123";
    /** A member not allowed to ask for authorizations, with no bills, tickets or saved providers. */
    public static final String JUAN_DOC = "31987654";
    public static final String JUAN_PASSWORD = "prueba456";

    private static StandInServer server;

    private AppTestSupport() {
    }

    public static synchronized StandInServer startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(0, new File("stubs/api/data"));
            server.start();
            ApiClient.API_URL = server.getBaseUrl();
        }
        return server;
    }

    /** Forgets what earlier tests left in the app's singletons. */
    public static void resetApp() throws Exception {
        Field instance = UserManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        BookSearchFragment.FROM_NEARNESS = false;
        NearnessSearchFragment.FROM_NEARNESS = false;
        SingletonBookNearnessList.getInstance().setBooks(null);
    }

    /** Idles the main looper until the condition holds (network answers come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Fills and sends the login form; returns the started main screen. */
    public static MainActivity logIn(String document, String password) throws Exception {
        startServer();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_dni)).setText(document);
        ((EditText) login.findViewById(R.id.login_input_password)).setText(password);
        login.findViewById(R.id.login_btn_enter).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
