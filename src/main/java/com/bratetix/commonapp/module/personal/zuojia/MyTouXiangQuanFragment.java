/*
 * Shows the user's avatar frames in a three-column grid, where a tap activates one and tv_plus
 * either renews the active frame or opens the shop. initLiveList creates mItems and the adapter
 * over it, and queryMyHorse then fills mItems from the server. queryMyHorse and buy post the
 * shared listDataChange event on every path, while activeHorse posts it only on success. The
 * main-thread handler for that event stops the pull and progress indicators, recomputes
 * haveListData and the tv_plus label, and redraws the grid. Row click listeners are cached per
 * item id in mItemListeners and must be dropped whenever mItems is rebuilt.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bratetix.commonapp.module.zuojia.MShopBaseFragment;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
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

/**
 * Screen listing the user's avatar frames. Each entry can be switched on with a tap, and the
 * active one can be renewed from tv_plus. The list, the empty state and the button label are all
 * redrawn from mItems whenever a ZuoJiaListData event arrives.
 */
public class MyTouXiangQuanFragment extends MShopBaseFragment {
    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    private PullLayout pullView;
    private LiveAdapter mLiveAdapter;
    private ArrayList<MyHorseItem> mItems;
    private int mCoverSize;
    /**
     * Created lazily by addItemListener and keyed by item id; emptied by clearItemListener on each
     * successful query and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mItemListeners;
    /**
     * One instance is reused for every post. onListDataChange ignores its contents and redraws
     * only from mItems, and EventBus delivers it to every registered subscriber of this type.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();
    /**
     * Starts true, so the item layout is used until the first response reports an empty list.
     */
    private boolean haveListData = true;
    /**
     * Attached only to the single placeholder row shown when the list is empty.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };

    public static void startFrom(Context context, Intent intent) {
        // A caller's intent is reused as given, with only its target class replaced.
        if (intent == null) {
            intent = new Intent(context, MyTouXiangQuanFragment.class);
        } else {
            intent.setClass(context, MyTouXiangQuanFragment.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        // Paired with the unregister call in onDestroy, so the fragment stops receiving list
        // events once destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The list is fetched in a single request with no page parameter, so only pull-down
        // refresh is enabled.
        pullView.setNeedFooter(false);
        // initLiveList must run before queryMyHorse, because the response handler clears and fills
        // mItems, which is created there.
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
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A pull-down reruns the full query, which replaces mItems only when the server
                // answers with code 200.
                queryMyHorse();
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_plus) {
            // With at least one item, the tap renews the active frame after confirmation. With an
            // empty list, it opens the shop screen instead.
            if (mItems.size() >= 1) {
                // Returns null when no item has active == 1, and in that case the tap does
                // nothing.
                MyHorseItem item = getValidHorse();
                if (item != null) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")//提示框标题
                            .setMessage("是否确认续费?")//提示内容
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定按钮的点击事件
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Renewal sends the item's aid field, whereas activation in
                                    // activeHorse sends id.
                                    buy(item.aid);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮的点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
            } else {
                ShopSingleActivity.startFrom(getActivity(), 2);
            }
        }
    }

    private MyHorseItem getValidHorse() {
        for (MyHorseItem myItem : mItems) {
            // Returns the first active item and skips null entries. activeHorse keeps at most one
            // item active locally.
            if (myItem!=null&&myItem.active==1) {
                return myItem;
            }
        }
        return null;
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2 - 80;
        // The adapter holds this same list object, so later clear and addAll calls on mItems are
        // what it shows after notifyDataSetChanged.
        mItems = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_horselist.setLayoutManager(manager);
        rv_horselist.setAdapter(mLiveAdapter);
    }

    private void queryMyHorse() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "users_head");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // Even on a network failure the event is posted, so the pull header and progress
                // dialog are dismissed. The old list stays as it was.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    MyHorseResponse response = new Gson().fromJson(t, MyHorseResponse.class);
                    // mItems is replaced only on code 200. Any other code, or a parse error, keeps
                    // the previous list on screen.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> items = response.data;
                        mItems.clear();
                        // The listener cache must be cleared whenever mItems is rebuilt (see
                        // addItemListener).
                        clearItemListener();
                        // A null or empty data array leaves mItems empty, which onListDataChange
                        // turns into the empty placeholder.
                        if (items != null && items.size() != 0) {
                            mItems.addAll(items);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted after success, after a non-200 code and after a parse failure alike.
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData event) {
        // Both indicators and the progress dialog are closed whichever request posted the event.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list switches the adapter to the placeholder row and leaves the tv_plus label
        // unchanged.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
            // The label depends on the count: exactly one item shows the purchase text, and two or
            // more show the renewal text.
            if (mItems.size() <= 1) {
                tv_plus.setText("购买头像圈");
            } else {
                tv_plus.setText("续费");
            }
        }
        // A full redraw is needed because the view type of every row may have flipped with
        // haveListData.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, along with the item references each one holds.
        clearItemListener();
        super.onDestroy();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares one view type, switched globally by haveListData rather than by
            // position.
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return haveListData ? LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false) : LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
        }

        @Override
        public int getItemCount() {
            // Reserves one row for the placeholder. For example, 0 items gives 1 row and 4 items
            // give 4 rows.
            return super.getItemCount() == 0 ? 1 : super.getItemCount();
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(final LiveHolder holder, int position) {
            if (haveListData) {
                // Row, image and text sizes are reapplied on every bind, with the secondary texts
                // two units smaller than tv_name.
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
                final MyHorseItem item = getItem(position);
                // The null check skips rows whose item is missing, leaving their views unbound.
                if (item != null) {
                    holder.tv_name.setText(item.horse.name);

                    // The active frame gets the grey badge with the used label. Every other frame
                    // shows the gradient button that activates it on tap.
                    if (item.active == 1) {
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                        holder.iv_valid.setText("已使用");
                    } else {

                        holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                        holder.iv_valid.setText("使用");
                    }

                    final String images = NetConfig.getImageUrl(item.horse.images);
                    // Tags the view with the URL it is about to load, so the asynchronous SVGA
                    // callbacks below can detect a recycled holder.
                    holder.iv_car.setTag(R.id.iv_car, images);
                    if (NetConfig.getImageUrl(item.horse.images).endsWith(".svga")) {
                        // Files ending in .svga are parsed and played as animations. Any other URL
                        // is loaded as a static 150 by 150 image through ImageUtil.
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(NetConfig.getImageUrl(item.horse.images)), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // The parse completes asynchronously, so results are ignored
                                    // once the holder has been rebound to another image.
                                    if (!images.equals(holder.iv_car.getTag(R.id.iv_car))) {
                                        return;
                                    }
                                    holder.iv_car.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                                    holder.iv_car.startAnimation();
                                }

                                @Override
                                public void onError() {
                                    if (!images.equals(holder.iv_car.getTag(R.id.iv_car))) {
                                        return;
                                    }
                                    // If the parse fails and the holder still shows this URL, the
                                    // code falls back to static image loading.
                                    ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));
                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            // A URL that cannot be built also falls back to the static loader.
                            ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));
                    }

                    long day = 0;

                    String time = item.expiration;
                    if (TextUtils.isEmpty(time)) {
                        // An empty expiration is replaced by the string DateUtil builds from 0
                        // milliseconds, so the remaining-days computation still has a parsable
                        // date.
                        time = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
                    }
                    //结束时间减去现在时间得到时长
                    day = (DateUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / (1000 * 60 * 60 * 24);

                    // A past expiry gives a negative difference, which is shown as 0.
                    if (day < 0) {
                        day = 0;
                    }
                    holder.tv_day.setText(day + "");
                    // Reuses the cached listener for this id, so rebinding does not create a new
                    // one per bind.
                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                holder.itemView.setOnClickListener(noUserClick);
                // The placeholder fills the grid: its height is the recycler's height at bind time
                // and its width is the screen width minus 19dp.
                holder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                holder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19, getContext());
            }

        }
    }

    /**
     * Looks up every view once per holder. In holders inflated from the empty layout, ids missing
     * from that layout come back as null from findViewById, and those fields are read only when
     * haveListData is true.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private SVGAImageView iv_car;
        private TextView tv_day;
        private TextView tv_unit;
        private TextView tv_name;
        private TextView iv_valid;
        public ImageView iv_nouser;

        public LiveHolder(View view) {
            super(view);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
            iv_car = (SVGAImageView) view.findViewById(R.id.iv_car);
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_valid = (TextView) view.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) view.findViewById(R.id.iv_nouser);
        }
    }

    private void buy(String id) {
        // The progress dialog opened here is closed by onListDataChange, since every path below
        // posts listDataChange.
        showProgress();
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "user_head_buy");
        params.add("id", id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // Still posts the event, so the progress dialog and pull header are dismissed
                // after a network error.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(t, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                    } else {
                        // Shows the server's message, or the Shop_tip_1 string as the default
                        // passed to getApi_msg.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Only the UI is redrawn from the current mItems after a purchase. The list is not
                // queried again here, so new expiry dates appear after the next pull.
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    private void activeHorse(MyHorseItem horse) {
        // Unlike buy, this flow closes its own progress dialog and redraws only when activation
        // succeeds.
        showProgress();
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "users_head_active");
        params.add("id", horse.id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // On a network error nothing is posted, so the list keeps its current active
                // flags.
                super.onException(exception);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(t, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort("已激活");
                        // Clears every flag before marking the chosen item, which keeps at most
                        // one frame active in the local list. This holds only while horse is an
                        // element of mItems, which the cache reset in queryMyHorse ensures.
                        for (MyHorseItem item : mItems) {
                            item.active = 0;
                        }
                        horse.active = 1;
                        EventBus.getDefault().post(listDataChange);
                    } else {
                        // A non-200 code leaves every flag untouched and triggers no redraw.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.ZuoJia_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after success, a server error and a parse failure alike, closing the dialog
                // opened at the start.
                dismissProgress();
            }
        });
    }

    private void clearItemListener() {
        // Clears the map without discarding it, and does nothing before the first listener has
        // been created.
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private ItemClickListener addItemListener(String uid, MyHorseItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        // One listener is cached per item id so that rebinding reuses it. The cached listener
        // keeps the item it was first created with. That is why queryMyHorse clears the cache
        // together with mItems: otherwise a refreshed list would activate stale objects.
        ItemClickListener listener = mItemListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(uid, listener);
        }
        return listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed at construction, so a tap always activates the object this listener was created
         * with, even after the row is rebound.
         */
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
