/*
 * Shows the head items of the locally saved prop configuration as a three-column grid and starts a
 * purchase when one is tapped. The grid is built only when the fragment first becomes visible.
 * Each bound cell loads its picture, animated for SVGA files, and gets a click listener that is
 * cached per item id in mHorseListeners. A click passes the pay check, copies the item into a
 * HorsesBean and opens BuyDialog. The fragment listens on EventBus from onCreate to onDestroy and
 * redraws the grid when a ZuoJiaListData event arrives.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouXiangQuanFragment extends AShopBaseFragment {
    private MyRecyclerView rv_zuojia;
    private GroupAdapter mGroupAdapter;
    private ArrayList<HorseItem> mHorses;
    /**
     * Listeners keyed by item id, so a rebound cell reuses the listener made the first time that
     * id was bound; the map is emptied in onDestroy.
     */
    private HashMap<String, HorseClick> mHorseListeners;
    /**
     * Created on first use and then kept, so the tip text is read from the app config only once.
     */
    private TipDialog mPayTip;
    private TextView tvTitle, tvDesc;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; registering lets onHorseListChange receive
        // ZuoJiaListData events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        // The heading texts for this list are set in code, not taken from the layout.
        tvTitle.setText("头像框");
        tvDesc.setText("亮眼头像框 花样来袭");
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Building the list here rather than in onCreate puts off the preference read and adapter
        // setup until the page is first shown.
        initHorseList();
    }

    private void initHorseList() {
        PropConfigBean propConfigFromPreference = App.getApp().getPropConfigFromPreference();

        mHorses = new ArrayList<>();
        // The head list from the config goes to the adapter as is; the cast needs getData() to
        // return an ArrayList or a ClassCastException is thrown, and a missing config or head
        // section fails here with a NullPointerException.
        mGroupAdapter = new GroupAdapter(getActivity(), (ArrayList<PropConfigBean.DataBeanXX.HeadBean.DataBean>) propConfigFromPreference.getData().getHead().getData());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Every position takes one span, so with three spans each row holds three items; for
        // example, seven items give rows of 3, 3 and 1.
        gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_zuojia.setLayoutManager(gridLayoutManager);
        rv_zuojia.setAdapter(mGroupAdapter);
    }


    /**
     * Adapter over the head items with group headers turned off, so only item cells are drawn; it
     * sizes and fills each cell and attaches the cached click listener.
     */
    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, PropConfigBean.DataBeanXX.HeadBean.DataBean> {
        private boolean isvip = false;

        public GroupAdapter(Context context, ArrayList<PropConfigBean.DataBeanXX.HeadBean.DataBean> data) {
            super(context, data);
            // VIP status compares the VIP end time with the current time in seconds, which is the
            // milliseconds divided by 1000. For example, an end time of 2000 and a clock of
            // 1,500,000 ms (1500 s) give true. A non-positive end time, or any exception such as
            // missing user info, gives false.
            try {

                long vtime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vtime > 0) {
                    long cur = DateUtil.getCurrentMS() / 1000;
                    isvip = cur < vtime;
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public boolean showHeader(int position) {
            // Returning false for every position keeps group headers out of the grid.
            return false;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int groupType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int groupNum) {
            PropConfigBean.DataBeanXX.HeadBean.DataBean item = getItem(groupNum);
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View itemView, int viewType) {
            return new HorseGroupHeadHolder(itemView);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new HorseHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            // Sizes are set on each bind because a recycled cell keeps whatever layout values it
            // last had.
            holder.itemView.getLayoutParams().width = rootWidth;
            holder.itemView.getLayoutParams().height = rootHeight;

            holder.iv_car.getLayoutParams().width = carWidth;
            holder.iv_car.getLayoutParams().height = carHeight;

            holder.tv_name.setTextSize(txtSize);
            // The diamond label is drawn two sp smaller than the name; for example, 14 becomes 12.
            holder.tv_zuanshi.setTextSize(txtSize - 2);

            final PropConfigBean.DataBeanXX.HeadBean.DataBean item = getItem(position);
            String images = NetConfig.getImageUrl(item.getImages());
            // Records which URL this cell was last bound to, under the view's own id, so the
            // callbacks below can compare against it.
            holder.iv_car.setTag(R.id.iv_car, images);
            // SVGA frames are played animated, anything else is loaded as a plain image
            if (images.endsWith(".svga")) {
                // A new parser is made per bind. A failed parse and a malformed URL both fall back
                // to loading the file through ImageUtil at 150 by 150.
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    // Parsing is asynchronous, so results are ignored once the holder has been
                    // rebound to another image.
                    parser.parse(new URL(NetConfig.getImageUrl(item.getImages())), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (!images.equals(holder.iv_car.getTag(R.id.iv_car))) {
                                return;
                            }
                            holder.iv_car.setImageDrawable(new SVGADrawable(videoItem));
                            holder.iv_car.startAnimation();
                        }

                        @Override
                        public void onError() {
                            if (!images.equals(holder.iv_car.getTag(R.id.iv_car))) {
                                return;
                            }
                            ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.getImages()));
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.getImages()));
                }
            } else {
                ImageUtil.showUrl(getContext(), holder.iv_car, 150, 150, NetConfig.getImageUrl(item.getImages()));
            }

            holder.tv_name.setText(item.getName());
            // Type "2" items show type_name in place of a price, with an empty unit and a hidden
            // diamond mark; type must not be null or equals throws.
            if (item.type.equals("2")) {
                holder.tv_price.setText(item.type_name);
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
                holder.tv_unit.setText(item.getAging_unit());
            }
            // The listener comes from the per-id cache, so items sharing an id also share the
            // listener, and the item it carries, from whichever was bound first.
            View.OnClickListener clickListener = TouXiangQuanFragment.this.addHorseListener(item.getId(), item);
            holder.itemView.setOnClickListener(clickListener);

        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

    }


    private class HorseGroupHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public HorseGroupHeadHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);

        }
    }


    private class HorseHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RelativeLayout rlRoot;
        private TextView tv_zuanshi;
        private TextView tv_price;
        private TextView tv_unit;
        private SVGAImageView iv_car;


        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv_zuanshi = itemView.findViewById(R.id.tv_zuanshi);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_car = itemView.findViewById(R.id.iv_car);
        }
    }


    /**
     * Creates the map on first use, then returns the cached listener for horseId or makes and
     * stores one for the given item. A later item with an id already seen gets the earlier
     * listener unchanged.
     */
    private HorseClick addHorseListener(String horseId, PropConfigBean.DataBeanXX.HeadBean.DataBean touXiangQuan) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick itemClick = mHorseListeners.get(horseId);
        if (itemClick == null) {
            itemClick = new HorseClick(touXiangQuan);
            mHorseListeners.put(horseId, itemClick);
        }
        return itemClick;
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, which hold item references and, as inner-class instances,
        // the fragment itself, before leaving the bus.
        clearHorseListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(ZuoJiaListData zuoJiaListData) {
        dismissProgress();
        if (mGroupAdapter != null) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }

    private void showPayTip() {
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }

    /**
     * Click handler for one head item, holding the item from the bind that created it.
     */
    private class HorseClick implements View.OnClickListener {
        private PropConfigBean.DataBeanXX.HeadBean.DataBean mTouXiangQuan;

        public HorseClick(PropConfigBean.DataBeanXX.HeadBean.DataBean item) {
            mTouXiangQuan = item;
        }

        @Override
        public void onClick(View v) {
            // When paying is disabled in the app config, the tip dialog is shown and no purchase
            // starts.
            if (!App.getApp().getAppConfig().canPay()) {
                showPayTip();
                return;
            }

            // The item is copied field by field into a HorsesBean, the bean the purchase dialog
            // takes, and is passed with MallType.TOU_XIANG_QUAN; type and type_name are not
            // carried over.
            PropConfigBean.DataBeanXX.HorseBean.HorsesBean horsesBean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
            horsesBean.setPrice(mTouXiangQuan.getPrice());
            horsesBean.setId(mTouXiangQuan.getId());
            horsesBean.setAging(mTouXiangQuan.getAging());
            horsesBean.setAging_unit(mTouXiangQuan.getAging_unit());
            horsesBean.setImages(mTouXiangQuan.getImages());
            horsesBean.setName(mTouXiangQuan.getName());
            horsesBean.setNeed_exp(mTouXiangQuan.getNeed_exp());
            horsesBean.setNeed_vip(mTouXiangQuan.getNeed_vip());
            BuyDialog.getInstance().show(getChildFragmentManager(),TouXiangQuanFragment.class.getSimpleName(),horsesBean, MallType.TOU_XIANG_QUAN);

        }
    }

}
