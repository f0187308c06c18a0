/*
 * Adapter for a list of BaseFragment pages that adds no behaviour of its own. The constructor
 * passes the context, manager and list straight to BaseBannerFragmentAdapter, which does all the
 * work.
 */
package com.bratetix.commonapp.module.home;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {


    public FragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(context, fm, fragments);
    }

}
