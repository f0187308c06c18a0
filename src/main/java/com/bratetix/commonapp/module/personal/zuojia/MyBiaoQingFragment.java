/*
 * Shows the user's owned items from the server in a 3-column grid, with pull-down refresh, a
 * one-cell placeholder when the list is empty, and requests to buy an item or make one active.
 * queryMyHorse rewrites mItems in place, which is the same list the adapter holds, and then posts
 * listDataChange on EventBus. onListDataChange handles that post on the main thread: it ends the
 * refresh and progress UI, recomputes haveListData and redraws the grid. The adapter reads
 * haveListData to choose between the placeholder and the item layout. Item clicks go through
 * listeners cached by item id, and that cache is emptied whenever the list is reloaded.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.module.zuojia.BiaoQingBaoDetailActivity;
import com.bratetix.commonapp.module.zuojia.MShopBaseFragment;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBiaoQingFragment extends MShopBaseFragment {
    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;

    private ArrayList<MyHorseItem> mItems;
    /**
     * A single reused instance that acts only as a "list state changed" signal; its contents are
     * not read by the subscriber.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();
    private LiveAdapter mLiveAdapter;
    /**
     * Starts true and is recomputed on each list update; it decides the adapter's view type,
     * layout and binding branch.
     */
    private boolean haveListData = true;
    private PullLayout pullView;
    /**
     * Click listeners keyed by item id so rebinding a cell does not allocate a new one; created
     * lazily in addItemListener.
     */
    private HashMap<String, ItemClickListener> mItemListeners;
    /**
     * Half the screen width minus 80 px, e.g. a 1080 px wide screen gives 460.
     */
    private int mCoverSize;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) intent = new Intent(context, MyBiaoQingFragment.class);
        else intent.setClass(context, MyBiaoQingFragment.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        // Registered here and unregistered in onDestroy, so list updates posted by the HTTP
        // callbacks reach onListDataChange.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the header is used: the whole list comes back in one request, so there is pull-down
        // refresh but no load-more footer.
        pullView.setNeedFooter(false);
        // The list and adapter must exist before queryMyHorse, because its callback writes into
        // mItems; the progress shown here is dismissed in onListDataChange.
        initLiveList();
        showProgress();
        queryMyHorse();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_horselist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        // Pulling down re-runs the query, and onListDataChange calls headFinish when the reply or
        // an error arrives.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_plus:
                ShopSingleActivity.startFrom(getActivity(), 6);
                break;
        }
    }

    /**
     * Returns the first non-null item with active == 1, or null if none; mItems must already be
     * created by initLiveList.
     */
    private MyHorseItem getValidHorse() {
        MyHorseItem valid = null;
        for (MyHorseItem item : mItems) {
            if (item != null && item.active == 1) {
                valid = item;
                break;
            }
        }
        return valid;
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2 - 80;
        mItems = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        // Three columns; the empty-list placeholder is still a single cell sized to fill the list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_horselist.setLayoutManager(mLayoutManager);
        rv_horselist.setAdapter(mLiveAdapter);
    }

    /**
     * Fetches the user's items with action users_emoji. Only a reply whose api_code is "200"
     * replaces the list: it is cleared and refilled in place, and a null or empty data leaves it
     * empty. Any other code, or a parse error, keeps the previous items.
     */
    private void queryMyHorse() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "users_emoji");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Posting even on failure lets onListDataChange stop the refresh animation and
                // progress dialog.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    MyHorseResponse response = new Gson().fromJson(json, MyHorseResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> data = response.data;
                        mItems.clear();
                        // Cached listeners hold the old item objects, so they are dropped with the
                        // old list; otherwise a reused id would open the stale item.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mItems.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted outside the try so the UI is updated whether parsing succeeded or failed.
                EventBus.getDefault().post(listDataChange);
            }

        });
    }

    /**
     * Runs on the main thread, so it can update views whatever thread the HTTP callback posted
     * from. Both pull states are finished because either may be pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty or missing list switches the adapter to its one-cell placeholder.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
            if (mItems.size() < 1) {
                tv_plus.setText("购买表情");
            } else {
                tv_plus.setText("购买更多表情");
            }
        }
        tv_plus.setVisibility(View.GONE);
        // A full refresh is needed because the view type of every cell can flip between
        // placeholder and item layout.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops cached listeners, which reference fragment-owned items.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Buys the item with this id (action user_title_buy) and toasts the outcome: Shop_tip_2 on
     * "200", otherwise the server message with Shop_tip_1 passed as the fallback. Every path posts
     * listDataChange, which dismisses the progress dialog; the list itself is not re-fetched.
     */
    private void buy(String horseid) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "user_title_buy");
        param.add("id", horseid);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(listDataChange);
            }

        });
    }

    /**
     * Activates one item (action users_title_active). Progress is dismissed directly rather than
     * through the event, because only the success path posts one.
     */
    private void activeHorse(MyHorseItem horseItem) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "users_title_active");
        param.add("id", horseItem.id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort("已激活");
                        // Clears the flag on every item and then sets it on the chosen one, so
                        // locally at most one item is active. That holds only when horseItem
                        // belongs to mItems.
                        for (MyHorseItem item : mItems) {
                            item.active = 0;
                        }
                        horseItem.active = 1;
                        EventBus.getDefault().post(listDataChange);
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }

        });
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> list) {
            super(context, list);
        }

        /**
         * The type follows the shared flag rather than the position: 0 for item cells, 1 for the
         * placeholder.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * Chooses the layout from the same flag getItemViewType uses, so the inflated view always
         * matches the type the RecyclerView asked for.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData == false) {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
            }
        }

        @Override
        public int getItemCount() {
            // an empty list still shows one placeholder item
            if (super.getItemCount() == 0) {
                // This single position is bound as the placeholder, because haveListData is false
                // whenever the list is empty.
                return 1;
            } else {
                return super.getItemCount();
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // The placeholder fills the list's current height and the screen width minus 19 dp,
            // and a click on it posts the navigation event.
            if (haveListData == false) {
                holder.itemView.setOnClickListener(noUserClick);
                holder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                holder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19, getContext());

            } else {
                // Cell, image, text and button sizes are applied on every bind before the null
                // check, so even a null item gets the standard cell geometry.
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;

                holder.iv_car.getLayoutParams().width = carWidth;
                holder.iv_car.getLayoutParams().height = carHeight;

                // Day and button text are 2 units smaller than the name.
                holder.tv_name.setTextSize(txtSize);
                holder.tv_day.setTextSize(txtSize - 2);
                holder.iv_valid.setTextSize(txtSize - 2);

                holder.iv_valid.getLayoutParams().width = tvWidth;
                holder.iv_valid.getLayoutParams().height = tvHeight;
                ((RelativeLayout.LayoutParams) holder.iv_valid.getLayoutParams()).topMargin = btnMargin;
                holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);

                MyHorseItem item = getItem(position);

                if (item == null) {
                    return;
                }

                holder.tv_name.setText(item.horse.name);

                // An active item gets the gray "已使用" style; any other value gets the gradient "使用"
                // style.
                if (item.active == 1) {//激活状态
                    holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                    holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                    holder.iv_valid.setText("已使用");
                } else {
                    holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                    holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                    holder.iv_valid.setText("使用");

                }

                String imgurl = item.horse.images;
                // Loads the item image at 150×150 from the URL built from horse.images.
                ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(imgurl));


                String expiration = item.expiration;
                // An empty expiration is replaced by the formatted epoch 0, so expireTime parses
                // back to about 0 and the day count comes out negative.
                if (TextUtils.isEmpty(expiration)) {
                    expiration = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
                }

                long expireTime = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                long currentTime = DateUtil.getCurrentMS();
                // Milliseconds to whole days, truncated toward zero: 36 h left gives 1, 12 h left
                // gives 0, 12 h past also gives 0, and 36 h past gives -1.
                long day = (expireTime - currentTime) / 24 / 3600 / 1000;
                int less = 0;
                if (day < 0) {
                    less = -1;
                } else if (day == 0) {
                    less = 0;
                } else {
                    less = 1;

                }
                String str = "n";

                holder.tv_day.setText(str);

                // Fetches the listener cached for this id, creating it with this item on first
                // sight.
                holder.itemView.setOnClickListener(addItemListener(item.id, item));
            }
        }
    }

    /**
     * Opens the detail screen for one item, passing its id as cate_id and its horse name as
     * cate_name.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), BiaoQingBaoDetailActivity.class);
            intent.putExtra("cate_id", mItem.getId());
            intent.putExtra("cate_name", mItem.horse.name);
            getContext().startActivity(intent);
        }
    }

    /**
     * @return 避免每次创建不必要的listener
     */
    private ItemClickListener addItemListener(String id, MyHorseItem item) {
        // The map is created on first use. The first item bound for an id is the one its listener
        // keeps until clearItemListener empties the map.
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mItemListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mItemListeners.put(id, itemClickListener);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        // The null check covers the case where no item has been bound yet, since the map is
        // created lazily.
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    /**
     * Shared click handler for the empty placeholder; it posts a MyZuoJiaToZuoJiaEvent with
     * MYZUOJIA_TO_MYDAOJU.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };

    /**
     * Serves both layouts: ids missing from the inflated layout leave their fields null, so the
     * placeholder branch touches only itemView.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_name;
        private TextView iv_valid;
        public ImageView iv_nouser;
        public RelativeLayout rlRoot;

        public LiveHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_valid = (TextView) itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }
}
