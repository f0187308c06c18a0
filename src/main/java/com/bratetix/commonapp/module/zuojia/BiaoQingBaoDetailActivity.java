/*
 * Shows the emoji items of one category as a four-column grid. onFindView reads the category from
 * the intent, sets up the adapter over the biaoqings list and starts the request. The HTTP
 * callback refills that same list and posts a BiaoqingBaoDetailBean through EventBus, whose
 * main-thread subscriber dismisses the progress dialog and refreshes the adapter. Item clicks go
 * through HorseClick listeners cached per item id, which check the pay config first. The activity
 * has to stay registered with EventBus between onCreate and onDestroy for the refresh to arrive.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiaoQingBaoDetailActivity extends BaseActivity {


    private MyRecyclerView rv_zuojia;
    private GroupAdapter mGroupAdapter;

    private TipDialog mPayTip;
    /**
     * GroupAdapter is given this same list, so refilling it in the request callback is what
     * changes the grid.
     */
    ArrayList<BiaoqingBaoDetailBean.DataBean> biaoqings;
    String cate_id;
    private BiaoqingBaoDetailBean BiaoqingBaoDetailBean;

    RelativeLayout rl;
    TextView iv_goumai;
    ImageView iv_back;
    TextView tv_money, tv_title;
    private BiaoQingBean.DataBean mBiaoQing;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_biaoqingdetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that the result posted by queryAllHorse finds this
        // subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {


        rl = (RelativeLayout) findViewById(R.id.rl);
        iv_goumai = (TextView) findViewById(R.id.iv_goumai);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_goumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mBiaoQing as read from the intent; it is null when the caller sent only
                // cate_id and cate_name.
                BiaoQingBuyActivity.startFrom(BiaoQingBaoDetailActivity.this, mBiaoQing);
            }
        });
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);

        // cate_id becomes the request parameter, while the cate extra, when present, supplies the
        // price and title.
        cate_id = getIntent().getStringExtra("cate_id");
        mBiaoQing = (BiaoQingBean.DataBean) getIntent().getSerializableExtra("cate");

        // Without the cate extra, the title comes from the cate_name extra instead.
        if (mBiaoQing == null) {
            rl.setVisibility(View.GONE);
            tv_title.setText(getIntent().getStringExtra("cate_name"));

        } else {
            tv_money.setText(mBiaoQing.getPrice() + "钻石");
            tv_title.setText(mBiaoQing.getCate_name());
        }
        // This hides the purchase bar in both branches, so the price set above is not shown.
        rl.setVisibility(View.GONE);

        initHorseList();
        queryAllHorse();
    }


    private void initHorseList() {
        App.getApp().getPropConfigFromPreference();

        biaoqings = new ArrayList<>();

        mGroupAdapter = new GroupAdapter(this, biaoqings);
        // Four columns, and the span lookup gives every item exactly one column, so no item spans
        // a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_zuojia.setLayoutManager(layoutManager);

        rv_zuojia.addItemDecoration(new  SpaceItemDecoration(10));
        rv_zuojia.setAdapter(mGroupAdapter);
    }


    /**
     * Requests this category's items; the result reaches the screen only through the EventBus post
     * in the callback.
     */
    private void queryAllHorse() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "emoji_detail");
        requestParam.add("cate_id", cate_id);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable error) {

                // Posts the field as it stands, a result from an earlier call or, before any,
                // an empty bean (EventBus cannot post null); the subscriber only ignores the bean
                // and refreshes the list.
                EventBus.getDefault().post(BiaoqingBaoDetailBean != null ? BiaoqingBaoDetailBean : new BiaoqingBaoDetailBean());
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BiaoqingBaoDetailBean = gson.fromJson(result, BiaoqingBaoDetailBean.class);

                    // api_code is turned into a string before comparing, so a numeric 200 and the
                    // text "200" both pass.
                    String code = BiaoqingBaoDetailBean.getApi_code() + "";
                    if (code.equals("200")) {
                        // On a 200 response, the old items and the cached click listeners are
                        // dropped together, so an id seen again gets a listener built from the new
                        // bean. A 200 with null or empty data leaves the grid empty.
                        biaoqings.clear();
                        clearHorseListener();
                        if (BiaoqingBaoDetailBean.getData() != null && BiaoqingBaoDetailBean.getData().size() != 0) {
                            biaoqings.addAll(BiaoqingBaoDetailBean.getData());
                        }
                    }
                } catch (Exception e) {
                }
                // Posted even when parsing fails or the code isn't 200 (an empty bean when nothing
                // parsed), so the progress dialog is dismissed in every case.
                EventBus.getDefault().post(BiaoqingBaoDetailBean != null ? BiaoqingBaoDetailBean : new BiaoqingBaoDetailBean());
            }


        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, BiaoqingBaoDetailBean.DataBean> {

        /**
         * Set once when the adapter is built; any exception, or a VIP time of zero or below,
         * leaves it false.
         */
        private boolean isvip = false;

        public GroupAdapter(Context context, ArrayList<BiaoqingBaoDetailBean.DataBean> biaoQingList) {
            super(context, biaoQingList);
            long vipTime = 0;
            try {
                vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    // vipTime is compared in seconds: with vipTime 1700 and a clock of 1,699,000
                    // ms, 1699 < 1700 gives true.
                    isvip = DateUtil.getCurrentMS() / 1000 < vipTime;
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;


            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist2, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View headView, int viewType) {
            return new HorseGroupHeadHolder(headView);
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {

            BiaoqingBaoDetailBean.DataBean data = getItem(position);


        }


        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {

            DisplayMetrics data = DisplayUtil.getDisplayMetrics(getContext());
            int width = data.widthPixels;
            // The cell side is a quarter of the screen width minus 70 px, applied to both width
            // and height. On a 1080 px screen that is 270 - 70 = 200 px.
            width = width / 4;

            width=width-70;
            BiaoqingBaoDetailBean.DataBean biaoQing = getItem(position);
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = width;

            // The image is requested at 150 by 150 whatever the cell size is.
            ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(biaoQing.getImg()));

            // Name and unit are blanked and the price is hidden, so only the image shows in each
            // cell.
            holder.tv_name.setText("");
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_unit.setText("");
            // The listener comes from the per-id cache, so rebinding a recycled holder reuses it
            // instead of creating a new one.
            holder.itemView.setOnClickListener(addHorseListener(biaoQing.getId(), biaoQing));


        }

        /**
         * No headers are shown, which is why getHeaderString returns an empty string.
         */
        @Override
        public boolean showHeader(int position) {
            return false;
        }


    }


    private class HorseGroupHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public HorseGroupHeadHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    private class HorseHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_unit;
        private ImageView iv_car;


        public HorseHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_car = itemView.findViewById(R.id.iv_car);
        }
    }


    /**
     * Listener cache keyed by item id. It is created lazily in addHorseListener and cleared on
     * each 200 response and in onDestroy.
     */
    private HashMap<String, HorseClick> mHorseListeners;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(BiaoqingBaoDetailBean bean) {
        dismissProgress();
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the cached listener for this id if one exists, so two items sharing an id also share
     * the listener built for the first of them.
     */
    private HorseClick addHorseListener(String type, BiaoqingBaoDetailBean.DataBean biaoQing) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick listener = mHorseListeners.get(type);
        if (listener == null) {
            listener = new HorseClick(biaoQing);
            mHorseListeners.put(type, listener);
        }
        return listener;
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }

    /**
     * The dialog is built once, and the tip text is read from the app config only at that first
     * creation.
     */
    private void showPayTip() {
        if (mPayTip == null) {
            mPayTip = new TipDialog(this);
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }

    @Override
    public void onDestroy() {
        clearHorseListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class HorseClick implements View.OnClickListener {
        public HorseClick(BiaoqingBaoDetailBean.DataBean biaoQing) {
        }

        @Override
        public void onClick(View v) {
            App app = App.getApp();
            // When the app config disallows paying, the tip dialog is shown and the click goes no
            // further.
            if (!app.getAppConfig().canPay()) {
                showPayTip();
                return;
            }

        }
    }
}
