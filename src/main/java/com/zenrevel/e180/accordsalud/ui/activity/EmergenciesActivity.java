/*
 * Puts EmergenciesFragment into the shared single-fragment layout, with the back button in the
 * toolbar instead of the menu.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.os.Bundle;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.fragment.EmergenciesFragment;

/**
 * Shows the emergency numbers outside the main screen, before anyone logs in.
 */
public class EmergenciesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment. Replacing it again would
        // throw away the restored fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new EmergenciesFragment()).commit();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initUi() {
        setShowMenu(false);
    }
}
