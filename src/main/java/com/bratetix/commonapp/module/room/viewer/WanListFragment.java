/*
 * Shows a room's list of items fetched from the server, and reports item taps and the back button
 * to a Listener set by the host. getWanList sends a GET with action get_room_wan_room and the room
 * number from the "roomnumber" bundle argument. It refills mItems in place, then posts a
 * WanListData event that this same fragment receives on the main thread to refresh the adapter.
 * The EventBus registration made in onCreate is removed in onDestroy. afterOnCreate needs
 * onFindView and onGetBundle to have run first, because it uses rv_list and mRoomNumber.
 */
package com.bratetix.commonapp.module.room.viewer;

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

public class WanListFragment extends BaseFragment {
    /**
     * Read from the bundle in onGetBundle and sent as the roomnumber request parameter; it is null
     * if the argument is absent.
     */
    private String mRoomNumber;

    private ImageView iv_back;
    private MyRecyclerView rv_list;

    /**
     * Cache of row click listeners keyed by item id, created lazily in addItemClick and emptied in
     * onDestroy.
     */
    private HashMap<String, ItemClick> mMsgClick;
    private ArrayList<WanItem> mItems;
    private Adapter mAdapter;

    /**
     * The same instance is posted after each successful load, only as a signal for onListChange.
     */
    private WanListData wanListData = new WanListData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wan_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mRoomNumber = bundle.getString("roomnumber");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before a load finishes, because the refresh after a load
        // reaches the adapter only through the posted event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Read before the list is bound so that afterBindViewHolder can show it for rows with no
        // usable money value.
        defaultMoney=getResources().getString(R.string.Wan_txt_1);
        // initList runs before getWanList so that mItems and mAdapter exist when the response
        // arrives.
        initList();
        getWanList();
    }

    private String defaultMoney;//默认金币数


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops later load events from reaching onListChange once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        clearMsgClick();

        super.onDestroy();
    }

    private void initList() {
        mItems = new ArrayList<>();
        // The adapter gets the same mItems list that getWanList clears and refills, so no new list
        // is handed over on reload.
        mAdapter = new Adapter(getActivity(), mItems);

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
    }

    private void getWanList() {
        showProgress();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("get_room_wan_room");
        requestParam.add("roomnumber", mRoomNumber);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String string) {
                super.onHttpSuccess(string);
                try {
                    Gson gson = new Gson();
                    WanListResponse response = gson.fromJson(string, WanListResponse.class);
                    // Only the code "200" counts as success; a null code throws here and is caught
                    // below, which shows the parse-error toast.
                    boolean isOk = response.getApi_code().equals("200");
                    if (!isOk) {
                        // On a non-200 code the server message is shown, with the Wan_tip_1 string
                        // passed to getApi_msg.
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Wan_tip_1)));
                    } else {
                        ArrayList<WanItem> wanItems = response.data;

                        // The list is emptied before the size check, so a success with null or
                        // empty data leaves the list blank.
                        mItems.clear();
                        if (wanItems != null && wanItems.size() != 0) {
                            mItems.addAll(wanItems);
                        }
                        // The adapter is not notified here; the redraw happens in onListChange on
                        // the main thread.
                        EventBus.getDefault().post(wanListData);
                    }
                } catch (Exception e) {

                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Progress is dismissed after a success, after a server error code and after a
                // parse failure alike.
                dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChange(WanListData data) {
        mAdapter.notifyDataSetChanged();
    }

    private ItemClick addItemClick(WanItem item) {
        if (mMsgClick == null) {
            mMsgClick = new HashMap<>();
        }
        // A row bound again with the same id reuses the listener built the first time, and that
        // listener keeps the WanItem it was created with.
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

    private Listener listener;

    public void setListener(Listener l) {
        this.listener = l;
    }

    private class ItemClick implements View.OnClickListener {
        public WanItem mItem;

        public ItemClick(WanItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClickItem(mItem);
            }
        }
    }

    public interface Listener {
        void onClose();

        void onClickItem(WanItem item);
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_intr;
        public TextView tv_balance;


        public Holder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_balance = (TextView) itemView.findViewById(R.id.tv_balance);
            tv_intr = (TextView) itemView.findViewById(R.id.tv_intr);
        }
    }

    private class Adapter extends BaseAdapter<Holder, WanItem> {

        public Adapter(Context context, ArrayList<WanItem> list) {
            super(context, list);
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

            String balance = item.money;
            // An empty money value or the string "-1" shows defaultMoney; for example "-1" shows
            // the Wan_txt_1 text, while "120" is shown as is.
            if (TextUtils.isEmpty(balance) || "-1".equals(balance)) {
                holder.tv_balance.setText(defaultMoney);
            } else {
                holder.tv_balance.setText(balance);
            }

            // Listeners come from the id-keyed cache, so rebinding a recycled row does not create
            // a new one for an id seen before.
            holder.itemView.setOnClickListener(addItemClick(item));
        }
    }
}
