/*
 * Fragment pager base that serves pages straight from a list the caller builds. getItem is asked
 * only when the FragmentManager does not yet hold a page's fragment, so the list should keep the
 * same fragment at each position.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each.
 */
public class BaseBannerFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<F> mFragments;

    public BaseBannerFragmentAdapter(Context context, FragmentManager fm, List<F> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    public Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mFragments == null ? 0 : mFragments.size();
    }
}
