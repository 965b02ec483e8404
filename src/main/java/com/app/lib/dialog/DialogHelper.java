/*
 * Builds and shows a standard OK/Cancel alert in one call, using the platform's own OK and Cancel
 * labels.
 */
package com.app.lib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * An OK/Cancel dialog; a null listener just closes it.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // show() both creates and displays the dialog, so the returned AlertDialog is already on
        // screen; keep it only to dismiss it later.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
