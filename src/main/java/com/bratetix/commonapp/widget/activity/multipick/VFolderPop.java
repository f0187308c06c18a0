/*
 * Shows a list of VFolder entries in a popup, one row per folder with its name and a status icon
 * that is visible only for the selected entry. The caller supplies the list with setFolders and a
 * height with setHeight, and afterOnCreate builds the adapter over whichever list is held at that
 * point. Tapping a row passes that row's VFolder to the Listener, refreshes the rows and closes
 * the popup. Click handlers are cached per row position and reused on rebind until
 * clearItemListener empties the cache.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BasePopWindow;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class VFolderPop extends BasePopWindow {
    private MyRecyclerView rv_folder;
    private ArrayList<VFolder> mFolders;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_multipick_folder);
    }

    @Override
    protected void onFindView(View inflate) {
        rv_folder = (MyRecyclerView) inflate.findViewById(R.id.rv_folder);
    }

    private FolderAdapter mAdapter;

    @Override
    public void onSetAttr() {
        super.onSetAttr();
        setWidth(1f);
    }

    @Override
    protected void afterOnCreate() {

        if (mFolders == null) {
            mFolders = new ArrayList<>();
        }
        rv_folder.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the list held at this moment; a later setFolders changes only
        // the field.
        mAdapter = new FolderAdapter(getContext(), mFolders);
        rv_folder.setAdapter(mAdapter);
        // Applies a height given before the view existed; if setHeight was never called, mHeight
        // is 0 and that is what is assigned.
        rv_folder.getLayoutParams().height = mHeight;
    }

    private int mHeight;

    @Override
    public void setHeight(int height) {
        mHeight = height;
        // rv_folder is null until onFindView has run; until then the value waits in mHeight for
        // afterOnCreate.
        if (rv_folder != null) {
            rv_folder.getLayoutParams().height = mHeight;
        }

    }

    public void setFolders(ArrayList<VFolder> folders) {
        mFolders = folders;
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelect(VFolder item);
    }

    private class ItemClickListener implements View.OnClickListener {

        private VFolder mItem;

        public ItemClickListener(VFolder item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSelect(mItem);
                // Rows are redrawn only when a listener ran, so its changes to isselected show;
                // the popup closes either way.
                mAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    private class FolderHolder extends RecyclerView.ViewHolder {
        public TextView tv_folder;
        public ImageView iv_status;

        public FolderHolder(View itemView) {
            super(itemView);
            tv_folder = (TextView) itemView.findViewById(R.id.tv_folder);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    private class FolderAdapter extends BaseAdapter<FolderHolder, VFolder> {

        public FolderAdapter(Context context, ArrayList<VFolder> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

        @Override
        protected FolderHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new FolderHolder(view);
        }

        @Override
        protected void afterBindViewHolder(FolderHolder holder, int index) {
            VFolder item = getItem(index);
            if (item.isselected == true) {
                holder.iv_status.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // change with selection.
                holder.iv_status.setVisibility(View.INVISIBLE);
            }

            holder.tv_folder.setText(item.name);
            holder.itemView.setOnClickListener(addItemListener(index, item));
        }
    }

    private HashMap<Integer, ItemClickListener> mFolderListeners;

    private ItemClickListener addItemListener(int position, VFolder item) {
        if (mFolderListeners == null) {
            mFolderListeners = new HashMap<>();
        }
        // Example: binding position 3 twice returns the same listener, still holding the VFolder
        // from the first bind even if the entry at 3 has changed since.
        ItemClickListener itemListener = mFolderListeners.get(position);
        if (itemListener == null) {
            itemListener = new ItemClickListener(item);
            mFolderListeners.put(position, itemListener);
        }
        return itemListener;
    }

    public VFolderPop(Context context) {
        super(context);
    }

    /**
     * Call after the folder list changes so that later binds create listeners holding the current
     * items.
     */
    public void clearItemListener() {
        if (mFolderListeners != null) {
            mFolderListeners.clear();
        }
    }
}
