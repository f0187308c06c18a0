/*
 * Shows a list of game names in a popup that is full width and half height, built on a
 * RecyclerView whose adapter wraps the mTags list. Callers can supply the list with setTags either
 * before or after the adapter exists. Tapping a row reports its position through Listener and
 * closes the popup, while tapping the parentLL container closes it without a choice. Each row's
 * click handler is cached per position in mItemListeners, so rebinding a row reuses the same
 * handler.
 */
package com.bratetix.commonapp.module.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BasePopWindow;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class GameListPop extends BasePopWindow {
    private LinearLayout parentLL;
    private MyRecyclerView rv_tags;

    private ArrayList<GameItem> mTags;
    private Adapter mAdapter;

    public GameListPop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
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
    protected void initViews() {

    }

    @Override
    protected void afterOnCreate() {
        // A null or never-set list becomes an empty one here, so the adapter always gets a list;
        // setTags later fills this same instance.
        if (mTags == null) {
            mTags = new ArrayList<>();
        }

        rv_tags.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Adapter(getContext(), mTags);
        rv_tags.setAdapter(mAdapter);
    }

    @Override
    protected void onFindView(View contentView) {
        parentLL = (LinearLayout) contentView.findViewById(R.id.parentLL);
        rv_tags = (MyRecyclerView) contentView.findViewById(R.id.rv_tags);
    }

    /**
     * Before the adapter exists, the caller's list is kept by reference and wrapped later in
     * afterOnCreate. Afterwards, its items are copied into mTags, the list the adapter was built
     * over, and the adapter is refreshed. The identity check matters: if tags is mTags itself,
     * clear() would empty it before addAll copied it back, leaving no items. Once the adapter
     * exists, tags must not be null, because addAll throws on a null collection.
     */
    public void setTags(ArrayList<GameItem> tags) {
        if (mAdapter == null) {
            this.mTags = tags;
        } else {
            if (tags != mTags) {
                mTags.clear();
                mTags.addAll(tags);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_tag;

        public Holder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private class Adapter extends BaseAdapter<Holder, GameItem> {

        public Adapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_tag_list, viewGroup, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup viewGroup, View inflated, int viewType) {
            return new Holder(inflated);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Binds the cached listener for this position, so the index reported on click is the
            // adapter position at bind time, which is the index into the list given to setTags.
            holder.tv_tag.setText(getItem(position).name);
            holder.itemView.setOnClickListener(addItemListener(position));
        }
    }

    private HashMap<Integer, ItemClickListener> mItemListeners;

    /**
     * Returns one ItemClickListener per position, creating and caching it on first use; the map
     * itself is created lazily. For example, binding position 3 twice returns the same object both
     * times.
     */
    private ItemClickListener addItemListener(int item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<Integer, ItemClickListener>();
        }

        ItemClickListener listener = mItemListeners.get(item);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(item, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private int mItem;

        public ItemClickListener(int item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            // Notifies before dismissing; with no listener set, the tap only closes the popup.
            if (listener != null) {
                listener.onSelected(mItem);
            }
            dismiss();
        }
    }

    public interface Listener {
        void onSelected(int position);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
