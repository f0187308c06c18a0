/*
 * Shows the signed-in user's owned mounts in a three-column grid, lets them activate one, and
 * renews or buys through the shop. queryMyHorse fetches the list and refills mItems, then posts
 * the shared ZuoJiaListData event through EventBus. onListDataChange handles that event on the
 * main thread: it ends the pull-refresh and progress, sets haveListData and the button text, and
 * redraws LiveAdapter. LiveAdapter renders either mount cells or a single empty placeholder,
 * depending on haveListData. Tapping a cell calls activeHorse, which updates the active flags
 * locally after the server agrees. The fragment registers with EventBus when its content view is
 * set and unregisters in onDestroy.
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
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZuoJiaFragment extends MShopBaseFragment {

    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;

    private PullLayout pullView;

    private LuxGiftView luxGiftView;

    /**
     * Backing list for LiveAdapter, which receives this same instance, so it is changed in place
     * with clear and addAll and never reassigned.
     */
    private ArrayList<MyHorseItem> mItems;


    private LiveAdapter mLiveAdapter;
    /**
     * Click listeners cached per item id, so rebinding a cell reuses one listener per id; the map
     * is emptied whenever the list is reloaded and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mItemListeners;

    /**
     * Half the screen width minus 80 px, set in initLiveList; a 1080 px wide screen gives 460.
     */
    private int mCoverSize;

    /**
     * Opens MyZuoJiaActivity, the activity that lists the same owned mounts, since a fragment
     * cannot be started; a caller-supplied intent keeps its extras and only has its class replaced.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyZuoJiaActivity.class);
        } else {
            intent.setClass(context, MyZuoJiaActivity.class);
        }
        context.startActivity(intent);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        // Registration must happen before queryMyHorse runs, or its posted event would reach no
        // subscriber and the progress would stay up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only pull-down refresh is offered, because the query has no paging and always returns
        // the whole list.
        pullView.setNeedFooter(false);

        // The list and adapter must exist before queryMyHorse, because its callback clears and
        // fills mItems.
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
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The gift view follows the fragment lifecycle: resumed here, paused in onStop rather than
        // onPause, and released when the view is destroyed.
        luxGiftView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        luxGiftView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        luxGiftView.release();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A pull reruns the full query; the header is closed again in onListDataChange.
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_plus) {
            // With more than one mount, the button renews the active one after confirmation, and
            // nothing happens if none is active. With one or none, it opens the shop page instead.
            // This threshold matches the 购买/续费 text set in onListDataChange.
            if (mItems.size() > 1) {
                MyHorseItem item1 = getValidHorse();
                if (item1 != null) {
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否确认续费?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Renews the mount that was active when the button was tapped,
                                    // by its id.
                                    buy(item1.id);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .create();
                    dialog.show();
                }
            } else {
                ShopSingleActivity.startFrom(getActivity(), 1);
            }
        }
    }

    /**
     * Returns the first non-null item whose active flag is 1, or null; activeHorse leaves at most
     * one item flagged locally.
     */
    private MyHorseItem getValidHorse() {
        Iterator<MyHorseItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            MyHorseItem next = iterator.next();
            if (next != null && next.active == 1) {
                return next;
            }
        }
        return null;
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2 - 80;
        mItems = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        // Three cells per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_horselist.setLayoutManager(linearLayoutManager);
        rv_horselist.setAdapter(mLiveAdapter);
    }


    private void queryMyHorse() {
        String url = NetConfig.HOST + "v1/users/horse?";

        // Both success and failure post listDataChange, so the pull header and progress dialog are
        // always closed.
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    MyHorseResponse result = new Gson().fromJson(t, MyHorseResponse.class);
                    // Only a "200" code replaces the list; any other code or a parse exception
                    // keeps the old items, but the event is still posted below.
                    if (result.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> data = result.data;
                        mItems.clear();
                        // Cached listeners hold the old item objects; if they were kept, a
                        // reloaded item with the same id would be bound to a stale object.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mItems.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * One shared instance is reused for every post; it carries no data and only signals that
     * mItems changed.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();

    /**
     * Runs on the main thread whichever thread posted, so views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // haveListData drives the adapter's layout choice: false shows the single placeholder. The
        // button text is left unchanged when the list is empty.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
            if (mItems.size() <= 1) {
                tv_plus.setText("购买");
            } else {
                tv_plus.setText("续费");
            }
        }
        // A full refresh is needed because a change in haveListData swaps every row's layout.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no list event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares one view type derived from haveListData, so flipping the flag
            // rebuilds all rows on the next full refresh.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int viewType) {
            // The layout is chosen from haveListData directly, which gives the same result as the
            // viewType returned above.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, viewGroup, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, viewGroup, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup viewGroup, View itemView, int viewType) {

            return new LiveHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // an empty list still shows one placeholder item
            if (super.getItemCount() == 0) {
                return 1;
            }
            return super.getItemCount();
        }

        @Override
        protected void afterBindViewHolder(LiveHolder liveHolder, int position) {
            // Sizes and margins are reapplied on every bind because recycled holders may carry
            // placeholder sizing.
            if (haveListData) {
                liveHolder.itemView.getLayoutParams().width = rootWidth;
                liveHolder.itemView.getLayoutParams().height = rootHeight;
                liveHolder.iv_car.getLayoutParams().width = carWidth;
                liveHolder.iv_car.getLayoutParams().height = carHeight;
                liveHolder.tv_name.setTextSize(txtSize);
                liveHolder.tv_day.setTextSize(txtSize - 2);
                liveHolder.tv_unit.setTextSize(txtSize - 2);
                liveHolder.iv_valid.setTextSize(txtSize - 2);
                liveHolder.iv_valid.getLayoutParams().width = tvWidth;
                liveHolder.iv_valid.getLayoutParams().height = tvHeight;
                liveHolder.iv_bofang.getLayoutParams().width = playWidth;
                liveHolder.iv_bofang.getLayoutParams().height = playHeight;
                ((RelativeLayout.LayoutParams) liveHolder.iv_bofang.getLayoutParams()).topMargin = playTop;
                ((RelativeLayout.LayoutParams) liveHolder.iv_valid.getLayoutParams()).topMargin = btnMargin;
                ((RelativeLayout.LayoutParams) liveHolder.tv_name.getLayoutParams()).topMargin = nameMargin;

                liveHolder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);

                MyHorseItem item = getItem(position);
                // A null item keeps the sizing already applied but gets no content or listeners.
                if (item == null) {
                    return;
                }
                liveHolder.tv_name.setText(item.horse.name);
                // The active mount shows a gray "已使用" label; any other shows the gradient "使用"
                // label.
                if (item.active == 1) {
                    liveHolder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                    liveHolder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                    liveHolder.iv_valid.setText("已使用");
                } else {
                    liveHolder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                    liveHolder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                    liveHolder.iv_valid.setText("使用");
                }
                ImageUtil.showUrl(getContext(), liveHolder.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));


                String expiration = item.expiration;
                // An empty expiration is replaced with the string formatDate gives for 0 and then
                // parsed below like any other date.
                if (TextUtils.isEmpty(expiration)) {
                    expiration = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
                }
                String format = "yyyy-MM-dd HH:mm:ss";
                long time = DateUtil.formatDate(expiration, format);
                // Whole days left, truncated by integer division: 36 hours remaining gives 1, and
                // any past expiry gives a negative value that is clamped to 0.
                long day = (time - DateUtil.getCurrentMS()) / 1000 / 60 / 60 / 24;
                if (day < 0) {
                    day = 0;
                }
                liveHolder.tv_day.setText(day + "");

                liveHolder.iv_bofang.setVisibility(View.VISIBLE);
                liveHolder.iv_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image plays this mount's gift effect in luxGiftView; tapping
                        // the rest of the cell activates it.
                        luxGiftView.onGetGift(item.getId());
                    }
                });
                // The cached listener for this id is reused across binds of the same item.
                liveHolder.itemView.setOnClickListener(addItemListener(item.id, item));


            } else {
                // The placeholder fills the list's current height and the screen width minus 19
                // dp, and tapping it posts a navigation event.
                liveHolder.itemView.setOnClickListener(noUserClick);
                liveHolder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                liveHolder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19, getContext());
            }
        }


    }

    /**
     * Posts MYZUOJIA_TO_MYDAOJU so a subscriber elsewhere can switch screens; this fragment does
     * not handle the event itself.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyZuoJiaToZuoJiaEvent myZuoJiaToZuoJiaEvent = new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU);
            EventBus.getDefault().post(myZuoJiaToZuoJiaEvent);
        }
    };
    /**
     * Starts true and is set by each onListDataChange from whether mItems has any entries.
     */
    private boolean haveListData = true;

    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private ImageView iv_bofang;
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_unit;
        private TextView tv_name;
        private TextView iv_valid;

        public ImageView iv_nouser;


        public LiveHolder(View itemView) {
            super(itemView);
            // The same holder wraps both layouts; the placeholder branch of afterBindViewHolder
            // touches only itemView.
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_bofang = (ImageView) itemView.findViewById(R.id.iv_bofang);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_valid = (TextView) itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }

    }

    /**
     * Posts with empty params to buy the given id. On success it refreshes the user info and
     * reloads the list. The progress dialog is dismissed on every path, including a network error
     * or a parse failure.
     */
    private void buy(String horse) {
        showProgress();
        String url = NetConfig.HOST + "v1/horse/buy/" + horse + "?";
        HttpUtilsImp.RequestParam post = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().post(url, post, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    ResponseResult result = new Gson().fromJson(t, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {   //购买成功
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_1)));
                        getSelfUserInfo();
                        queryMyHorse();
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }

    /**
     * Asks the server to make this item active and applies the change locally only when the reply
     * code is "200".
     */
    private void activeHorse(MyHorseItem item) {
        showProgress();
        String url = NetConfig.HOST + "v1/users/horse/active/" + item.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    ResponseResult result = new Gson().fromJson(t, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {//激活成功
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_3)));
                        // Clears the flag on every item, then sets it on the chosen one. The
                        // chosen item is the same object held in mItems, because listeners are
                        // rebuilt after each reload.
                        Iterator<MyHorseItem> iterator = mItems.iterator();
                        while (iterator.hasNext()) {
                            MyHorseItem live = iterator.next();
                            live.active = 0;
                        }
                        item.active = 1;
                        // Redraws the labels through the same event path a reload uses, without
                        // refetching.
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
     * Creates the map on first use; the first listener made for an id stays in use until
     * clearItemListener runs.
     */
    private ItemClickListener addItemListener(String id, MyHorseItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(id);

        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(id, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    /**
     * Holds the item captured when its listener was first cached and activates it on click.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem entity) {
            this.mItem = entity;
        }

        @Override
        public void onClick(View v) {
            activeHorse(mItem);
        }
    }


}
