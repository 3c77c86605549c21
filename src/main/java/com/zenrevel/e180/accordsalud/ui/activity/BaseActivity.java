/*
 * onCreate sets the order: set the subclass's layout, bind the toolbar fields, then call initUi.
 * The toolbar methods work only from initUi onward; before binding, the fields are null.
 * attachBaseContext wraps the context before any inflation, so every inflated text view gets the
 * Calligraphy fonts. At most one progress dialog is kept at a time. Alerts are not kept, so they
 * cannot be closed from code.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for the app's screens: sets the layout, binds its views, and runs the toolbar every layout
 * includes (logo, count badge, menu or back button) and the progress and alert dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Bind(R.id.toolbar_logo)
    ImageView mToolbarLogo;

    @Bind(R.id.toolbar_indicator)
    TextView mToolbarIndicator;

    @Bind(R.id.toolbar_btn_menu)
    View mBtnMenu;

    @Bind(R.id.toolbar_btn_back)
    View mBtnBack;

    /**
     * The only progress dialog that is tracked. Each show call closes it and replaces it.
     */
    protected ProgressDialog progressDialog;

    protected abstract int getLayoutResourceId();

    /**
     * Runs right after the views are bound.
     */
    protected abstract void initUi();

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the layout inflated in onCreate already uses the wrapped
        // context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        // This call comes inside the superclass onCreate, before the subclass's own onCreate body
        // continues. For example, EmergenciesActivity hides the menu before it adds its fragment.
        initUi();
    }

    /**
     * Outside MainActivity the menu button returns to the main screen; MainActivity's binder
     * wires it to the drawer instead.
     */
    @OnClick(R.id.toolbar_btn_menu)
    public void onClickOnToolbarMenu() {
        Intent main = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity, and SINGLE_TOP passes the
        // intent to that instance instead of creating a new one.
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
    }

    @OnClick(R.id.toolbar_btn_back)
    public void onClickOnToolbarBack() {
        onBackPressed();
    }

    /**
     * Without the menu, the toolbar shows a back button in its place.
     */
    public void setShowMenu(boolean showMenu) {
        // The two buttons share one place. true shows the menu and hides back; false does the
        // opposite.
        mBtnMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        mBtnBack.setVisibility(showMenu ? View.GONE : View.VISIBLE);
    }

    public void setToolbarIcon(int resId) {
        mToolbarLogo.setImageResource(resId);
        showToolbarIcon();
    }

    public void hideToolbarIcon() {
        // INVISIBLE keeps the logo's space, so the rest of the toolbar does not move. The count
        // badge, in contrast, uses GONE.
        mToolbarLogo.setVisibility(View.INVISIBLE);
    }

    public void showToolbarIcon() {
        mToolbarLogo.setVisibility(View.VISIBLE);
    }

    public void setToolbarIndicatorVisible(int number) {
        // For example, 3 shows "3". 0 still shows "0", so callers hide the badge themselves when
        // there is nothing to count.
        mToolbarIndicator.setText(String.valueOf(number));
        mToolbarIndicator.setVisibility(View.VISIBLE);
    }

    public void hideToolbarIndicator() {
        mToolbarIndicator.setVisibility(View.GONE);
    }

    public void showProgressDialog(String message) {
        showProgressDialog(null, message);
    }

    public void showProgressDialog(String title, String message) {
        // Closing the old dialog first means repeated calls leave one dialog on screen, not a
        // stack of them.
        dismissProgressDialog();
        // The dialog is indeterminate and uses the app name when no title is given.
        progressDialog = ProgressDialog.show(this, title == null ? getString(R.string.app_name) : title, message, true);
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or when it is already closed. The reference
        // is kept after dismissal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlert(Context context, String title, String message) {
        // Built on the context passed in, not on this activity. A null title falls back to the app
        // name.
        new AlertDialog.Builder(context)
                .setTitle(title == null ? getString(R.string.app_name) : title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
