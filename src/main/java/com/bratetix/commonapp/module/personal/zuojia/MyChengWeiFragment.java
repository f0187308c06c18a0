/*
 * Shows the user's owned items in a grid, lets the user make one of them active, and renews the
 * active one or opens the shop when the list is empty. queryMyHorse fetches the list into mItems,
 * the same list the adapter reads, and every request callback posts the shared listDataChange
 * event. The main-thread subscriber onListDataChange then stops the pull indicator, hides
 * progress, picks the data or empty view type and redraws. Cell clicks go through cached
 * ItemClickListener objects to activeHorse, and the plus button goes to buy. The EventBus
 * registration made in onSetContentView must be undone in onDestroy.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class MyChengWeiFragment extends MShopBaseFragment {

    private PullLayout pullView;

    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    /**
     * Same list instance is handed to LiveAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<MyHorseItem> mItems;
    private LiveAdapter mLiveAdapter;
    /**
     * Click listeners cached by item id, so rebinding a cell does not allocate a new listener each
     * time.
     */
    private HashMap<String, ItemClickListener> mItemListeners;
    /**
     * Half the screen width minus 80 px, e.g. a 1080 px wide screen gives 540 - 80 = 460.
     */
    private int mCoverSize;
    /**
     * One event instance reused for every post; subscribers only react to its type.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();
    /**
     * Starts true and is set only in onListDataChange; the adapter reads it for both the view type
     * and the binding branch.
     */
    private boolean haveListData = true;

    /**
     * Reuses the caller's intent when one is given, so its extras travel along, and only retargets
     * it at this class; otherwise a bare intent is built.
     */
    public static void startFrom(Context context, Intent paintIntent) {
        Intent intent;
        if (paintIntent == null) {
            intent = new Intent(context, MyChengWeiFragment.class);
        } else {
            intent = paintIntent;
            intent.setClass(context, MyChengWeiFragment.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        // Registration is needed for onListDataChange to receive the posts from the request
        // callbacks.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //禁用上拉加载
        pullView.setNeedFooter(false);

        // Must run before queryMyHorse, because the response callback clears mItems, which stays
        // null until initLiveList creates it.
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
        // Pulling down simply re-runs the list query; the result arrives through the same event as
        // the first load.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullToRefreshLayout) {
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With at least one item, the button renews the active item; if none is active the click
        // does nothing. With no items it opens the shop page instead.
        if (v.getId() == R.id.tv_plus) {
            if (mItems.size() >= 1) {
                MyHorseItem valid = getValidHorse();
                if (valid != null) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否确认续费?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Renews by the item's aid field, not the id that activeHorse
                                    // sends.
                                    buy(valid.aid);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                }
            } else {
                ShopSingleActivity.startFrom(getActivity(), 3);
            }

        }
    }

    /**
     * Returns the first non-null item whose active flag is 1, or null when the list is empty or
     * none is active.
     */
    private MyHorseItem getValidHorse() {
        for (MyHorseItem horse : mItems) {
            if (horse != null && horse.active == 1) {
                return horse;
            }
        }
        return null;
    }

    private void initLiveList() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        mCoverSize = dm.widthPixels / 2 - 80;

        mItems = new ArrayList<MyHorseItem>();
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_horselist.setLayoutManager(mLayoutManager);
        rv_horselist.setAdapter(mLiveAdapter);
    }

    private void queryMyHorse() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "users_title");
        // GET with action=users_title; the parsed response must carry api_code "200" for the list
        // to change.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Network failure still posts the event so the refresh indicator and progress
                // stop; the old items stay shown.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String responseBody) {
                try {
                    MyHorseResponse response = new Gson().fromJson(responseBody, MyHorseResponse.class);
                    // Only a "200" reply replaces the list; other codes and parse errors fall
                    // through and keep the previous items.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> data = response.data;
                        mItems.clear();
                        // Cached listeners are dropped along with the old items so that later
                        // clicks act on the new item objects, not on stale ones with the same id.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mItems.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted on every success path, including parse failure, so the UI always leaves
                // its loading state.
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Runs on the main thread because the posts come from network callbacks and this touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list switches the adapter to its single empty cell; the button text is only set
        // when items exist.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
            if (mItems.size() < 1) {
                tv_plus.setText("购买称谓");
            } else {
                tv_plus.setText("续费");
            }
        }
        // Needed after each post since mItems was changed in place and the view type may have
        // flipped.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late callbacks from reaching a destroyed fragment; the
        // listener cache is cleared as well.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_unit;
        private TextView tv_name;
        private TextView iv_valid;
        public ImageView iv_nouser;
        private RelativeLayout rlRoot;

        public LiveHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_valid = (TextView) itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }

    }

    /**
     * Binds either owned-item cells or one full-size empty cell, chosen by the fragment's
     * haveListData flag.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> list) {
            super(context, list);
        }

        /**
         * Every position gets the same type in a given state: 0 for data cells, 1 for the empty
         * cell.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0; //有数据
            } else {
                return 1; //没有数据
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LiveHolder(view);
        }

        @Override
        public int getItemCount() {
            // Never reports fewer than one cell so the empty layout has a slot: 0 items gives 1, 4
            // items give 4.
            return super.getItemCount() == 0 ? 1 : super.getItemCount();
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // Size and text values are reapplied on every bind because recycled cells keep
            // whatever was set last; secondary labels use a text size 2 smaller than the name.
            if (haveListData) {
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;
                holder.iv_car.getLayoutParams().width = carWidth;
                holder.iv_car.getLayoutParams().height = carHeight;
                holder.tv_name.setTextSize(txtSize);
                holder.tv_day.setTextSize(txtSize - 2);
                holder.tv_unit.setTextSize(txtSize - 2);
                holder.iv_valid.setTextSize(txtSize - 2);
                holder.iv_valid.getLayoutParams().width = tvWidth;
                holder.iv_valid.getLayoutParams().height = tvHeight;
                ((RelativeLayout.LayoutParams) holder.iv_valid.getLayoutParams()).topMargin = btnMargin;
                holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
                holder.iv_car.setScaleType(ImageView.ScaleType.FIT_CENTER);

                MyHorseItem horse = getItem(position);
                if (horse != null) {
                    holder.tv_name.setText(horse.horse.name);
                    // Active item shows a gray "in use" label; every other item shows a gradient
                    // "use" label.
                    if (horse.active == 1) {
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                        holder.iv_valid.setText("已使用");
                    } else {
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                        holder.iv_valid.setText("使用");
                    }
                    ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(horse.horse.images));
                    String expiration = horse.expiration;//到期时间

                    // A missing expiration is replaced by a formatted date for time value 0, so
                    // the remaining days come out negative and are clamped to 0 below.
                    if(TextUtils.isEmpty(expiration)) {
                        expiration = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
                    }
                    long ms = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                    long cms = DateUtil.getCurrentMS();
                    // Whole days left, truncated by long division: 36 hours ahead gives 1, 20
                    // hours gives 0, and any past time gives a negative value that becomes 0.
                    long day = (ms - cms) / 1000 / 60 / 60 / 24;
                    if (day < 0) {
                        day = 0;
                    }
                    holder.tv_day.setText(day + "");

                    // Listener is looked up by horse.id, so the same object is reused across
                    // rebinds until the list is reloaded.
                    holder.itemView.setOnClickListener(addItemListener(horse.id, horse));
                }
            } else {

                // The empty cell fills the recycler's height and the screen width minus 19 dp, and
                // tapping it posts a navigation event.
                holder.itemView.setOnClickListener(noUserClick);
                holder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                holder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19, getContext());
                Log.e("kkkkkkkkkkk", "chengwei width " + holder.itemView.getLayoutParams().width);

            }
        }
    }

    //没有数据去购买
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        // Posts MyZuoJiaToZuoJiaEvent with MYZUOJIA_TO_MYDAOJU for whichever subscriber handles
        // that event; nothing here changes.
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };

    /**
     * Sends action=user_title_buy with the given id. Every outcome posts the list event, which
     * hides the progress and redraws from the current items without fetching them again.
     */
    private void buy(String id) {
        showProgress();
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "user_title_buy");
        params.add("id", id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String responseBody) {
                try {
                    ResponseResult result = new Gson().fromJson(responseBody, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                    } else {
                        // Shows the server's message, passing Shop_tip_1 to getApi_msg as the
                        // fallback text.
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
     * Sends action=users_title_active for the item's id, and only on "200" updates the local
     * flags; progress is dismissed on every path.
     */
    private void activeHorse(MyHorseItem horse) {
        showProgress();
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "users_title_active");
        params.add("id", horse.id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String responseBody) {
                try {
                    ResponseResult result = new Gson().fromJson(responseBody, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort("已激活");
                        // Clearing every flag before setting the chosen one keeps at most one item
                        // active locally, matching what getValidHorse expects.
                        for (MyHorseItem item : mItems) {
                            item.active = 0;
                        }
                        horse.active = 1;
                        // Redraw goes through the event rather than a direct notify so the button
                        // text and empty state are recomputed too.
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

    /**
     * Creates the map on first use, then returns the cached listener for uid or makes one. When
     * two items share an id, both share the listener bound to whichever was bound first.
     */
    private ItemClickListener addItemListener(String uid, MyHorseItem item) {
        if (this.mItemListeners == null) {
            this.mItemListeners = new HashMap<String, ItemClickListener>();
        }
        ItemClickListener listener = this.mItemListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            this.mItemListeners.put(uid, listener);
        }
        return listener;
    }

    /**
     * Safe to call before any cell has been bound, since the map is created lazily.
     */
    private void clearItemListener() {
        if (this.mItemListeners != null) {
            this.mItemListeners.clear();
        }
    }

    /**
     * Holds the item it was created for; a click sends the activate request even when that item is
     * already active.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            activeHorse(mItem);
        }
    }
}
