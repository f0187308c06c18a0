/*
 * Contract that RouterManager maps keys to; each overload launches a screen from either an
 * Activity or a Context.
 */
package com.bratetix.commonapp.router.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ActivityRouterImp {

    void startActivity(Activity mActivity, Intent intent);

    void startActivity(Context mContext, Intent intent);

}
