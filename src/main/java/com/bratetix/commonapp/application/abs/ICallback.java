/*
 * Two-button dialog callback whose cancel default only dismisses; an override replaces that
 * dismiss unless it calls dismiss itself.
 */
package com.bratetix.commonapp.application.abs;

import android.content.DialogInterface;

/**
 * Buttons of the common dialog (showCommonDialog): callback for the confirm button, cancel for the
 * other one. Cancel just closes the dialog unless a caller needs more.
 */
public interface ICallback {
    void callback(DialogInterface dialog, int which);

    default void cancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
