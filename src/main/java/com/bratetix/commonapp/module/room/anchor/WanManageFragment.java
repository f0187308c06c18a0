/*
 * Shows the room's list of wan entries, loaded from the server, and hands every user action to a
 * host-supplied Listener. In afterOnCreate the fragment reads the default money text, attaches an
 * adapter to mItems, and then requests the list with the get_room_wan action. A successful
 * response refills mItems in place and posts a WanListData event. The event comes back through
 * EventBus on the main thread to onListChange, which refreshes the adapter. The back button, the
 * add button and row taps all go to Listener, and row taps reuse click listeners cached per item
 * id.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.viewer.WanListData;
import com.bratetix.commonapp.pojo.wan.WanItem;
import com.bratetix.commonapp.pojo.wan.WanListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WanManageFragment extends BaseFragment {

    private ImageView iv_back;
    private TextView tv_add;
    private MyRecyclerView rv_list;

    /**
     * The adapter shares this list object, so getWanList clears and refills the same instance
     * rather than replacing it, and the adapter sees the new rows once notified.
     */
    private ArrayList<WanItem> mItems;
    private Adapter mAdapter;
    /**
     * A single reusable event instance; posting it only signals a refresh, and onListChange never
     * reads its contents.
     */
    private WanListData wanListData = new WanListData();
    /**
     * Keyed by WanItem id; addItemClick creates it on first use and onDestroy empties it.
     */
    private HashMap<String, ItemClick> mMsgClick;
    /**
     * Text shown when an item's money is empty or "-1"; it is loaded in afterOnCreate before any
     * row can bind.
     */
    private String defaultMoney;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wan_manage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onListChange only receives events during the
        // fragment's life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultMoney = getResources().getString(R.string.Wan_txt_1);
        initList();
        // Must run after initList, because the response handler writes into mItems.
        getWanList();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_add = (TextView) findViewById(R.id.tv_add);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons only forward to the host's Listener; if no listener is set, taps do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_add:
                if (listener != null) {
                    listener.onAddItem();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearMsgClick();
        super.onDestroy();
    }


    private void initList() {
        mItems = new ArrayList<>();
        mAdapter = new Adapter(getActivity(), mItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
    }

    private void getWanList() {
        showProgress();
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.action("get_room_wan");
        // The request carries only the action parameter, and the result arrives through the
        // HttpListener callbacks below.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", p, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                // A network failure leaves mItems and the visible list unchanged.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    WanListResponse response = new Gson().fromJson(result, WanListResponse.class);
                    // Only api_code "200" updates the list; any other code shows the message from
                    // getApi_msg, which is given the Wan_tip_1 string.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<WanItem> data = response.data;
                        // The clear comes before the null or empty check, so a successful response
                        // with no data empties the list.
                        mItems.clear();
                        if (data != null && data.size() != 0) {
                            mItems.addAll(data);
                        }
                        // Nothing is redrawn directly here; the post reaches onListChange, which
                        // refreshes the adapter.
                        EventBus.getDefault().post(wanListData);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Wan_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // This sits outside the try, so the progress indicator is dismissed after success,
                // a server error code and a parse failure alike.
                dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChange(WanListData data) {
        // Rebinds every row from mItems and ignores the event payload.
        mAdapter.notifyDataSetChanged();
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_balance;
        public TextView tv_intr;

        public Holder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_balance = (TextView) itemView.findViewById(R.id.tv_balance);
            tv_intr = (TextView) itemView.findViewById(R.id.tv_intr);
        }
    }

    private class Adapter extends BaseAdapter<Holder, WanItem> {
        public Adapter(Context context, ArrayList<WanItem> mDatas) {
            super(context, mDatas);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_wan_manage, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            WanItem item = getItem(position);
            holder.tv_title.setText(item.title);
            holder.tv_intr.setText(item.introduce);
            // An empty money value or "-1" shows the default text instead
            String money = item.money;
            if (TextUtils.isEmpty(money) || "-1".equals(money)) {
                holder.tv_balance.setText(defaultMoney);
            } else {
                holder.tv_balance.setText(money);
            }
            // The listener comes from the per-id cache, so rebinding a row does not create a new
            // one.
            holder.itemView.setOnClickListener(addItemClick(item));
        }
    }

    // Reuses one click listener per item id
    private ItemClick addItemClick(WanItem item) {
        if (mMsgClick == null) {
            mMsgClick = new HashMap<>();
        }
        // An item whose id is already in the map gets the earlier listener, which still holds the
        // WanItem it was created with.
        ItemClick click = mMsgClick.get(item.id);
        if (click == null) {
            click = new ItemClick(item);
            mMsgClick.put(item.id, click);
        }

        return click;
    }

    private void clearMsgClick() {
        if (mMsgClick != null) {
            mMsgClick.clear();
        }
    }

    /**
     * Passes the row's item to the host's Listener when the row is tapped.
     */
    private class ItemClick implements View.OnClickListener {
        public WanItem mItem;

        public ItemClick(WanItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClickItem(mItem);
            }
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * These are callbacks for the host, since the fragment itself does no navigation or editing.
     */
    public interface Listener {
        void onClose();

        void onAddItem();

        void onClickItem(WanItem item);
    }
}
