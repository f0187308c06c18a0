/*
 * Shows a paged list of news entries from the server, refreshed by pulling down and extended by
 * pulling up. The HTTP callback edits mList and posts a SysListListData event; onSysListChange
 * then runs on the main thread, finishes the pull, hides progress and redraws. haveListData is
 * shared between that handler and the adapter and switches between news rows and a single empty
 * placeholder, held as a null in mList. Rows with a url show a tvLook label and open the page in
 * WebActivity when tapped; rows without one have no click handler.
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

public class SysNewsListActivity extends BaseActivity {
    private ImageView iv_back;
    private MyRecyclerView rv_list;
    private PullLayout pullView;

    private Adapter mAdapter;
    private ArrayList<SysNewItem> mList;
    /**
     * Zero-based page index for the request; 0 on refresh and derived from the row count on load
     * more.
     */
    private int pageNo = 0;
    /**
     * Rows per page, used both to compute the next page and to decide whether pull-up stays
     * enabled; the request sends the literal "15".
     */
    private int pageNum = 15;
    /**
     * Position-keyed click listeners, created on demand and cleared when rows are replaced or the
     * screen is destroyed.
     */
    private HashMap<Integer, ItemClickListener> mItemListeners;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Selects, in the response handler, between replacing the rows and appending to them.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Single reusable event object with no content; posting it only triggers the redraw.
     */
    private SysListListData sysListListData = new SysListListData();
    /**
     * False while mList holds only the null placeholder; the adapter reads it to choose between
     * the news row and the empty layout.
     */
    private boolean haveListData = true;


    /**
     * A caller-supplied intent keeps its extras and is only retargeted to this screen; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, SysNewsListActivity.class);
        } else {
            intent.setClass(context, SysNewsListActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sys_news_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes before the base setup, so the event from any request started during creation
        // has a receiver; onDestroy unsubscribes.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // mList and the adapter must be in place before the request, whose callback writes into
        // mList.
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
                // A refresh always restarts from page 0; the response handler then clears the old
                // rows.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getNoticeList();
            }

            @Override
            public void onFooting(PullLayout layout) {
                // Derives the page to fetch from rows already held: 45 rows / 15 gives page 3.
                // Pull-up is only enabled for nonzero multiples of 15, so no partial page is
                // counted.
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
        // Empties the listener cache, which references list items.
        clearItemListener();
        super.onDestroy();
    }

    private void initList() {
        mList = new ArrayList<>();
        mAdapter = new Adapter(this, mList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }


    /**
     * Fetches one page of news; the callback only changes mList and leaves the redraw to the
     * posted event.
     */
    private void getNoticeList() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", "15");
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/get_news_list?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // After a failure the rows are kept; pull-up stays on only if the count is a
                // nonzero multiple of pageNum, for example 30 but not 0 or 7.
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
                    // Only api_code "200" changes the list; another code, or any exception caught
                    // below, leaves mList as it was and still continues to the footer and event
                    // steps.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<SysNewItem> array = response.data;
                        // Refresh replaces all rows, including a null placeholder left from an
                        // empty result, and drops listeners tied to the old positions.
                        if (currentMode != MODE_LOADMORE) {
                            mList.clear();
                            clearItemListener();
                        }
                        // An empty or missing page adds nothing; after a refresh the empty list
                        // becomes the placeholder in onSysListChange.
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
                // The default bus delivers this to every registered SysListListData subscriber,
                // not only to this screen.
                EventBus.getDefault().post(sysListListData);
            }
        });
    }


    /**
     * Main-thread delivery lets this handler touch views regardless of the HTTP callback's thread;
     * it ends both pull gestures and hides the progress shown at start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysListChange(SysListListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Removes the old placeholder before checking, so it is not mistaken for data and at most
        // one is present.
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
            super(c, data);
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
            // The layout follows haveListData, in step with getItemViewType.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_news_list, parent, false);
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
                    holder.tv_txt.setText(mItem.title);
                    holder.tv_time.setText(mItem.time);
                    // Rows without a url hide the tvLook label and clear any click handler the
                    // recycled view still had from an earlier row.
                    if (TextUtils.isEmpty(mItem.url)) {
                        holder.tvLook.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.tvLook.setVisibility(View.VISIBLE);
                        // The cached listener for this position is reused across binds and keeps
                        // the item it was built with until a refresh clears the cache.
                        holder.itemView.setOnClickListener(addItemListener(position, mItem));
                    }
                }
            } else {
                // Sizes the placeholder to the list's current dimensions so the empty view covers
                // the whole area.
                holder.itemView.getLayoutParams().height = rv_list.getHeight();
                holder.itemView.getLayoutParams().width = rv_list.getWidth();
            }
        }
    }

    /**
     * Opens the item's url in WebActivity; an item without a url does nothing.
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
                // The url is combined with the current user info's token by
                // UrlHelper.paramUrlToken, and the item's text field is passed as the title extra.
                intent.putExtra("url", UrlHelper.paramUrlToken(mItem.url, App.getApp().getUserInfo().token));
                intent.putExtra("title", mItem.text);
                WebActivity.startFrom(SysNewsListActivity.this, intent);
            }
        }
    }

    /**
     * Gives each position one listener, creating it on first use; the map is built lazily, so
     * clearItemListener checks it for null.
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
     * Holds the views of a news row; on the placeholder layout the lookups return null if the ids
     * are missing, but they are only used while haveListData is true.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public TextView tvLook;
        public TextView tv_txt;
        public TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            tvLook = itemView.findViewById(R.id.tvLook);
            tv_txt = itemView.findViewById(R.id.tv_txt);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
