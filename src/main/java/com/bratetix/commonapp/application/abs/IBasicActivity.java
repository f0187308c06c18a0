/*
 * Shared contract for showing the app's two-button dialog with an ICallback.
 */
package com.bratetix.commonapp.application.abs;

/**
 * What activities and fragments of the app offer alike.
 */
public interface IBasicActivity {
    void showCommonDialog(ICallback callback, String title, String msg, String callbackText, String cancelText);
}
