/*
 * Shared base for the app's fragments, which restores and saves Icepick-annotated fields around
 * the lifecycle and releases ButterKnife bindings when the view is destroyed. Every
 * progress-dialog method first dismisses the current dialog before storing a new one in
 * progressDialog, so the field refers only to the latest. Toolbar helpers and switchFragment
 * forward to the hosting activity only when it is a BaseActivity or MainActivity; on any other
 * host they do nothing. onResume re-shows the toolbar icon each time the fragment returns to the
 * foreground.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.activity.BaseActivity;
import com.zenrevel.e180.accordsalud.ui.activity.MainActivity;

import icepick.Icepick;

public class BaseFragment extends Fragment {
    protected View fragmentView;
    protected ProgressDialog progressDialog;

    /**
     * True only while attached to an activity that is not finishing. setToolbarIcon and
     * setToolbarIndicatorVisible check it, while the hide and show helpers check only the activity
     * type.
     */
    protected boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Return the icon
        showToolbarIcon();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores subclass fields marked for Icepick from the bundle that onSaveInstanceState
        // below writes.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views that subclasses bound with ButterKnife.bind, so bound fields must not
        // be used after the view is destroyed.
        ButterKnife.unbind(this);
    }

    public void showProgressDialog(String titleString, String messageString) {
        dismissProgressDialog();
        // A null title falls back to the app name. The message is passed as given.
        String title = titleString == null ? getString(R.string.app_name) : titleString;
        // The trailing true makes the spinner indeterminate. This overload leaves the dialog
        // non-cancelable.
        progressDialog = ProgressDialog.show(getActivity(), title, messageString, true);
    }

    public void showProgressDialogCancelable(String titleString, String messageString) {
        dismissProgressDialog();
        String title = titleString == null ? getString(R.string.app_name) : titleString;
        // The fifth argument lets the user cancel with back. The field still holds the cancelled
        // dialog, and dismissProgressDialog then skips it because isShowing is false.
        progressDialog = ProgressDialog.show(getActivity(), title, messageString, true, true);
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.app_name), getString(R.string.loading), true);
    }

    public void dismissProgressDialog() {
        // Any exception from dismissing is swallowed, so callers can call this at any time, even
        // when no dialog exists.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public void setToolbarIcon(int resId) {
        if (isAlive() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(resId);
        }
    }

    public void setToolbarIndicatorVisible(int number) {
        if (isAlive() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIndicatorVisible(number);
        }
    }

    public void hideToolbarIndicator() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideToolbarIndicator();
        }

    }

    public void hideToolbarIcon() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideToolbarIcon();
        }
    }

    public void showToolbarIcon() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToolbarIcon();
        }
    }

    /**
     * Only MainActivity can swap content, so on other hosts or after detaching the request is
     * dropped.
     */
    protected void switchFragment(Fragment fragment) {
        if (getActivity() != null && isAdded() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchContent(fragment);
        }
    }

    protected void showAlert(String header, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null header falls back to the app name.
        builder.setMessage(body).setTitle(header == null ? getString(R.string.app_name) : header);

        final AlertDialog dialog = builder.create();

        // The button is added to the already created dialog, and its only action is to close it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showSettingsGPSAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setTitle(R.string.gps_not_enabled);
        alertDialog.setMessage(R.string.gps_not_enabled_extended);
        alertDialog.setPositiveButton(getString(R.string.gps_settings),
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                startActivity(intent);
            }
        });

        // Cancelling is disabled and there is no other button, so the settings button is the only
        // way out of this dialog.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

}
