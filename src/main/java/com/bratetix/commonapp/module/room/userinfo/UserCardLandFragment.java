/*
 * Keeps all behavior of UserCardFragment and changes only the content view, which it inflates from
 * the landscape layout fragment_usercard_land.
 */
package com.bratetix.commonapp.module.room.userinfo;

import android.os.Bundle;

import com.bratetix.commonapp.R;

public class UserCardLandFragment extends UserCardFragment {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_usercard_land);
    }

}
