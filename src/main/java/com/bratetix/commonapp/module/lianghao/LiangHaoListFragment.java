/*
 * Lists number items for sale in a three-column grid, loaded page by page from the server as
 * either a filtered list or a search. The first load runs when the fragment first becomes visible,
 * and pulling up at the foot loads the next page. Both go through queryHaomaList, which updates
 * mHaomas on the main thread and posts a LiangHaoListData event. onLiangHaoListChange then stops
 * the spinners and refreshes the adapter. Tapping an item opens a buy dialog, or a pay notice when
 * the app config disallows paying.
 */
package com.bratetix.commonapp.module.lianghao;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.zuojia.AShopBaseFragment;
import com.bratetix.commonapp.module.zuojia.BuyDialog;
import com.bratetix.commonapp.module.zuojia.ChengWeiListFragment;
import com.bratetix.commonapp.module.zuojia.MallType;
import com.bratetix.commonapp.pojo.shop.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.LianghaoListResponse;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiangHaoListFragment extends AShopBaseFragment {
    /**
     * currentMode decides how a successful reply is merged: MODE_QUERY replaces the list and
     * MODE_LOADMORE appends to it.
     */
    private static final int MODE_QUERY = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Page size sent as num; it is also used to work out the next page index and whether another
     * page may exist.
     */
    private static final int pageNum = 15;
    /**
     * Filters for the plain list; a non-empty condition switches queryHaomaList to the search
     * endpoint instead.
     */
    private String price;
    private String sort;
    private String size;
    private String condition;
    private ArrayList<LianghaoItem> mHaomas;
    private PullLayout pullView;
    private MyRecyclerView rv_haoma;
    private HaoMaAdapter adapter;
    /**
     * One click listener per item id, created on first bind and reused later; cleared whenever a
     * fresh query replaces the list.
     */
    private HashMap<String, HaoMaClick> mHaoMaListeners;
    /**
     * Zero-based page index sent with each request; load-more sets it from the current item count.
     */
    private int pageNo = 0;
    private int currentMode = MODE_QUERY;
    /**
     * Reused as an empty EventBus signal that a request finished.
     */
    private LiangHaoListData liangHaoListData = new LiangHaoListData();
    private TipDialog mPayTip;
    private TextView tvTitle;
    private TextView tvDesc;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the footer is used, for loading more; the header is switched off, so there is no
        // pull-to-refresh.
        pullView.setDelayDist(150);
        pullView.setStayTime(0);
        pullView.setNeedHeader(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The list and adapter must exist before the request, because both reply paths read
        // mHaomas and the subscriber notifies the adapter.
        initHaomaList();
        showProgress();
        queryHaomaList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_haoma = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        pullView = (PullLayout) findViewById(R.id.pullView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTitle.setText("尊贵靓号");
        tvDesc.setText("独一无二 绝版靓号");
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onFooting(PullLayout parent) {
                // The count of full pages gives the next index: 30 items / 15 = page 2, the third
                // page counting from 0.
                pageNo = mHaomas.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryHaomaList();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners and stops event delivery before the fragment goes away.
        clearHaoMaListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initHaomaList() {
        mHaomas = new ArrayList<>();
        adapter = new HaoMaAdapter(getActivity(), mHaomas);
        rv_haoma.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_haoma.setAdapter(adapter);
    }

    private void queryHaomaList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        String url = "";
        // With no search text, the list endpoint receives only the filters that are set; otherwise
        // the search endpoint is used and the filters are ignored.
        if (TextUtils.isEmpty(condition)) {
            if (!TextUtils.isEmpty(size)) {
                param.add("digit", size);
            }
            if (!TextUtils.isEmpty(price)) {
                param.add("price", price);
            }
            if (!TextUtils.isEmpty(sort)) {
                param.add("sort", sort);
            }
            url = "haoma/list?";
        } else {
            param.add("condition", condition);
            param.add("type", "haoma");
            url = "search?";
        }
        // Paging parameters are added in both cases.
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + url, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // The footer stays pullable only after a non-empty load of whole pages: 30 items
                // allow another pull, but 34 or 0 do not, since a short or empty page means the
                // end.
                if (mHaomas.size() % pageNum == 0 && mHaomas.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting even on failure lets the subscriber stop the footer animation and the
                // progress spinner.
                EventBus.getDefault().post(liangHaoListData);
            }

            @Override
            public void onHttpSuccess(final String json) {
                // The reply is handled on the main thread, where the adapter reads mHaomas.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            LianghaoListResponse response = gson.fromJson(json, LianghaoListResponse.class);
                            if (response.getApi_code().equals("200")) {

                                // A fresh query drops the old items and their cached listeners, so
                                // ids from the previous result cannot map to old items.
                                if (currentMode == MODE_QUERY) {
                                    mHaomas.clear();
                                    clearHaoMaListener();
                                }
                                ArrayList<LianghaoItem> data = response.data;
                                // An empty page leaves the list unchanged, so the footer check
                                // below turns pulling off unless the count is already a whole
                                // number of pages.
                                if (data == null || data.size() == 0) {
                                    //没有更多列表了
                                } else {
                                    mHaomas.addAll(data);
                                }
                            } else {
                                showToastShort(response.getApi_msg(getResources().getString(R.string.LiangHao_tip_1)));
                            }
                        } catch (Exception e) {
                            // Parse errors and replies without api_code end here; the footer
                            // update and the event below still run.
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }

                        if (mHaomas.size() % pageNum == 0 && mHaomas.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // Every change to mHaomas is finished before this event, so the adapter
                        // refresh in the subscriber sees the final list.
                        EventBus.getDefault().post(liangHaoListData);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiangHaoListChange(LiangHaoListData liangHaoListData) {
        // Runs on the main thread after both success and failure: it ends the footer load, hides
        // the first-load spinner and redraws the grid.
        pullView.footFinish();
        dismissProgress();
        adapter.notifyDataSetChanged();
    }

    private class HaoMaAdapter extends BaseAdapter<HaoMaHolder, LianghaoItem> {

        public HaoMaAdapter(Context c, ArrayList<LianghaoItem> mDatas) {
            super(c, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
        }

        @Override
        protected HaoMaHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HaoMaHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HaoMaHolder holder, int position) {
            // Item and text sizes are forced only when the item layout contains rlRoot; the size
            // values are inherited, not declared in this class.
            if (holder.rlRoot != null) {
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;
                holder.iv_car.getLayoutParams().width = carWidth;
                holder.iv_car.getLayoutParams().height = carHeight;
                holder.tv_haoma.setTextSize(coolSize);
                holder.tv_name.setTextSize(txtSize);
            }

            LianghaoItem item = getItem(position);
            holder.tv_haoma.setText(item.haoma);
            // Both the large number and the name label show the item's number.
            holder.tv_name.setText(item.haoma);
            holder.tv_price.setText(item.price);
            // The listener comes from the per-id cache, so rebinding a recycled view does not
            // create a new one.
            holder.itemView.setOnClickListener(addHaoMaListener(item.id, item));
        }
    }

    private class HaoMaHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlRoot;
        private View iv_car;
        private TextView tv_haoma, tv_name;
        private TextView tv_price;


        public HaoMaHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_haoma = (TextView) itemView.findViewById(R.id.tv_haoma);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }

    private class HaoMaClick implements View.OnClickListener {

        private LianghaoItem mLiangHao;

        public HaoMaClick(LianghaoItem mLiangHao) {
            this.mLiangHao = mLiangHao;
        }

        @Override
        public void onClick(View v) {
            // When the app config disallows payment, a notice is shown instead of the buy dialog.
            if(!App.getApp().getAppConfig().canPay()){
                showPayTip();
                return;
            }
            // The buy dialog takes a HorsesBean, so the item is copied into one: its number
            // becomes the name, images is left empty, and no experience or VIP level is required.
            PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();

            bean.setPrice(mLiangHao.getPrice());
            bean.setId(mLiangHao.getId());
            bean.setAging(mLiangHao.getAging());
            bean.setAging_unit(mLiangHao.getAging_unit());
            bean.setImages("");
            bean.setName(mLiangHao.getHaoma());
            bean.setNeed_exp(0);
            bean.setNeed_vip(0);
            BuyDialog.getInstance().show(getChildFragmentManager(), ChengWeiListFragment.class.getSimpleName(), bean, MallType.LIANG_HAO);
        }
    }

    /**
     * Returns the cached listener for key, creating the map and the listener on first use. If two
     * items share an id, the listener, and so the item it opens, stays that of the first one bound
     * until the next fresh query clears the cache.
     */
    private HaoMaClick addHaoMaListener(String key, LianghaoItem om) {
        if (mHaoMaListeners == null) {
            mHaoMaListeners = new HashMap<>();
        }
        HaoMaClick haoMaClick = mHaoMaListeners.get(key);
        if (haoMaClick == null) {
            haoMaClick = new HaoMaClick(om);
            mHaoMaListeners.put(key, haoMaClick);
        }
        return haoMaClick;
    }

    /**
     * Does nothing before the first bind, while the map is still null.
     */
    private void clearHaoMaListener() {
        if (mHaoMaListeners != null) {
            mHaoMaListeners.clear();
        }
    }

    private void showPayTip() {
        // The dialog is built once and kept; its tip text is read from the config only at
        // creation, so a later change to the pay tip is not shown.
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }
}
