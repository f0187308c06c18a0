/*
 * Subclass of UserCardFragment2 whose only change is the content view, which it inflates from
 * fragment_usercard_land, the same layout the other landscape card fragment uses.
 */
package com.bratetix.commonapp.module.room.userinfo;

import android.os.Bundle;

import com.bratetix.commonapp.R;

/**
 * Description:横屏
 */
public class UserCardLandFragment2 extends UserCardFragment2 {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_usercard_land);
    }

}
