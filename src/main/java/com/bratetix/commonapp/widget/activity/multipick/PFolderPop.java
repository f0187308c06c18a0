/*
 * Shows a popup list of folder entries with a tick beside the one marked selected. The caller
 * supplies the list with setFolders and the list height with setHeight, either of which may come
 * before the view exists. Tapping a row passes its folder to the Listener, redraws the ticks from
 * the flags the listener just changed, and dismisses the popup.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BasePopWindow;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class PFolderPop extends BasePopWindow {
    private MyRecyclerView rv_folder;
    private ArrayList<PFolder> mFolders;
    private FolderAdapter mAdapter;
    /**
     * Kept so a height set before the view exists is applied in afterOnCreate.
     */
    private int mHeight;
    private Listener listener;
    private HashMap<Integer, ItemClickListener> mFolderListeners;

    public PFolderPop(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_multipick_folder);
    }

    @Override
    protected void onFindView(View v) {
        rv_folder = (MyRecyclerView) v.findViewById(R.id.rv_folder);
    }

    @Override
    public void onSetAttr() {
        super.onSetAttr();
        setWidth(1.0f);
    }

    @Override
    protected void afterOnCreate() {
        // Falls back to an empty list when setFolders was not called; the adapter keeps whichever
        // list instance is here.
        if (mFolders == null) {
            mFolders = new ArrayList<>();
        }
        rv_folder.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FolderAdapter(getContext(), mFolders);
        rv_folder.setAdapter(mAdapter);
        rv_folder.getLayoutParams().height = mHeight;
    }

    /**
     * The height is applied to the folder list's layout params and is not passed to the
     * superclass.
     */
    @Override
    public void setHeight(int height) {
        mHeight = height;
        if (rv_folder != null) {
            rv_folder.getLayoutParams().height = height;
        }
    }

    public void setFolders(ArrayList<PFolder> folders) {
        mFolders = folders;
    }

    private class FolderAdapter extends BaseAdapter<FolderHolder, PFolder> {

        public FolderAdapter(Context context, ArrayList<PFolder> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

        @Override
        protected FolderHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FolderHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(FolderHolder holder, int position) {
            PFolder pFolder = getItem(position);
            // The tick is shown only for the entry whose isselected is true.
            if (pFolder.isselected) {
                holder.iv_status.setVisibility(View.VISIBLE);
            } else {
                holder.iv_status.setVisibility(View.INVISIBLE);
            }
            holder.tv_folder.setText(pFolder.name);
            holder.itemView.setOnClickListener(addItemListener(position, pFolder));
        }
    }

    private class FolderHolder extends RecyclerView.ViewHolder {
        public TextView tv_folder;
        public ImageView iv_status;

        public FolderHolder(@NonNull View itemView) {
            super(itemView);
            tv_folder = itemView.findViewById(R.id.tv_folder);
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private PFolder mItem;

        public ItemClickListener(PFolder item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The redraw comes after onSelect so the ticks reflect the flags the listener just
            // set; without a listener the tap only dismisses.
            if (listener != null) {
                listener.onSelect(mItem);
                mAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    /**
     * Reuses the listener cached for a position; whichever folder was first bound there stays its
     * target until clearItemListener empties the cache.
     */
    private ItemClickListener addItemListener(int position, PFolder item) {
        if (mFolderListeners == null) {
            mFolderListeners = new HashMap<>();
        }
        ItemClickListener itemListener = mFolderListeners.get(position);
        if (itemListener == null) {
            itemListener = new ItemClickListener(item);
            mFolderListeners.put(position, itemListener);
        }
        return itemListener;
    }

    /**
     * Called from the activity's onDestroy.
     */
    public void clearItemListener() {
        if (mFolderListeners != null) {
            mFolderListeners.clear();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelect(PFolder pFolder);
    }
}
