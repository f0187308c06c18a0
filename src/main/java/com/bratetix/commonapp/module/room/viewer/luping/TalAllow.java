/*
 * Checks the microphone and external storage write permissions and requests, in one system dialog,
 * only those not yet granted.
 */
package com.bratetix.commonapp.module.room.viewer.luping;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks for the permissions screen recording needs (microphone and storage) that are not granted
 * yet.
 */
public class TalAllow {

    public static void requestPermissions(Activity activity, int requestCode) {
        String[] needed = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When both are already granted, nothing is requested, so onRequestPermissionsResult is
        // not called for this requestCode.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }
}
