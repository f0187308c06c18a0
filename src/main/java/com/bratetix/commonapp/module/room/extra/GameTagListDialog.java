/*
 * Shows a list of tags fetched from the server and reports the one the user taps. The list and
 * adapter are built once, when the dialog is created. Each time the dialog is shown, it subscribes
 * to EventBus and requests the tags; the HTTP callback refills the shared mTags list in place,
 * then posts a TagListEvent. The adapter refresh therefore runs in the MAIN-thread subscriber.
 * Tapping a row passes that tag's name and id to the listener and dismisses the dialog, which
 * unsubscribes it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameTagListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private MyRecyclerView rv_taglist;
    /**
     * Backing list shared with the adapter by reference; it is only cleared and refilled in place
     * and never reassigned after initList, so the adapter always sees the current contents.
     */
    private ArrayList<TagItem> mTags;
    private GameTagListDialog.Adapter mAdapter;
    /**
     * Created on the first fetch, and the same instance is posted after every successful response.
     */
    private TagListEvent tagListEvent;

    public GameTagListDialog(Context context) {
        super(context);
    }

    public GameTagListDialog(Context context, int theme) {
        super(context, theme);
    }

    protected GameTagListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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
        initWindow(0.75f, 0.45f, Gravity.CENTER);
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
        // Paired with the unregister in onDismiss so each showing registers exactly once; EventBus
        // throws if the same subscriber is registered again while still registered.
        EventBus.getDefault().register(this);
        getTags();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }


    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_topic;

        public Holder(View itemView) {
            super(itemView);
            tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    private class Adapter extends BaseAdapter<Holder, TagItem> {

        public Adapter(Context context, ArrayList<TagItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        /**
         * position is captured at bind time and later used as the index into mTags when the row is
         * clicked.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, final int position) {
            final TagItem item = getItem(position);
            holder.tv_topic.setText(item.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                }
            });
        }
    }


    /**
     * Binds the still-empty shared list to the adapter; rows appear only after getTags fills it
     * and the posted event triggers a refresh.
     */
    private void initList() {
        mTags = new ArrayList<>();
        mAdapter = new GameTagListDialog.Adapter(getActivity(), mTags);
        rv_taglist.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_taglist.setAdapter(mAdapter);
    }

    private void getTags() {
        if (tagListEvent == null) {
            tagListEvent = new TagListEvent();
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("parentid","102");
        // The request carries a fixed parentid; the callback only updates data and posts the
        // event, and the adapter is refreshed by the MAIN-thread subscriber.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/tags/anchor2?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    TagResponse response = new Gson().fromJson(data, TagResponse.class);
                    // Only a "200" api code is accepted, and any other code leaves the list
                    // untouched; exceptions from parsing or reading the code are swallowed by the
                    // empty catch, with the same result.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<TagItem> tags = response.data;
                        // Cleared even when data is null or empty, so such a response empties the
                        // list and the refresh shows no rows.
                        mTags.clear();
                        if (tags != null && tags.size() != 0) {
                            mTags.addAll(tags);
                        }
                        EventBus.getDefault().post(tagListEvent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Reads the tag at the bound position from mTags, then dismisses whether or not a listener is
     * set.
     */
    private void onItemSelected(int position) {
        if (listener != null) {
            TagItem item = mTags.get(position);
            listener.onSelected(item.name,item.id);
        }
        dismiss();
    }

    private TagListListener listener;

    public void setListener(TagListListener listener) {
        this.listener = listener;
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so notifying the adapter is allowed here
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(TagListEvent event) {
        if (mTags != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
