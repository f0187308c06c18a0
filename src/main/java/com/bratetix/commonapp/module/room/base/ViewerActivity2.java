/*
 * Base for a second kind of viewer room screen: it keeps the display on from creation, and finish
 * prints a marker, drops the service connection, then closes.
 */
package com.bratetix.commonapp.module.room.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.live.BaseConnectActivity;

public abstract class ViewerActivity2 extends BaseConnectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        System.out.println("///////////finish");
        disconnectFromService();
        super.finish();
    }
}
