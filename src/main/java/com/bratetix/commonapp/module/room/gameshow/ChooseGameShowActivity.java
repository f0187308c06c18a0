/*
 * Shows a three-column grid of game tags fetched from the server and returns the tapped one to the
 * activity that started it. afterOnCreate sizes the cells from the screen width, builds the grid
 * over the mGames list, then sends the request. The HTTP callback refills mGames and posts the
 * shared GameListData event, which onGameListChange receives on the main thread to refresh the
 * adapter. Click listeners for bound cells are cached per tag id in mTagListeners, which is
 * emptied whenever the list is replaced and on destroy. A tap puts the tag's id and name in the
 * result intent and finishes.
 */
package com.bratetix.commonapp.module.room.gameshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseGameShowActivity extends BaseActivity {
    private MyRecyclerView rv_list;
    private ImageView iv_back;
    private Adapter mAdapter;
    private ArrayList<TagItem> mGames;
    private HashMap<String, ItemClickListener> mTagListeners;
    /**
     * Cell size in pixels, set once in afterOnCreate and read on every bind.
     */
    private int itemW;
    private int itemH;
    /**
     * A single event instance reused for every post; it carries no data and only signals that
     * mGames may have changed.
     */
    private GameListData gameListData = new GameListData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_gameshow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any base-class
        // setup runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses the caller's intent when one is given, so its extras travel along and only the target
     * class is replaced. The result arrives under RequestCode.GAME, with extras gameid and
     * gamename when a tile is picked.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, ChooseGameShowActivity.class);
        } else {
            intent.setClass(activity, ChooseGameShowActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.GAME);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        // Three columns share the full width, and each cell is 1.2 times as tall as it is wide; on
        // a 1080-pixel-wide screen itemW is 360 and itemH is 432.
        itemW = dm.widthPixels / 3;
        itemH = (int) (itemW * 1.2f);
        // The adapter must exist before the request, because the callback writes into mGames and
        // the event handler notifies mAdapter.
        initList();
        showProgress();
        queryAllGames();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here finishes the activity without setting a result; iv_back is the
        // only view this class registers.
        super.onClick(v);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private void initList() {
        mGames = new ArrayList<>();
        mAdapter = new Adapter(this, mGames);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
    }

    private void queryAllGames() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("parentid", "102");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/tags/anchor?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String jsonSuccess) {
                // A response whose api_code is not 200 leaves the current list untouched. A parse
                // failure or a null api_code throws into the empty catch, with the same effect.
                try {
                    Gson gson = new Gson();
                    TagResponse tagResponse = gson.fromJson(jsonSuccess, TagResponse.class);
                    String code = tagResponse.getApi_code();
                    if (code.equals("200")) {
                        ArrayList<TagItem> list = tagResponse.data;
                        // The list and the listener cache are reset together, so no cached
                        // listener keeps pointing at a TagItem from the previous response.
                        mGames.clear();
                        clearItemListener();
                        if (list != null && list.size() != 0) {
                            mGames.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
                // Reached after success, a non-200 code or a caught exception alike, so the
                // spinner closes and the grid refreshes even when mGames did not change.
                dismissProgress();
                EventBus.getDefault().post(gameListData);
            }

            @Override
            public void onException(Throwable e) {
                // A network failure keeps the previous list but still hides the spinner and posts
                // the refresh event.
                dismissProgress();
                EventBus.getDefault().post(gameListData);
            }
        });
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter is notified there
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChange(GameListData data) {
        mAdapter.notifyDataSetChanged();
    }


    private class Adapter extends BaseAdapter<Holder, TagItem> {

        public Adapter(Context context, ArrayList<TagItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_gamelist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int ViewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            TagItem item = getItem(position);

            // Cell size is forced on every bind, overriding the item layout's own dimensions.
            holder.itemView.getLayoutParams().width = itemW;
            holder.itemView.getLayoutParams().height = itemH;
            // A null item leaves a full-size blank cell that ignores taps. Removing the listener
            // keeps a recycled view from returning a stale tag.
            if (item == null) {
                holder.iv_ico.setVisibility(View.INVISIBLE);
                holder.tv_name.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.iv_ico.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.VISIBLE);
                // The icon is a square 65 percent of the cell width, which is 234 pixels when
                // itemW is 360.
                holder.iv_ico.getLayoutParams().width = (int) (itemW * 0.65f);
                holder.iv_ico.getLayoutParams().height = (int) (itemW * 0.65f);

                holder.tv_name.setText(item.name);
                ImageUtil.showUrl(getContext(), holder.iv_ico, 150, 150, item.img);
                // The listener is looked up by tag id, so rebinding the same tag reuses one
                // listener instead of allocating a new one.
                holder.itemView.setOnClickListener(addItemListener(item.id, item));
            }
        }

    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public XfermodeImageView iv_ico;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_ico = itemView.findViewById(R.id.iv_ico);
        }
    }

    /**
     * Creates the cache lazily, then returns the listener stored for tagId or creates one bound to
     * item. Items with the same id share the listener made for whichever bound first, so tapping
     * any of them returns that item's id and name.
     */
    private ItemClickListener addItemListener(String tagId, TagItem item) {
        if (mTagListeners == null) {
            mTagListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mTagListeners.get(tagId);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mTagListeners.put(tagId, itemClickListener);
        }
        return itemClickListener;
    }

    /**
     * Holds the TagItem captured at creation; the listener is dropped with the cache when the list
     * is refreshed.
     */
    private class ItemClickListener implements View.OnClickListener {
        private TagItem mItem;

        public ItemClickListener(TagItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("gameid", mItem.id);
            intent.putExtra("gamename", mItem.name);
            // RESULT_OK plus the two extras is what the launching activity reads back; finish
            // delivers it.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void clearItemListener() {
        if (mTagListeners != null) {
            mTagListeners.clear();
        }
    }
}
