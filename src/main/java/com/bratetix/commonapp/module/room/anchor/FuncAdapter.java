/*
 * Shows RoomFootMenu entries as rows, each with an icon loaded from a URL and a text label. A tap
 * on a row reports that row's position to the Callback given at construction.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.pojo.room.RoomFootMenu;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;

public class FuncAdapter extends BaseAdapter<ViewHolder, RoomFootMenu> {

    Callback callback;
    private boolean isPlayWindow;


    public FuncAdapter(Context context, ArrayList<RoomFootMenu> mData, Callback callback) {
        super(context, mData);
        this.callback = callback;
    }

    public FuncAdapter(Context context, ArrayList<RoomFootMenu> mData, Callback callback, boolean isPlayWindow) {
        super(context, mData);
        this.callback = callback;
        this.isPlayWindow = isPlayWindow;
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // The itemView argument is ignored, and a freshly inflated item_func_dialog row is used
        // instead.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_func_dialog, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ViewHolder holder, int position) {
        RoomFootMenu menu = getItem(position);
        // Null entries are left unbound: no icon, no text and no new click listener.
        if (menu != null) {
            ImageUtil.showUrl(getContext(), holder.ivIcon, menu.icon);
            holder.tvName.setText(menu.text);
            // The lambda captures the position at bind time, so the callback receives the index
            // the row had when it was last bound.
            holder.itemView.setOnClickListener(v -> {
                callback.callback(position);
            });


        }
    }

    /**
     * Implemented by the adapter's owner to act on a tapped menu item, given its index in the
     * adapter's data.
     */
    public interface Callback {
        void callback(int index);
    }


}
