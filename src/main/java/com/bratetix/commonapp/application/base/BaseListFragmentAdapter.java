/*
 * Pager adapter that owns an inner FragmentStatePagerAdapter and forwards every page call to it,
 * so that adapter creates and removes the fragments and saves their state, while the count comes
 * from the item list. The inner adapter asks createFragment for a page whenever one must be built,
 * so createFragment may run several times for one position as the user pages back and forth.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a list of items: each page is a fragment that createFragment builds for its item.
 * Pages out of reach are dropped and built again (FragmentStatePagerAdapter).
 */
public abstract class BaseListFragmentAdapter<F extends Fragment, T> extends PagerAdapter {
    private final Context mContext;
    private final List<T> mDatas;
    private final FragmentStatePagerAdapter mPages;

    public BaseListFragmentAdapter(Context context, FragmentManager fm, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mPages = new FragmentStatePagerAdapter(fm) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(position);
            }

            @Override
            public int getCount() {
                // The inner count follows the outer list, so both adapters agree on the number of
                // pages.
                return BaseListFragmentAdapter.this.getCount();
            }
        };
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract F createFragment(int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // startUpdate and finishUpdate must be forwarded with the rest, because the inner adapter
        // collects its fragment changes into a transaction that finishUpdate commits.
        mPages.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return mPages.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mPages.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mPages.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        mPages.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return mPages.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        // Forwarded so the saved states of dropped fragments are kept with the pager's own state
        // and handed back on restore.
        return mPages.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mPages.restoreState(state, loader);
    }
}
