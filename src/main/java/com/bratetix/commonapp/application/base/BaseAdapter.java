/*
 * RecyclerView adapter base that shares one list object with its caller. getItemCount and getItem
 * read the list directly, notifyAll and appendData change it in place and refresh, view creation
 * is split into createItemView then createViewHolder, and binding is handed on to
 * afterBindViewHolder.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.shop.PropConfigBean;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller hands in (and may keep changing): subclasses make
 * the item view, its holder, and fill it in afterBindViewHolder.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private final Context mContext;
    private final List<T> mDatas;
    public PropConfigBean propConfigBean;

    public BaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        // Read once here; it stays as read unless a caller reassigns the public field.
        propConfigBean = App.getApp().getPropConfigFromPreference();
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * The item at position, or null past the end (an empty list's placeholder row).
     */
    public T getItem(int position) {
        // With three items, positions 0 to 2 return them, while 3 or -1 return null instead of
        // throwing.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    /**
     * Replaces the items by those of list (the adapter keeps its own list object).
     */
    public void notifyAll(List<T> list) {
        // When the adapter's own list is passed after the caller has edited it, the clear is
        // skipped; clearing would empty the very list about to be copied. A null list just empties
        // the items.
        if (list != mDatas) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items of list (the next page) after the present ones.
     */
    public void appendData(List<T> list) {
        // Appending the adapter's own list is skipped because it would repeat every item.
        if (list != null && list != mDatas) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // createItemView runs first, and its result, possibly null, goes into createViewHolder.
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        afterBindViewHolder(holder, position);
    }

    /**
     * The item view handed to createViewHolder; an adapter that inflates its views there itself
     * leaves this null.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void afterBindViewHolder(VH holder, int position);
}
