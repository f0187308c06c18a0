/*
 * Finds both views once, when the holder is built, so binding reuses them. The fields are public
 * so the adapter can set them.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One entry of FuncAdapter (item_func_dialog): the menu icon and its name.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivIcon;
    public TextView tvName;

    public ViewHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);
    }
}
