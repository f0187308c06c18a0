/*
 * Viewer activity whose content and setup hooks are all empty; startFrom is how it is launched.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.module.room.base.ViewerActivity;

public class HalfScreenPullActivity extends ViewerActivity {
    /**
     * A given intent is retargeted to this class and keeps its extras; a null intent is replaced
     * by a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, HalfScreenPullActivity.class);
        } else {
            intent.setClass(context, HalfScreenPullActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }



}
