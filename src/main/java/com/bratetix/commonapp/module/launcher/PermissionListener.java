/*
 * Callbacks for the two buttons of RequestPermissionTip.
 */
package com.bratetix.commonapp.module.launcher;

public interface PermissionListener {

    void onConfirm();

    void onCancel();
}
