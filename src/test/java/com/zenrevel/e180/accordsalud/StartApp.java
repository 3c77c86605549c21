package com.zenrevel.e180.accordsalud;

import com.zenrevel.e180.accordsalud.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do, with Robolectric as the host: the stand-in API server, then the
 * manifest's launcher activity, and prints what its screen shows. Not part of the test run:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + AppTestSupport.startServer().getBaseUrl());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Screen of " + launcher.getClass().getSimpleName() + ":");
        for (String text : AppTestSupport.visibleTexts(launcher)) {
            System.out.println("  " + text);
        }
    }
}
