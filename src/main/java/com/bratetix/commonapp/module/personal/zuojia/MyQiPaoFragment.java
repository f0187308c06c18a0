/*
 * Lists the items returned by the users_bubles request in a three-column grid. Tapping a cell
 * activates that item. The top button either renews the active item or opens the shop screen. The
 * callbacks of queryMyHorse and buy, and of activeHorse when it succeeds, post the shared
 * listDataChange event. onListDataChange, run on the main thread, handles that event: it stops the
 * pull refresh, hides progress, updates haveListData and the button label, and redraws the grid.
 * LiveAdapter reads mItems and haveListData straight from the fragment, so both must be updated
 * before that event is posted. Item click listeners are cached by item id and cleared whenever a
 * reload succeeds.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class MyQiPaoFragment extends MShopBaseFragment {
    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    private PullLayout pullView;
    private ArrayList<MyHorseItem> mItems;
    private LiveAdapter mLiveAdapter;
    /**
     * A single event instance is reused as a "list changed" signal. Its contents are never read,
     * and only its type routes it to onListDataChange.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();
    /**
     * Starts true, so the adapter uses the list layout before the first response arrives. After
     * that, onListDataChange sets it from the size of mItems.
     */
    private boolean haveListData = true;

    /**
     * Points the given Intent, with its extras, at this class, or builds a new Intent when it is
     * null, then starts it from the given context.
     */
    public static void startFrom(Context context, Intent it) {
        if (it == null) {
            it = new Intent(context, MyQiPaoFragment.class);
        } else {
            it.setClass(context, MyQiPaoFragment.class);
        }
        context.startActivity(it);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        EventBus.getDefault().register(this);
    }

    /**
     * Relies on onFindView having already assigned pullView and rv_horselist. The list and adapter
     * must exist before queryMyHorse runs, because its callback fills mItems.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setNeedFooter(false);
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
        // Pulling the header reloads the list. The footer is turned off in afterOnCreate, so this
        // is the only pull that refreshes.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout parent) {
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_plus) {//续费
            // With at least one item, only the first active item is renewed, after confirmation,
            // and the tap does nothing if no item is active. With no items, the shop screen opens
            // instead.
            if (mItems.size()>=1) {
                MyHorseItem horse = getValidHorse();
                if(horse!=null) {
                    new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否确认续费?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            buy(horse.getHorse().id);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            } else {
                ShopSingleActivity.startFrom(getActivity(),5);
            }

        }
    }

    /**
     * Linear scan that returns the first non-null item whose active equals 1, or null. For
     * example, active values [0,1,1] yield the second item.
     */
    private MyHorseItem getValidHorse() {
        for(MyHorseItem item:mItems){
            if(item!=null&&item.active==1){
                return item;
            }
        }
        return null;
    }

    private void initLiveList() {
        mItems = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        rv_horselist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_horselist.setAdapter(mLiveAdapter);
    }

    /**
     * mItems is cleared only on a 200 response, so a failed or unparsable reply leaves the
     * previous list on screen. The event is posted either way, so the spinner and pull header
     * still stop.
     */
    private void queryMyHorse() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "users_bubles");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    MyHorseResponse responseResult = new Gson().fromJson(response, MyHorseResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> ldatas = responseResult.data;

                        mItems.clear();
                        // Cached listeners hold the old item objects, so they are dropped together
                        // with mItems. Rebinding then creates listeners for the new instances.
                        clearItemListener();
                        if (ldatas == null || ldatas.size() == 0) {
                        } else {
                            mItems.addAll(ldatas);
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Every request callback funnels here. ThreadMode.MAIN makes these view updates run on the UI
     * thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData must be set before notifyDataSetChanged, because the adapter reads it to
        // pick the view type and layout when it rebinds.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
            if (mItems.size() < 1) {
                tv_plus.setText("购买气泡");
            } else {
                tv_plus.setText("续费");
            }
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters first, so an event posted by a late HTTP callback no longer reaches this
     * fragment while it is being torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    /**
     * The posted event hides the progress on every path through onListDataChange. On success, the
     * queryMyHorse started here posts a second event later.
     */
    private void buy(String id) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "bubbles_buy");
        param.add("id", id);
        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(response, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        queryMyHorse();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Adapter over the fragment's own mItems list. It keeps no state of its own and reads
     * haveListData and the size fields from its enclosing scope.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * Reports one row when there is no data, so the placeholder cell can appear. For example,
         * 0 items give 1 row and 4 items give 4 rows.
         */
        @Override
        public int getItemCount() {
            if (super.getItemCount() == 0) {
                return 1;
            }
            return super.getItemCount();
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
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new LiveHolder(convertView);
        }

        //绑定视图
        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            //设置data数据
            if (haveListData) {
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;
                holder.iv_car.getLayoutParams().width = carWidth;
                holder.iv_car.getLayoutParams().height = carHeight;

                // The secondary labels are two text units smaller than the name. For example, a
                // txtSize of 14 gives 12.
                holder.tv_name.setTextSize(txtSize);
                holder.tv_day.setTextSize(txtSize - 2);
                holder.tv_unit.setTextSize(txtSize - 2);
                holder.iv_valid.setTextSize(txtSize - 2);

                holder.iv_valid.getLayoutParams().width = tvWidth;
                holder.iv_valid.getLayoutParams().height = tvHeight;
                ((RelativeLayout.LayoutParams) holder.iv_valid.getLayoutParams()).topMargin = btnMargin;

                holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
                holder.iv_car.setScaleType(ImageView.ScaleType.FIT_CENTER);
                MyHorseItem item = getItem(position);
                if (item != null) {
                    holder.tv_name.setText(item.horse.name);

                    // The active item gets a gray label, and every other item gets a gradient
                    // label.
                    if(item.active==1){
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                        holder.iv_valid.setText("已使用");
                    }else{
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                        holder.iv_valid.setText("使用");
                    }
                    ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));

                    String expirationStr = item.expiration;
                    // An empty expiration is replaced by a date string built from 0 ms, so the
                    // parse below still receives text in the same pattern.
                    if(TextUtils.isEmpty(expirationStr)){
                        expirationStr = DateUtil.formatDate(0L,"yyyy-MM-dd HH:mm:ss");
                    }

                    long endms = DateUtil.formatDate(expirationStr,"yyyy-MM-dd HH:mm:ss");
                    long currentDayms = DateUtil.getCurrentMS();
                    // remaining whole days until expiration, never negative
                    long validDays = (endms-currentDayms)/86400000L;
                    // Java integer division truncates toward zero. So 36 hours left (129600000 ms)
                    // gives 1, 10 hours past gives 0, and 30 hours past gives -1, which is clamped
                    // to 0 here.
                    if(validDays<0){
                        validDays = 0;
                    }
                    holder.tv_day.setText(validDays+"");
                    // The listener is reused for each item id, so binding the same row again does
                    // not create a new listener.
                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {//无数据
                holder.itemView.setOnClickListener(noUserClick);
                // The placeholder cell takes the recycler's current height and the screen width
                // minus 19dp, so it spans the whole grid rather than one column.
                holder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                holder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19.0F, getContext());
                Log.e("kkkkkkkkkkk", "qipao width "+holder.itemView.getLayoutParams().width);
            }
        }
    }

    /**
     * Shared click handler for the placeholder cell. It posts an event carrying the
     * MYZUOJIA_TO_MYDAOJU code for a subscriber elsewhere to handle.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };

    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;//位移根部局
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_unit;
        private TextView tv_name;
        private TextView iv_valid;
        public ImageView iv_nouser;

        /**
         * Looks up every child view by id. With the placeholder layout some of these may be absent
         * and stay null, and binding only touches them in the list branch.
         */
        public LiveHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_valid = itemView.findViewById(R.id.iv_valid);
            iv_nouser = itemView.findViewById(R.id.iv_nouser);
        }
    }

    private HashMap<String, ItemClickListener> mItemListeners;

    /**
     * Creates the map lazily and returns the existing listener for an id. A listener therefore
     * keeps the item object it was first built with until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String itemId, MyHorseItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(itemId);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(itemId, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem temp) {
            mItem = temp;
        }

        @Override
        public void onClick(View v) {
            activeHorse(mItem);
        }
    }

    /**
     * Sends the id of the inner horse. On success, the active flags are rewritten locally instead
     * of refetching, and the posted event redraws the grid. On failure no event is posted, so
     * progress is dismissed directly.
     */
    private void activeHorse(MyHorseItem horse) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "users_bubbles_active");
        param.add("id", horse.getHorse().id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(response, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort("已激活");
                        // Clearing every flag before setting the chosen one keeps the previously
                        // active item from still showing as active.
                        for(MyHorseItem item:mItems){
                            item.active=0;
                        }
                        horse.active = 1;

                        EventBus.getDefault().post(listDataChange);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.ZuoJia_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }
}
