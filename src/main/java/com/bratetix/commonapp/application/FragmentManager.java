/*
 * Switches which single fragment is visible inside one container by adding, hiding and showing
 * fragments instead of replacing them, so hidden fragments keep their views and state. The
 * instance remembers the fragment it last showed in mCurrentFragment; each show call hides that
 * one and shows the new one in one transaction, and hide or remove calls clear it when they target
 * it. Activity-level methods use the FragmentActivity passed as the context, while the child
 * variants use the parent fragment's child manager, so each instance should be built with the
 * constructor that matches the methods it will call.
 */
package com.bratetix.commonapp.application;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentManager {

    /**
     * The fragment this instance showed last, or null when none is shown; it lets repeat calls be
     * skipped and tells the next show call what to hide.
     */
    private Fragment mCurrentFragment = null;
    private Context mContext;
    /**
     * Id of the container view that new fragments are added to; it stays 0 with the
     * single-argument constructor.
     */
    private int resId;

    private Fragment mParent;

    public FragmentManager(Context mContext) {
        this.mContext = mContext;
    }

    public FragmentManager(Context mContext, int resId) {
        this.mContext = mContext;
        this.resId = resId;
    }

    public FragmentManager(Fragment parent, int resId) {
        this.mParent = parent;
        this.resId = resId;
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Showing the fragment that is already current does nothing, so no empty transaction is
        // committed.
        if (mCurrentFragment==fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        // A fragment is added only the first time; later calls only toggle visibility, so its view
        // and state survive the switch.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(resId, fragment);
        }
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        fragmentTransaction.show(fragment);
        // The commit runs asynchronously and does not throw if the host's state was already saved,
        // but a change made then may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }
    public void showFragment(Fragment fragment, int enter, int exit) {
        if (fragment == null) {
            return;
        }
        if (mCurrentFragment==fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        // The enter animation applies to the fragment being shown and the exit animation to the
        // one being hidden.
        fragmentTransaction.setCustomAnimations(enter,exit);
        if (!fragment.isAdded()) {
            fragmentTransaction.add(resId, fragment);
        }
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public void showChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (mCurrentFragment==fragment) {
            return;
        }
        // Uses the parent fragment's child manager, so this needs the constructor that takes a
        // Fragment; mParent is null otherwise.
        FragmentTransaction fragmentTransaction = mParent.getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(resId, fragment);
        }
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }


    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        // A fragment that was never added is left untouched, and mCurrentFragment keeps its value.
        if (!fragment.isAdded()) {
            return;
        }
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // With the current fragment cleared, the next show call has nothing to hide.
        if (mCurrentFragment == fragment) {
            mCurrentFragment = null;
        }
    }

    public void hideChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = mParent.getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (mCurrentFragment == fragment) {
            mCurrentFragment = null;
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (mCurrentFragment == fragment) {
            mCurrentFragment = null;
        }
    }

    /**
     * Removes whichever fragment is current; when none is, removeFragment(null) returns at once.
     */
    public void removeFragment() {
        removeFragment(mCurrentFragment);
    }

    public boolean isShowingFragment() {
        return mCurrentFragment != null ;
    }

}
