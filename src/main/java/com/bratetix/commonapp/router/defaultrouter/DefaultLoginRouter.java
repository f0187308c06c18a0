/*
 * Routes to the login screen: both overloads point the given Intent, or a new one, at
 * LoginActivity, keeping its extras and flags, and then start it.
 */
package com.bratetix.commonapp.router.defaultrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.router.imp.ActivityRouterImp;

public class DefaultLoginRouter implements ActivityRouterImp {
    @Override
    public void startActivity(Activity mActivity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivity(Context mContext, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }
}
