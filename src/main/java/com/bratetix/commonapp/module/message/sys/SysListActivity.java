/*
 * Shows a paged list of system messages fetched over HTTP, with pull-down refresh and pull-up
 * loading of further pages. Each request, whether it succeeds or fails, first updates mList in its
 * HTTP callback and then posts a SysListListData event. onSysListChange receives that event on the
 * main thread, ends the pull animations, hides progress and redraws the adapter. The shared flag
 * haveListData makes the adapter show either message rows or one full-size empty placeholder,
 * which is backed by a null entry in mList. Click listeners are cached per row position and
 * dropped whenever the rows are replaced.
 */
package com.bratetix.commonapp.module.message.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysListActivity extends BaseActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_list;
    private PullLayout pullView;

    private Adapter mAdapter;
    private ArrayList<SysNewItem> mList;
    /**
     * Zero-based page index sent as the page parameter; it is reset to 0 on refresh and recomputed
     * from the loaded count on load more.
     */
    private int pageNo = 0;
    /**
     * Page size used to derive the next page index and to decide whether pull-up stays enabled;
     * the request itself sends the literal "15".
     */
    private int pageNum = 15;
    /**
     * Listeners keyed by adapter position, created lazily by addItemListener and emptied by
     * clearItemListener.
     */
    private HashMap<Integer, ItemClickListener> mItemListeners;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Tells the response handler whether to replace the rows (refresh) or append to them (load
     * more).
     */
    private int currentMode = MODE_REFRESH;
    /**
     * One event instance reused for every post; it carries no data and only triggers the UI
     * update.
     */
    private SysListListData sysListListData = new SysListListData();
    /**
     * True while mList holds real items, false while it holds only the null placeholder; the
     * adapter reads it to pick the row layout.
     */
    private boolean haveListData = true;

    /**
     * Reuses the caller's intent when one is given, so its extras reach this screen; setClass only
     * changes the target.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, SysListActivity.class);
        } else {
            intent.setClass(context, SysListActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base setup runs, so the subscriber already exists when a request
        // started during creation posts its event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The list and adapter must exist before the first request, because its callback writes
        // into mList.
        initList();
        showProgress();
        getNoticeList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout layout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getNoticeList();
            }

            @Override
            public void onFooting(PullLayout layout) {
                // Next page index from the rows already loaded: 30 items / 15 gives page 2.
                // Pull-up is only enabled when the size is a nonzero multiple of 15, so the
                // division is exact.
                pageNo = mList.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getNoticeList();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the cached listeners, which hold references to list items.
        clearItemListener();
        super.onDestroy();
    }

    private void initList() {
        mList = new ArrayList<>();
        mAdapter = new Adapter(this,mList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }


    /**
     * Requests page pageNo and changes only mList inside the callback; the visible list is
     * refreshed later, through the posted event.
     */
    private void getNoticeList() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", "15");
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/get_system_msg?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the rows stay as they were; pull-up remains possible only for a
                // nonzero multiple of pageNum (15 or 30, but not 0 or 22), since a short page is
                // treated as the last one.
                if (mList.size() % pageNum == 0 && mList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(sysListListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    SysNewsListResponse response = new Gson().fromJson(result, SysNewsListResponse.class);
                    // Only an api_code of "200" changes the list; any other code, or an exception
                    // caught below, leaves mList untouched and still falls through to the footer
                    // and event steps.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<SysNewItem> array = response.data;
                        // A refresh replaces every row, including a leftover null placeholder, and
                        // drops cached listeners whose positions would now point at different
                        // items.
                        if (currentMode != MODE_LOADMORE) {
                            mList.clear();
                            clearItemListener();
                        }
                        // A missing or empty page adds nothing; after a refresh this leaves mList
                        // empty, which onSysListChange turns into the placeholder row.
                        if (array != null && array.size() != 0) {
                            mList.addAll(array);
                        }
                    }
                } catch (Exception e) {
                }

                if (mList.size() % pageNum == 0 && mList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posted on the default bus, so every registered subscriber of SysListListData
                // runs its handler, not just this screen.
                EventBus.getDefault().post(sysListListData);
            }
        });
    }


    /**
     * Delivered on the main thread whatever thread the HTTP callback used; it is the one place
     * that finishes both pull gestures, hides progress and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysListChange(SysListListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Drops the previous placeholder first, so it is never counted as data and never added
        // twice.
        mList.remove(null);
        if (mList != null && mList.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            // placeholder row that shows the empty-data view
            mList.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter<Holder, SysNewItem> {

        public Adapter(Context c, ArrayList<SysNewItem> data) {
            super(c,data);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData == true) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is picked from haveListData, which matches the view type returned above.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_syslist, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                SysNewItem mItem = getItem(position);
                if (mItem != null) {
                    holder.tv_txt.setText(mItem.text);
                    holder.tv_time.setText(mItem.time);
                    holder.tvDesc.setText(mItem.desc);
                    // The listener for a position is built once and reused on later binds, keeping
                    // the item it was first built with until a refresh clears the cache.
                    holder.itemView.setOnClickListener(addItemListener(position, mItem));
                }
            } else {
                // Stretches the placeholder row to the list's current size so the empty view fills
                // the whole area.
                holder.itemView.getLayoutParams().height = rv_list.getHeight();
                holder.itemView.getLayoutParams().width = rv_list.getWidth();
            }
        }
    }

    /**
     * Opens the item's url in WebActivity, titled with the message text; an item without a url
     * does nothing on tap.
     */
    private class ItemClickListener implements View.OnClickListener {
        private SysNewItem mItem;

        public ItemClickListener(SysNewItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItem != null && !TextUtils.isEmpty(mItem.url)) {
                Intent intent = new Intent();
                // The url goes through UrlHelper.paramUrlToken together with the current user
                // info's token before being passed as the url extra.
                intent.putExtra("url", UrlHelper.paramUrlToken(mItem.url, App.getApp().getUserInfo().token));
                intent.putExtra("title", mItem.text);
                WebActivity.startFrom(SysListActivity.this, intent);
            }
        }
    }

    /**
     * Returns the cached listener for a position, creating and storing one on first use; the map
     * is created lazily, which is why clearItemListener checks it for null.
     */
    private ItemClickListener addItemListener(int position, SysNewItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(position, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    /**
     * Holds the text views of a message row; on the placeholder layout these lookups return null
     * if the ids are absent, but the fields are only read while haveListData is true.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public TextView tvDesc;
        public TextView tv_txt;
        public TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tv_txt = itemView.findViewById(R.id.tv_txt);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
