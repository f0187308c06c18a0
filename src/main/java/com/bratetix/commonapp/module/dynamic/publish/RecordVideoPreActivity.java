/*
 * Screen with no layout that checks camera and microphone permissions through the generated
 * dispatcher before opening RecordVideoActivity. When both are granted, nextActivity forwards this
 * activity's intent and closes. A refusal or a "never ask again" shows a failure toast and closes.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * 录制视频前的权限检查页面
 */
public class RecordVideoPreActivity extends BaseActivity {

    /**
     * Uses the caller's intent when given, so extras reach RecordVideoActivity through
     * nextActivity.
     */
    public static void startFrom(Context act, Intent intent) {
        Intent in = null;
        if (intent == null) {
            in = new Intent(act, RecordVideoPreActivity.class);
        } else {
            in = intent;
            in.setClass(act, RecordVideoPreActivity.class);
        }
        act.startActivity(in);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // 不需要布局文件
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Either continues at once when already granted, or asks and waits for
        // onRequestPermissionsResult.
        RecordVideoPreActivityPermissionsDispatcher.nextActivityWithPermissionCheck(this);
    }

    public void nextActivity() {
        // Passes on the incoming intent, then finishes so this screen is not left on the back
        // stack.
        RecordVideoActivity.startFrom(RecordVideoPreActivity.this, getIntent());
        finish();
    }

    public void showMediaPermissionTip(final PermissionRequest request) {
        //直接继续申请权限
        request.proceed();
    }

    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls nextActivity or one of the refusal
        // callbacks.
        RecordVideoPreActivityPermissionsDispatcher.onRequestPermissionsResult(RecordVideoPreActivity.this, requestCode, grantResults);
    }
}
