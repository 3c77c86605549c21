/*
 * Builds an alert dialog with a message and one button, shows it and returns it.
 */
package com.utilities.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogUtil {

    /**
     * Shows the message with one button that closes it.
     */
    public static AlertDialog showDialogAccept(Context context, String buttonText, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog is already on screen when it is returned, so callers only keep it to close it
        // or check it later.
        dialog.show();
        return dialog;
    }
}
