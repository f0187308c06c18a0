/*
 * A screen with no layout that forwards the launch picture's path. It reads the "picpath" extra,
 * and in afterOnCreate it starts WelcomImgActivity with the same value and finishes, so it never
 * shows any content.
 */
package com.bratetix.commonapp.module.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.base.BaseActivity;

public class AppGuideActivity extends BaseActivity {
    private String mLauncherImg;

    /**
     * A given intent is retargeted so its extras are kept; null starts with a bare intent.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AppGuideActivity.class);
        } else {
            intent.setClass(context, AppGuideActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        nextActivity();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mLauncherImg = intent.getStringExtra("picpath");
    }

    /**
     * The path is forwarded even when it is null; WelcomImgActivity then goes straight on to
     * login. Finishing here keeps this screen out of the back stack.
     */
    private void nextActivity() {
        Intent intent = new Intent();
        intent.putExtra("picpath", mLauncherImg);
        WelcomImgActivity.startFrom(this, intent);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
