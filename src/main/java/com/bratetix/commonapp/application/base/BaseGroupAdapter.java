/*
 * Grouped list adapter: every row is a vertical LinearLayout holding a header view above the item
 * view, and the header's holder is kept in the row's tag. On bind, showHeader compares the header
 * ids of this and the previous position to show or hide the header, and the item is then bound as
 * in BaseAdapter.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * BaseAdapter whose items are grouped: an item that starts a group (showHeader) shows the group's
 * header view above it. Items of one group share a header id, by default that of their header
 * string.
 */
public abstract class BaseGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T> extends BaseAdapter<VH, T> {

    public BaseGroupAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View header = createGroupItemView(container, viewType);
        View item = createItemView(container, viewType);
        container.addView(header);
        container.addView(item);
        // The tag is how onBindViewHolder finds the header holder again, since createViewHolder
        // receives the container as its item view.
        container.setTag(createGroupHolder(container, header, viewType));
        return createViewHolder(parent, container, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        GH groupHolder = (GH) holder.itemView.getTag();
        if (showHeader(position)) {
            // Both branches set visibility because rows are recycled: a row that once showed a
            // header may come back as a mid-group item, and GONE also removes the header's space.
            groupHolder.itemView.setVisibility(View.VISIBLE);
            onBindHeaderViewHolder(groupHolder, position);
        } else {
            groupHolder.itemView.setVisibility(View.GONE);
        }
        afterBindViewHolder(holder, position);
    }

    public long getHeaderId(int position) {
        String header = getHeaderString(position);
        // A null header string gives id 0, so consecutive items with null headers form one group.
        return header == null ? 0 : header.hashCode();
    }

    /**
     * True for the first item of a group.
     */
    public boolean showHeader(int position) {
        // For headers "A", "A", "B" the results are true, false, true.
        return position == 0 || getHeaderId(position) != getHeaderId(position - 1);
    }

    public abstract View createGroupItemView(ViewGroup parent, int viewType);

    protected abstract GH createGroupHolder(ViewGroup parent, View view, int viewType);

    public abstract void onBindHeaderViewHolder(GH holder, int position);

    public abstract String getHeaderString(int position);
}
