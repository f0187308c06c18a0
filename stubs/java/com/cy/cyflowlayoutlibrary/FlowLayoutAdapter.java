// Stand-in for CYFlowLayout (com.cy.cyflowlayoutlibrary, not served by Maven Central).
package com.cy.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Fills a {@link FlowLayoutScrollView}: one view per item, bound by bindDataToView; a tap calls onItemClick. */
public abstract class FlowLayoutAdapter<T> {
    public static class ViewHolder {
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void setText(int viewId, String text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
        }
    }

    private final List<T> data;
    private FlowLayoutScrollView host;

    public FlowLayoutAdapter(List<T> data) {
        this.data = data;
    }

    public abstract void bindDataToView(ViewHolder viewHolder, int index, T item);

    public abstract void onItemClick(int index, T item);

    public abstract int getItemLayoutID(int index, T item);

    public void notifyDataSetChanged() {
        if (host != null) {
            fill(host.flow());
        }
    }

    void attach(FlowLayoutScrollView host) {
        this.host = host;
        fill(host.flow());
    }

    private void fill(ViewGroup flow) {
        flow.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(flow.getContext());
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            final T item = data.get(i);
            View view = inflater.inflate(getItemLayoutID(i, item), flow, false);
            bindDataToView(new ViewHolder(view), i, item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index, item);
                }
            });
            flow.addView(view);
        }
    }
}
