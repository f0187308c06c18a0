/*
 * Pager adapter base that treats each page's root view as its own key. instantiateItem builds a
 * page through getView, adds it to the container and returns the view; isViewFromObject compares
 * by identity, and destroyItem removes the view again. Building a page runs createItemView,
 * createViewHolder and onBindViewHolder in that order.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter of a banner (ConvenientBanner): one page per item, built like a RecyclerView item
 * (item view, holder, onBindViewHolder).
 */
public abstract class BaseBannerAdapter<VH, T> extends PagerAdapter {
    private final Context mContext;
    private final List<T> mDatas;

    public BaseBannerAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        // There is no bounds check, so a position outside the list throws.
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No page is reused; every page gets a new view.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    /**
     * The page of this position; convertView, a page to reuse, may be null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView(parent, 0);
        // A new holder is made on every call, even for a reused convertView, and it is not kept on
        // the view.
        onBindViewHolder(createViewHolder(parent, view, 0), position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);
}
