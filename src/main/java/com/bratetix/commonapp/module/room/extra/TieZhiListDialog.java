/*
 * Shows a bottom-docked picker of sticker images loaded from the server, split into two tabs that
 * share one RecyclerView. When the dialog is shown it registers on the default EventBus and
 * requests the list. A successful reply refills both backing lists and posts a GameListEvent,
 * whose main-thread handler refreshes both adapters. Tapping a tab swaps the grid's column count
 * and adapter. Tapping an item passes it to the registered TiezhiListListener and dismisses the
 * dialog, which unregisters it from the bus.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TieZhiListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView rv_TieZhilist;
    private TiezhiListListener listener;
    private TiezhiAdapter mTieZhiAdapter;
    private TiezhiAdapter2 mTieZhiAdapter2;

    /**
     * Backing lists handed to the adapters in initList: mTiezhi feeds the four-column tab and
     * mTiezhi2 the two-column tab. They are cleared and refilled in place, so the adapters always
     * hold the same list references.
     */
    private ArrayList<TieZhiListResponse.DataBean.TuanBean> mTiezhi;
    private ArrayList<TieZhiListResponse.DataBean.TuanBean> mTiezhi2;

    private String mRoomNumber;

    /**
     * A single event instance, created on the first request and posted again after every
     * successful load.
     */
    private GameListEvent gameListEvent;
    /**
     * A quarter of the screen width in pixels, set in onInitViews. Both adapters size their icons
     * from it, so it must be set before the first bind.
     */
    private int itemW;
    private int itemH;
    /**
     * Holds the last successful response. It stays null until getTiezhi succeeds, and the tab
     * click handlers only refill from it when it and its data are present.
     */
    TieZhiListResponse responseResult;
    private LinearLayout indeLL;
    private LinearLayout ll1;
    private LinearLayout ll2;
    TextView tv1;
    TextView tv11;
    TextView tv2;
    TextView tv22;

    /**
     * Click listeners keyed by item id and created on demand by addTiezhiListener, so rebinding a
     * row reuses its listener instead of allocating a new one.
     */
    private HashMap<String, TiezhiClick> mTiezhiListeners;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tiezhilist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_TieZhilist = findViewById(R.id.rv_tiezhi);
        indeLL = findViewById(R.id.indeLL);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        tv1 = findViewById(R.id.tv1);
        tv11 = findViewById(R.id.tv11);
        tv2 = findViewById(R.id.tv2);
        tv22 = findViewById(R.id.tv22);

        // First tab: highlights its own label and underline, dims the other tab, and shows the
        // tuan list in a four-column grid.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(Color.parseColor("#FFFFFF"));
                tv11.setVisibility(View.VISIBLE);
                // "#80FFFFFF" is white at about half alpha and marks the unselected tab; plain
                // "#FFFFFF" marks the selected one.
                tv2.setTextColor(Color.parseColor("#80FFFFFF"));
                tv22.setVisibility(View.GONE);
                // Refills from responseResult when it holds data; otherwise the current list is kept.
                if (responseResult != null && responseResult.getData() != null) {
                    mTiezhi.clear();
                    mTiezhi.addAll(responseResult.getData().getTuan());
                }
                mTieZhiAdapter.notifyDataSetChanged();
                // The layout manager is replaced together with the adapter because the tabs use
                // different column counts, 4 here and 2 for the other tab.
                rv_TieZhilist.setLayoutManager(new GridLayoutManager(getContext(), 4));
                rv_TieZhilist.setAdapter(mTieZhiAdapter);
            }
        });

        // Second tab: mirrors the first, but loads the wenzi list into a two-column grid through
        // mTieZhiAdapter2.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(Color.parseColor("#80FFFFFF"));
                tv11.setVisibility(View.GONE);
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
                tv22.setVisibility(View.VISIBLE);
                if (responseResult != null && responseResult.getData() != null) {
                    mTiezhi2.clear();
                    mTiezhi2.addAll(responseResult.getData().getWenzi());
                }
                mTieZhiAdapter2.notifyDataSetChanged();
                rv_TieZhilist.setLayoutManager(new GridLayoutManager(getContext(), 2));
                rv_TieZhilist.setAdapter(mTieZhiAdapter2);
            }
        });
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // For example, a screen 1080 pixels wide gives itemW = 270.
        itemW = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    public TieZhiListDialog(@NonNull Context context) {
        super(context);
    }

    public TieZhiListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TieZhiListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Registration runs on every show and is paired with the unregister in onDismiss, so the
        // dialog receives GameListEvent only while it is visible. EventBus requires the @Subscribe
        // method below for this call to succeed.
        EventBus.getDefault().register(this);
        getTiezhi();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from afterOnCreate and reads rv_TieZhilist, so onFindView must already have run. The
     * first tab's four-column grid is the starting state.
     */
    private void initList() {
        mTiezhi = new ArrayList<TieZhiListResponse.DataBean.TuanBean>();
        mTiezhi2 = new ArrayList<TieZhiListResponse.DataBean.TuanBean>();
        mTieZhiAdapter = new TiezhiAdapter(getContext(), mTiezhi);
        mTieZhiAdapter2 = new TiezhiAdapter2(getContext(), mTiezhi2);
        rv_TieZhilist.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_TieZhilist.setAdapter(mTieZhiAdapter);
    }


    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    /**
     * Requests the list with action=tiezhi. Only a reply whose api_code is "200" changes the
     * lists. A failed request, unparsable JSON or missing fields leave the previous contents in
     * place, because the callback catches every exception and does nothing with it.
     */
    private void getTiezhi() {
        if (gameListEvent == null) {
            gameListEvent = new GameListEvent();
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "tiezhi");

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    Gson g = new Gson();
                    // responseResult is assigned before the code check, so the tab handlers can
                    // later refill from a reply whose code was not "200".
                    responseResult = g.fromJson(result, TieZhiListResponse.class);

                    String errorCode = responseResult.getApi_code();

                    if (errorCode.equals("200")) {

                        mTiezhi.clear();
                        mTiezhi.addAll(responseResult.getData().getTuan());
                        mTiezhi2.clear();
                        mTiezhi2.addAll(responseResult.getData().getWenzi());

                        // The adapters are not notified here. The refresh happens when this event
                        // reaches onTieZhiListChanged on the main thread.
                        EventBus.getDefault().post(gameListEvent);

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reports the tapped item to the listener, if one is set, and then dismisses. Dismissing runs
     * onDismiss, which unregisters the dialog from EventBus.
     */
    private void onItemSelected(TieZhiListResponse.DataBean.TuanBean tiezhi) {
        if (listener != null) {
            listener.onSelected(tiezhi);
        }
        dismiss();
    }

    public void setListener(TiezhiListListener listener) {
        this.listener = listener;
    }

    /**
     * Both adapters are notified, so whichever tab is attached shows the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTieZhiListChanged(GameListEvent event) {
        mTieZhiAdapter.notifyDataSetChanged();
        mTieZhiAdapter2.notifyDataSetChanged();
    }

    /**
     * Adapter for the first tab: square cells one quarter of the screen wide, with the icon at 65%
     * of itemW.
     */
    private class TiezhiAdapter extends BaseAdapter<TiezhiHolder, TieZhiListResponse.DataBean.TuanBean> {

        public TiezhiAdapter(Context context, ArrayList<TieZhiListResponse.DataBean.TuanBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tiezhi, parent, false);
        }

        @Override
        protected TiezhiHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TiezhiHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TiezhiHolder holder, int position) {
            TieZhiListResponse.DataBean.TuanBean item = getItem(position);
            // On a 1080-pixel-wide screen each cell is 270 by 270 pixels and the icon is (int)(270
            // * 0.65f) = 175 pixels square.
            holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
            holder.itemView.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
            holder.iv_ico.getLayoutParams().width = (int) (itemW * 0.65f);
            holder.iv_ico.getLayoutParams().height = (int) (itemW * 0.65f);
            ImageUtil.showUrl(getContext(), holder.iv_ico, item.getImg());
            // The listener is looked up by item id. The item captured the first time an id is
            // bound is the one reported on every later tap for that id.
            holder.itemView.setOnClickListener(addTiezhiListener(item.getId(), item));
        }
    }

    /**
     * Adapter for the second tab: half-width cells with a fixed height of 120 pixels.
     */
    private class TiezhiAdapter2 extends BaseAdapter<TiezhiHolder, TieZhiListResponse.DataBean.TuanBean> {

        public TiezhiAdapter2(Context context, ArrayList<TieZhiListResponse.DataBean.TuanBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tiezhi, parent, false);
        }

        @Override
        protected TiezhiHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TiezhiHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TiezhiHolder holder, int position) {
            TieZhiListResponse.DataBean.TuanBean item = getItem(position);
            // On a 1080-pixel-wide screen each cell is 540 pixels wide and 120 high. The icon is
            // (int)(270 * 0.9f) = 243 pixels wide, because it is sized from itemW and not from the
            // cell.
            holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
            holder.itemView.getLayoutParams().height = 120;
            holder.iv_ico.getLayoutParams().width = (int) (itemW * 0.9f);
            holder.iv_ico.getLayoutParams().height = 120;
            ImageUtil.showUrl(getContext(), holder.iv_ico, item.getImg());
            holder.itemView.setOnClickListener(addTiezhiListener(item.getId(), item));
        }
    }

    /**
     * Both adapters inflate item_tiezhi, so they share this holder and its single image view.
     */
    private class TiezhiHolder extends RecyclerView.ViewHolder {
        public ImageView iv_ico;

        public TiezhiHolder(@NonNull View itemView) {
            super(itemView);
            iv_ico = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Wraps one item so that a click routes it to onItemSelected.
     */
    private class TiezhiClick implements View.OnClickListener {

        private TieZhiListResponse.DataBean.TuanBean mItem;

        public TiezhiClick(TieZhiListResponse.DataBean.TuanBean item) {
            mItem = item;

        }

        @Override
        public void onClick(View view) {
            onItemSelected(mItem);
        }
    }

    /**
     * Creates the cache on first use. HashMap accepts a null key, so every item with a null id
     * shares one listener.
     */
    private TiezhiClick addTiezhiListener(String id, TieZhiListResponse.DataBean.TuanBean item) {
        if (mTiezhiListeners == null) {
            mTiezhiListeners = new HashMap<String, TiezhiClick>();
        }
        TiezhiClick listener = mTiezhiListeners.get(id);
        if (listener == null) {
            listener = new TiezhiClick(item);
            mTiezhiListeners.put(id, listener);
        }
        return listener;
    }

    /**
     * Empties the cache, so later binds create fresh listeners that capture the current items.
     */
    private void clearTiezhiListener() {
        if (mTiezhiListeners != null) {
            mTiezhiListeners.clear();
        }
    }
}
