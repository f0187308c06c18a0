/*
 * Lazily created singleton that is published on the EventBus as a back-press signal.
 */
package com.bratetix.commonapp.module.main;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class BackPressed implements Serializable {
    private static BackPressed backPressed;

    public static BackPressed getInstance() {
        if (backPressed == null) {
            backPressed = new BackPressed();
        }
        return backPressed;
    }

    public void post() {
        // Posts the shared instance, so subscribers receive the same object each time.
        EventBus.getDefault().post(backPressed);
    }

}
