/*
 * Creates, shows and returns a non-cancelable ProgressDialog. The caller must keep the returned
 * dialog and dismiss it itself.
 */
package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class Progress {

    /** Shows a spinning progress dialog with the message, which the back key doesn't close. */
    public static Dialog show(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
