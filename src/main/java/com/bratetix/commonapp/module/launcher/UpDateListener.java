/*
 * Callbacks for the cancel, download and go actions of UpDateTip.
 */
package com.bratetix.commonapp.module.launcher;

public interface UpDateListener {

    void onCancel();

    void onDownLoad();

    void onGO();
}
