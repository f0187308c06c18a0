/*
 * Fragment base with an empty click handler and a getSelfUserInfo that shares BaseActivity's
 * request.
 */
package com.bratetix.commonapp.application.base;

import android.view.View;

import com.bratetix.commonapp.application.abs.AbsFragment;

/**
 * Fragment base of the app: AbsFragment's hooks plus the logged-in user.
 */
public abstract class BaseFragment extends AbsFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Fetches the logged-in user and saves it, as BaseActivity.getSelfUserInfo() does.
     */
    public void getSelfUserInfo() {
        // No activity is passed, so the static saveUser stores the user rather than a screen's
        // override.
        BaseActivity.requestSelfUserInfo();
    }
}
