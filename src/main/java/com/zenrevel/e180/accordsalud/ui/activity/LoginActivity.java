/*
 * Sends a stored user straight to MainActivity and finishes, so back does not lead to login.
 * Otherwise it shows LoginFragment in the single-fragment layout.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.ui.fragment.LoginFragment;

/**
 * The launcher: shows the login form, or the main screen when a user is already stored.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // By this point BaseActivity has already set the layout and hidden the menu, even when the
        // activity is about to leave.
        if (UserManager.getInstance(this).isUserLogged()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new LoginFragment()).commit();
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
