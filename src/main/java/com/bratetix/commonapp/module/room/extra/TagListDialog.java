/*
 * Shows a four-column grid of tags fetched from the server and returns the one the user taps. Each
 * time the dialog is shown it subscribes itself to EventBus and requests v1/live/tag/list with
 * tag_from=startshow. A response with api_code "200" replaces the contents of mTags and posts the
 * shared TagListEvent, whose main-thread subscriber refreshes the adapter. Dismissing unsubscribes
 * it. Tapping a cell dismisses the dialog and passes that tag's name and id to the
 * TagListListener.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Backing list for the grid, created in initList and handed to the adapter; fetch results are
     * copied into it and item clicks index into it, so refreshes depend on the adapter reading
     * this same list.
     */
    private ArrayList<TagItem> mTags;
    private Adapter mAdapter;
    private MyRecyclerView rv_taglist;
    private TagListListener listener;
    /**
     * One event instance, created on the first fetch and posted again after every successful load.
     */
    private TagListEvent tagListEvent;

    public TagListDialog(@NonNull Context context) {
        super(context);
    }

    public TagListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TagListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0f, Gravity.CENTER);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_taglist = (MyRecyclerView) findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registering here and unregistering in onDismiss keeps each show to a single EventBus
        // registration. A response that arrives after the dialog has closed finds no subscriber,
        // so it doesn't refresh the grid.
        EventBus.getDefault().register(this);
        getTags();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }


    private void initList() {
        mTags = new ArrayList<>();

        mAdapter = new Adapter(getActivity(), mTags);
        rv_taglist.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_taglist.setAdapter(mAdapter);
    }

    private void getTags() {
        if(tagListEvent==null){
            tagListEvent=new TagListEvent();
        }
        RequestParam p = new RequestParam();
        p.add("tag_from", "startshow");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/tag/list?", p, new HttpListener() {
            @Override
            public void onHttpSuccess(String responseInfo) {
                try {
                    Gson gson = new Gson();
                    TagResponse tagResponse = gson.fromJson(responseInfo, TagResponse.class);
                    // A body that fails to parse or lacks api_code throws inside this try and is
                    // dropped, and any code other than "200" is ignored; both leave the previous
                    // tags in place.
                    if (tagResponse.getApi_code().equals("200")) {
                        ArrayList<TagItem> tags = tagResponse.data;
                        // Cleared even when data is null or empty, so such a response leaves an
                        // empty grid.
                        mTags.clear();
                        if (tags != null && tags.size() != 0) {
                            mTags.addAll(tags);
                        }
                        // The grid is refreshed through EventBus rather than here because the MAIN
                        // thread mode delivers onTagListChanged on the main thread, whatever
                        // thread this callback runs on.
                        EventBus.getDefault().post(tagListEvent);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    private void onItemSelected(int position) {
        // The dialog is dismissed before the listener runs, and position is the one captured when
        // the cell was last bound.
        dismiss();
        if(listener!=null){
            TagItem tagItem=mTags.get(position);
            listener.onSelected(tagItem.name,tagItem.id);
        }
    }

    private class Adapter extends BaseAdapter<Holder, TagItem> {

        public Adapter(Context context, ArrayList<TagItem> mData) {
            super(context, mData);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        /**
         * A new click listener is set on every bind, so a recycled cell reports the position it
         * was most recently bound to.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.tv_topic.setText(tagItem.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                }
            });
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_topic;

        public Holder(View itemView) {
            super(itemView);
            tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    public void setListener(TagListListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the event posted after a successful fetch; mTags is null only before initList has
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(TagListEvent event) {
        if (mTags != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
