/*
 * Shows a popup list of Tag entries, one row per tag displaying its gift_name, and reports the
 * tapped row's position through Listener before dismissing. Tags can be set before the popup
 * builds its views, in which case afterOnCreate gives that same list to the adapter. They can also
 * be set afterwards, in which case setTags copies them into the adapter's list and refreshes it.
 * Each row's click handler comes from a cache keyed by position, and tapping parentLL also
 * dismisses the popup.
 */
package com.bratetix.commonapp.module.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BasePopWindow;
import com.bratetix.commonapp.pojo.rank.Tag;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class TagListPop extends BasePopWindow {
    private LinearLayout parentLL;
    private MyRecyclerView rv_tags;

    private Adapter mAdapter;

    private ArrayList<Tag> mTags;

    private Listener listener;

    public TagListPop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1f);
        setHeight(0.5f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_rank_tag);
    }

    @Override
    protected void onSetListener() {
        parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void afterOnCreate() {
        // A null or unset list becomes an empty list, so the adapter is always built with a list.
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        rv_tags.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Adapter(getContext(), mTags);
        rv_tags.setAdapter(mAdapter);
    }

    @Override
    protected void onFindView(View contentView) {
        parentLL = contentView.findViewById(R.id.parentLL);
        rv_tags = contentView.findViewById(R.id.rv_tags);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Before afterOnCreate, the caller's list is stored by reference and then shared with the
     * adapter, so later edits to it by the caller appear in the popup. Afterwards the contents are
     * copied into the existing list. The identity check matters because clearing the same instance
     * first would empty it before addAll. tags must be non-null once the adapter exists.
     */
    public void setTags(ArrayList<Tag> tags) {
        if (mAdapter == null) {
            this.mTags = tags;
        } else {
            if (mTags != tags) {
                mTags.clear();
                mTags.addAll(tags);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    private class Adapter extends BaseAdapter<Holder, Tag> {

        public Adapter(Context context, ArrayList<Tag> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_tag_list, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            Tag tag = getItem(position);
            holder.tv_tag.setText(tag.gift_name);
            // Rebinding the same position reuses its cached listener, so each bind does not create
            // a new object.
            holder.itemView.setOnClickListener(addItemListener(position));
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_tag;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }


    }

    //item事件监听
    private HashMap<Integer, ItemClickListener> mItemListeners;

    /**
     * Keys listeners by position. For example, binding row 3 twice returns the single
     * ItemClickListener that holds 3. The map is created on first use.
     */
    private ItemClickListener addItemListener(int item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mItemListeners.get(item);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mItemListeners.put(item, itemClickListener);
        }
        return itemClickListener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int mItem;

        public ItemClickListener(int item) {
            this.mItem = item;
        }

        /**
         * Reports the stored position, not the Tag itself, and dismisses the popup even when no
         * listener is set.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(mItem);
            }
            dismiss();
        }
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    public interface Listener {
        void onSelected(int index);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
