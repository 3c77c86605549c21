/*
 * Confirmation screen shown after an authorization is sent: every back path reports RESULT_OK to
 * the caller, while the toolbar logo restarts the app at MainActivity.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;

/**
 * This activity shows an simple view with a message telling the sent result has been successful
 */
public class AuthorizationSentActivity extends BaseActivity{

    private static final int REQUEST_CODE_TAKE_PICTURE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_authorization_sent;
    }

    @Override
    protected void initUi() {
        setShowMenu(false);
        setToolbarIcon(R.drawable.ic_logo_authorizations);
    }

    /**
     * Both this handler and onClickOnBack route through onBackPressed, so they share its
     * RESULT_OK.
     */
    @OnClick(R.id.aut_btn_back)
    public void onClickOnBackFromLayout() {onBackPressed();}

    @OnClick(R.id.authorization_sent_btn_back)
    public void onClickOnBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so this is the
        // result that gets delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_logo)
    public void onClickOnToolbarLogo() {

        Intent main = new Intent(AuthorizationSentActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task and leaves
        // MainActivity as the only one.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);

    }
}
