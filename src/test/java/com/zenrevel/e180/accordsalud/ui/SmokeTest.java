package com.zenrevel.e180.accordsalud.ui;

import android.widget.Spinner;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherShowsLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.login_dni_spinner);
        assertEquals(8, spinner.getAdapter().getCount());
    }
}
