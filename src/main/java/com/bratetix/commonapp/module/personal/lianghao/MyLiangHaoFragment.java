/*
 * Shows the numbers returned by the users/haoma endpoint in a three-column grid, lets the user tap
 * one to make it the active number, and offers renewal of the active one, or the shop when the
 * list is empty. Each list query, whether it succeeds or fails, posts the shared listDataChange
 * event, and onListDataChange redraws the grid and relabels the button on the main thread. The
 * list is shared with the adapter, and a listener cache keyed by item id is cleared on every
 * reload and on destroy. EventBus registration starts in onSetContentView and ends in onDestroy.
 */
package com.bratetix.commonapp.module.personal.lianghao;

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

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.module.zuojia.MShopBaseFragment;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.mulianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.mulianghao.MyLiangHaoResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiangHaoFragment extends MShopBaseFragment {
    private ImageView iv_back;
    private TextView tv_plus;

    /**
     * The same list instance is handed to the adapter, so the query callback fills it in place
     * with clear and addAll, and the grid shows the change once notifyDataSetChanged runs.
     */
    private ArrayList<MyLiangHaoItem> mLiangHaos;
    private LiveAdapter mLiveAdapter;
    private PullLayout pullView;
    private MyRecyclerView rv_horselist;

    /**
     * A single event object is created once and reused for every post; the subscriber uses it only
     * as a signal to refresh and never reads its contents.
     */
    private LiangHaolistData listDataChange;

    /**
     * Label for numbers with no expiry, loaded in afterOnCreate and read while binding rows.
     */
    private String yongjiu;

    /**
     * Created lazily by addItemListener, so it stays null until the first row is bound.
     */
    private HashMap<String, ItemClickListener> mLiangHaoListeners;

    public MyLiangHaoFragment() {
        listDataChange = new LiangHaolistData();
    }

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLiangHaoFragment.class);
        } else {
            intent.setClass(context, MyLiangHaoFragment.class);
        }
        context.startActivity(intent);

    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_myzuojia);
        // Registration happens here and unregistration in onDestroy, so list-change events are
        // delivered only while the screen exists.
        EventBus.getDefault().register(MyLiangHaoFragment.this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        yongjiu = getResources().getString(R.string.MLiangHao_txt_4);

        // pullView is read here, so onFindView must already have run; only pull-down refresh is
        // used, which is why the footer is off.
        pullView.setNeedFooter(false);
        // mLiangHaos must exist before the first query, because its callback clears and fills it.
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
        // A pull-down re-runs the same query as the first load, and the resulting event ends the
        // header animation.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout view) {
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_plus:
                // With items present the button renews; an empty list sends the user to the shop
                // instead.
                if(mLiangHaos.size()>0){
                    MyLiangHaoItem valid = getValidHorse();
                    // When no item has active set to 1, the tap does nothing.
                    if(valid!=null){
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("是否确认续费?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        buy(valid.id);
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
                }else{
                    ShopSingleActivity.startFrom(getActivity(), 4);
                }
                break;
        }
    }

    /**
     * Returns the first non-null item whose active flag is 1, or null when none is, scanning
     * mLiangHaos in list order.
     */
    private MyLiangHaoItem getValidHorse() {
        for(MyLiangHaoItem item:mLiangHaos){
            if(item!=null) {
                if (item.active == 1) {
                    return item;
                }
            }
        }
        return null;
    }

    private void initLiveList() {
        mLiangHaos = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLiangHaos);
        // Three items per row of the grid.
        rv_horselist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_horselist.setAdapter(mLiveAdapter);
    }

    private void queryMyHorse() {
        String url = NetConfig.HOST + "v1/users/haoma?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A network failure leaves the list unchanged but still posts the event, so the
                // spinner and the pull header are released.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    MyLiangHaoResponse response = new Gson().fromJson(result, MyLiangHaoResponse.class);
                    // A code other than 200 leaves the previous items in place; a null code or
                    // malformed JSON throws into the empty catch with the same effect.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyLiangHaoItem> data = response.data;
                        mLiangHaos.clear();
                        // Clearing here drops listeners that hold the old item objects. Without
                        // it, a click after a refresh would activate a stale item whose active
                        // flag no longer belongs to mLiangHaos.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mLiangHaos.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted after both success and parse failure, so every completed query triggers
                // exactly one UI refresh.
                EventBus.getDefault().post(listDataChange);
            }
        });

    }


    /**
     * Runs on the main thread no matter which thread posted, so the view calls below are made
     * there even when the post came from an HTTP callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(LiangHaolistData event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        mLiveAdapter.notifyDataSetChanged();
        // The button label follows the item count: an empty list gets one label, any item at all
        // gets the other.
        if(mLiangHaos.size()<1){
            tv_plus.setText("购买");
        }else{
            tv_plus.setText("续费");
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops queued events from reaching a destroyed view; the listener
        // cache is cleared so it releases its item references.
        EventBus.getDefault().unregister(MyLiangHaoFragment.this);
        clearItemListener();
        super.onDestroy();
    }

    private void buy(String id) {
        showProgress();
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        // The id comes from the active item chosen in onClick; an empty request body is posted.
        String url = NetConfig.HOST + "v1/haoma/renew/" + id + "?";
        HttpUtils.getInstance().post(url, mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.MLiangHao_tip_1)));
                        // A successful renewal reloads the list, whose own event will also call
                        // dismissProgress.
                        getSelfUserInfo();
                        queryMyHorse();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.MLiangHao_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Reached after success, an error code and a parse failure alike, so the progress
                // shown at the start of buy is always dismissed.
                dismissProgress();
            }
        });
    }


    private void activeHorse(MyLiangHaoItem item) {
        showProgress();
        // Activation uses the id of the item captured by the tapped row's listener.
        String url = NetConfig.HOST + "v1/users/haoma/active/" + item.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // On success the list is not re-queried; getSelfUserInfo still refreshes the
                    // user data.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.MLiangHao_tip_3)));
                            // The change is mirrored locally so only one item is active, without
                            // re-querying the list. This loop assumes mLiangHaos has no null entries.
                            for (MyLiangHaoItem liangHao : mLiangHaos) {
                                liangHao.active = 0;
                            }
                            item.active = 1;
                            EventBus.getDefault().post(listDataChange);

                        getSelfUserInfo();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.MLiangHao_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }

    /**
     * Binds each item into a fixed-size grid cell and wires its click to activation.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, MyLiangHaoItem> {

        public LiveAdapter(Context context, ArrayList<MyLiangHaoItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mylianghaolist, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            MyLiangHaoItem item = getItem(position);
            if (item != null) {
                // Cell and child sizes come from rootWidth, rootHeight, tvWidth, tvHeight and
                // carHeight, and text sizes from coolSize and txtSize, overriding the layout's own
                // values; the day text is two units smaller than txtSize.
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;

                holder.tv_haoma.setTextSize(coolSize);
                holder.tv_name.setTextSize(txtSize);
                holder.tv_day.setTextSize(txtSize - 2);
                holder.iv_valid.getLayoutParams().width = tvWidth;
                holder.iv_valid.getLayoutParams().height = tvHeight;
                holder.iv_car.getLayoutParams().height = carHeight;
                // Both text views show the number itself.
                holder.tv_haoma.setText(item.haoma_info.haoma);
                holder.tv_name.setText(item.haoma_info.haoma);

                // The active item gets a grey style and cannot be told apart by anything else in
                // the row; every other item gets the coloured style.
                if (item.active == 1) {
                    //已使用的状态(置灰色)
                    holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                    holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                    holder.iv_valid.setText("已使用");
                } else {
                    holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_33);
                    holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                    holder.iv_valid.setText("使用");
                }

                // A price above zero means the number may expire; an empty expiration still shows
                // the no-expiry label, padded with spaces, with the unit hidden.
                if(item.haoma_info.price>0){
                    String expiration = item.expiration;
                    if(TextUtils.isEmpty(expiration)){
                        holder.tv_day.setText(" "+yongjiu+" ");
                        holder.tv_unit.setVisibility(View.GONE);
                    }else{
                        //判断到期时间是否大于今天，距过期还有几天
                        long exp_mill = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                        // Whole days left, truncated by integer division: an expiration 36 hours
                        // ahead gives 129,600,000 ms / 86,400,000 = 1 day.
                        long day = (exp_mill - DateUtil.getCurrentMS()) / (1000 * 60 * 60 * 24);

                        // A past expiration gives a negative count, for example two days ago
                        // yields -2, which is shown as 0; under a day past already truncates to 0.
                        day=day<0?0:day;
                        holder.tv_day.setText(""+day);
                        holder.tv_unit.setVisibility(View.VISIBLE);
                    }

                }else{//永久
                    // A price of zero or less is treated as a number with no expiry, so no day
                    // count or unit is shown.
                    holder.tv_day.setText(yongjiu);
                    holder.tv_unit.setVisibility(View.GONE);
                }

                // Rows with the same item id receive the same cached listener, so rebinding a
                // recycled row does not create a new one.
                holder.itemView.setOnClickListener(addItemListener(item.id, item));
            }
        }


    }

    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        public View iv_car;
        private TextView tv_name;
        private TextView tv_haoma;
        private TextView iv_valid;
        private TextView tv_day;
        private TextView tv_unit;
        public ImageView iv_nouser;


        public LiveHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_haoma = (TextView) itemView.findViewById(R.id.tv_haoma);
            iv_valid = (TextView) itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }

    /**
     * Listeners are cached by item id, so a rebound row reuses the one made for that id. The
     * cached listener keeps the item it was first built with, which is why the cache is cleared
     * whenever mLiangHaos is replaced.
     */
    private ItemClickListener addItemListener(String uid, MyLiangHaoItem item) {
        if (mLiangHaoListeners == null) {
            mLiangHaoListeners = new HashMap<>();
        }
        // The id is the only key, so when two items share an id, the listener keeps the first item
        // bound.
        ItemClickListener listener = mLiangHaoListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mLiangHaoListeners.put(uid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mLiangHaoListeners != null) {
            mLiangHaoListeners.clear();
        }
    }

    /**
     * Holds one item and activates exactly that object on click, which is why a stale object must
     * not survive a reload.
     */
    private class ItemClickListener implements View.OnClickListener {

        private MyLiangHaoItem mItem;

        public ItemClickListener(MyLiangHaoItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            activeHorse(mItem);
        }
    }
}
