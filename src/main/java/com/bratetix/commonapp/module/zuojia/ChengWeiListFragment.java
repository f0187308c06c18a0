/*
 * Lists the purchasable titles from the prop config saved in preferences as a three-column grid,
 * and opens a purchase dialog when a cell is tapped. The grid is built on first visibility, not on
 * creation. Each cell's click listener is cached per title id in mHorseListeners. A tap first
 * checks canPay and shows a tip dialog if paying is not allowed. Otherwise it copies the title
 * into a HorsesBean and shows BuyDialog with MallType.CHENG_WEI. A ZuoJiaListData event refreshes
 * the grid on the main thread. The fragment registers with EventBus in onCreate, and unregisters
 * and drops the cached listeners in onDestroy.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.shop.HorseItem;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChengWeiListFragment extends AShopBaseFragment {

    private MyRecyclerView rv_zuojia;
    private ArrayList<HorseItem> mHorses;
    private GroupAdapter mGroupAdapter;
    /**
     * Maps title id to its click listener, so rebinding a recycled cell reuses one listener per id
     * instead of allocating a new one. Created lazily.
     */
    private HashMap<String, HorseClick> mHorseListeners;
    /**
     * Built on the first blocked tap and reused afterwards.
     */
    private TipDialog mPayTip;
    private TextView tvTitle;
    private TextView tvDesc;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so list events reach
        // onHorseListChange for the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTitle.setText("荣誉称号");
        tvDesc.setText("身份象征 冠绝全场");

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The adapter exists only from here on; a ZuoJiaListData event that arrives earlier just
        // dismisses progress.
        initHorseList();
    }

    private void initHorseList() {
        PropConfigBean propConfigFromPreference = App.getApp().getPropConfigFromPreference();
        mHorses = new ArrayList<>();
        // Needs a saved prop config with title data, and the cast needs the runtime list to be an
        // ArrayList, or a ClassCastException is thrown.
        mGroupAdapter = new GroupAdapter(getActivity(), (ArrayList<PropConfigBean.DataBeanXX.TitleBean.DataBeanX>) propConfigFromPreference.getData().getTitle().getData());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Every position takes one of the three spans, so seven titles fill rows of 3, 3 and 1.
        linearLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        rv_zuojia.setLayoutManager(linearLayoutManager);
        rv_zuojia.setAdapter(mGroupAdapter);
    }


    @Override
    public void onDestroy() {
        clearHorseListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refreshes the grid when a ZuoJiaListData event arrives and dismisses any progress shown. The
     * grid is refreshed only once initHorseList has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(ZuoJiaListData zuoJiaListData) {
        dismissProgress();
        if (mGroupAdapter != null) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call for an id creates a HorseClick bound to that title. Later calls with the same
     * id return the cached listener, which keeps the title object from that first call.
     */
    private HorseClick addHorseListener(String horseId, PropConfigBean.DataBeanXX.TitleBean.DataBeanX chengWei) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick click = mHorseListeners.get(horseId);
        if (click == null) {
            click = new HorseClick(chengWei);
            mHorseListeners.put(horseId, click);
        }
        return click;
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }

    /**
     * Holds the title it was created for and opens its purchase flow.
     */
    private class HorseClick implements View.OnClickListener {
        private PropConfigBean.DataBeanXX.TitleBean.DataBeanX mChengWei;

        public HorseClick(PropConfigBean.DataBeanXX.TitleBean.DataBeanX chengWei) {
            this.mChengWei = chengWei;
        }

        @Override
        public void onClick(View v) {
            // Blocks buying when the app config disallows payment and shows the configured tip
            // instead.
            if (!App.getApp().getAppConfig().canPay()) {
                showPayTip();
                return;
            }

            // 购买弹窗使用 HorsesBean，将称号数据转换过去
            PropConfigBean.DataBeanXX.HorseBean.HorsesBean data = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
            data.setPrice(mChengWei.getPrice());
            data.setId(mChengWei.getId());
            data.setAging(mChengWei.getAging());
            data.setAging_unit(mChengWei.getAging_unit());
            data.setImages(mChengWei.getImages());
            data.setName(mChengWei.getName());
            data.setNeed_exp(mChengWei.getNeed_exp());
            data.setNeed_vip(mChengWei.getNeed_vip());
            // Shown through the child fragment manager with the fragment's simple class name as
            // tag, and with MallType.CHENG_WEI telling the shared dialog which mall the item
            // belongs to.
            BuyDialog.getInstance().show(getChildFragmentManager(), ChengWeiListFragment.class.getSimpleName(), data, MallType.CHENG_WEI);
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
        private RelativeLayout rlRoot;
        private TextView tv_zuanshi;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_unit;
        private ImageView iv_car;

        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            tv_zuanshi = (TextView) itemView.findViewById(R.id.tv_zuanshi);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
        }

    }


    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, PropConfigBean.DataBeanXX.TitleBean.DataBeanX> {
        /**
         * Computed once, when the adapter is created.
         */
        private boolean isvip = false;

        public GroupAdapter(Context context, ArrayList<PropConfigBean.DataBeanXX.TitleBean.DataBeanX> mdata) {
            super(context, mdata);
            try {
                // The VIP end time is compared with the current time in seconds. An end time 1000
                // seconds ahead gives true. Zero, negative or past values give false, and any
                // exception (such as missing user info) also gives false.
                long vipTimeUtilLong = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTimeUtilLong > 0) {
                    long newdata = DateUtil.getCurrentMS() / 1000;
                    isvip = newdata < vipTimeUtilLong;
                } else {
                    isvip = false;
                }
            } catch (Exception ex) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
            return new HorseGroupHeadHolder(view);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            // Cell and image sizes come from rootWidth, rootHeight, carWidth and carHeight. They
            // are reapplied on every bind because holders are recycled.
            holder.itemView.getLayoutParams().width = rootWidth;
            holder.itemView.getLayoutParams().height = rootHeight;

            holder.iv_car.getLayoutParams().width = carWidth;
            holder.iv_car.getLayoutParams().height = carHeight;

            holder.tv_name.setTextSize(txtSize);
            // The tv_zuanshi text is two points smaller than the name, both taken from txtSize.
            holder.tv_zuanshi.setTextSize(txtSize - 2);

            holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
            holder.iv_car.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PropConfigBean.DataBeanXX.TitleBean.DataBeanX item = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.getImages()));

            holder.tv_name.setText(item.getName());
            // Type "2" items show type_name in the price slot, with no unit and the tv_zuanshi
            // view hidden. All other items show price, aging unit and tv_zuanshi. Both branches
            // set all three views, so a recycled holder keeps nothing from the other kind.
            if (item.type.equals("2")) {
                holder.tv_price.setText(item.type_name);
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_unit.setText(item.getAging_unit());
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
            }
            // Listener looked up by title id through addHorseListener, so each id is served by one
            // cached HorseClick.
            holder.itemView.setOnClickListener(addHorseListener(item.getId(), item));
        }



        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int headerPosition) {
            getItem(headerPosition);
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        /**
         * Header text is always empty.
         */
        @Override
        public String getHeaderString(int index) {
            return "";
        }


        /**
         * Returns false for every index.
         */
        @Override
        public boolean showHeader(int index) {
            return false;
        }
    }


    /**
     * The tip text is read from the app config only when the dialog is first created, and that
     * dialog is shown again on later taps.
     */
    private void showPayTip() {
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }

}
