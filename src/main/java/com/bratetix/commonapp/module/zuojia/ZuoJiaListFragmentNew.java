/*
 * Builds a prop shop page with a top link banner, a discount banner and five three-column grids
 * for the car, head, title, lianghao and bubble keys. When the fragment is first shown,
 * initHorseList binds each grid adapter to an empty list. queryAllHorse then fetches one JSON
 * response, fills those same lists by key and posts an EventBus event. onHorseListChange handles
 * that event on the main thread: it builds the banners, sizes each grid and shows or hides its
 * section. Item taps check whether paying is allowed, then pass a purchase bean and a MallType to
 * BuyDialog.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.websocket.util.SpaceSizeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZuoJiaListFragmentNew extends AShopBaseFragment {

    /**
     * Grids for the car, head, title, lianghao and bubble keys, numbered 1 to 5 in that order.
     * Each uses a three-column GridLayoutManager and has nested scrolling turned off, so
     * onHorseListChange sets its height from the item count.
     */
    private MyRecyclerView rv_zuojia, rv_zuojia2, rv_zuojia3, rv_zuojia4, rv_zuojia5, rv_zuojia6;

    private GroupAdapter mGroupAdapter;//车
    GroupAdapter2 mGroupAdapter2;//头像
    GroupAdapter3 mGroupAdapter3;//称谓
    HaoMaAdapter haoMaAdapter;//靓号
    GroupAdapter5 mGroupAdapter5;//气泡
    /**
     * Created by showPayTip on the first blocked purchase and reused for every later one.
     */
    private TipDialog mPayTip;
    RelativeLayout rl_zuojia, rl_touxiangquan, rl_chengwei, rl_lianghao, rl_qipao, rl_biaoqing;

    /**
     * Item lists for the grids. Each adapter holds the very same list object, so the response
     * handler fills these in place and onHorseListChange only needs notifyDataSetChanged.
     * Assigning a new list object here would leave its adapter showing the old one.
     */
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses;
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses2;//头像
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses3;//称谓
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses4;//靓号
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses5;//气泡
    private ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> mHorses6;//表情
    /**
     * Posted to EventBus when the HTTP request fails, in place of the DaoJuTuiJianBean that the
     * success path posts.
     */
    private ZuoJiaListData zuoJiaListData = new ZuoJiaListData();
    /**
     * Last parsed response. The banner and grid lists are copied out of it, and the subscriber
     * reads those lists rather than this field.
     */
    DaoJuTuiJianBean responseresult;
    AdvBannerAdapter mAdvAdapter;
    AdvBannerAdapter2 mAdvAdapter2;
    /**
     * Start empty and are replaced by the fetched banner lists before the first event is posted.
     * The banner adapters are created in onHorseListChange, so they wrap whichever list objects
     * these fields hold at that moment.
     */
    ArrayList<DaoJuTuiJianBean.DataBeanX.TopBannerBean> mAdvs = new ArrayList<>();
    ArrayList<DaoJuTuiJianBean.DataBeanX.BannerBean> mAdvs2 = new ArrayList<>();

    ConvenientBanner cb_adv;
    ConvenientBanner cb_adv2;
    /**
     * Plays a preview for an item id through onGetGift. Its onResume, onPause and release calls
     * are driven from this fragment's lifecycle methods.
     */
    private LuxGiftView luxGiftView;
    TextView tv_lable1, tv_lable2, tv_lable3, tv_lable4, tv_lable5, tv_lable6;
    TextView tv_xilie1, tv_xilie2, tv_xilie3, tv_xilie4, tv_xilie5, tv_xilie6;

    /**
     * Item holder shared by the car, head, title and bubble grids, which all inflate
     * item_horselist_new. iv_car holds the picture, or for head items possibly an SVGA animation.
     */
    private class HorseHolder extends RecyclerView.ViewHolder {
        private TextView tv_zuanshi;
        private TextView tv;
        private RelativeLayout rlRoot;
        private ImageView iv_bofang;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_unit;
        private SVGAImageView iv_car;

        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv = itemView.findViewById(R.id.tv);
            iv_bofang = itemView.findViewById(R.id.iv_bofang);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_zuanshi = itemView.findViewById(R.id.tv_zuanshi);
        }
    }

    /**
     * Holder for one top banner page; only its image is bound.
     */
    private class AdvHolder extends ViewHolder {

        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = itemView.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Top banner pages. Each one shows a picture and, when it has a URL, opens that URL in
     * WebActivity with the user's token attached.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, DaoJuTuiJianBean.DataBeanX.TopBannerBean> {

        public AdvBannerAdapter(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.TopBannerBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new AdvHolder(view);
        }

        @Override
        public void onBindViewHolder(AdvHolder viewHolder, int position) {
            AdvHolder holder = viewHolder;
            DaoJuTuiJianBean.DataBeanX.TopBannerBean item;
            // A position outside the list is logged and that page is left unbound instead of
            // throwing out of the banner.
            try {
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }

            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.getPicSrc()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pages with an empty or null URL are still shown, but taps on them do
                    // nothing.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Intent intent = new Intent();
                        // UrlHelper.paramUrlToken joins the page URL with the current user's
                        // token. The token is read directly from getUserInfo at tap time, so a
                        // user must be present then.
                        intent.putExtra("url", UrlHelper.paramUrlToken(item.getUrl(), App.getApp().getUserInfo().token));
                        intent.putExtra("title", item.getTitle());
                        WebActivity.startFrom(getContext(), intent);
                    }
                }
            });
        }
    }

    /**
     * Holder for a discount banner page: item image, label image and text, current price,
     * struck-through original price, name, buy button and preview button.
     */
    private class AdvHolder2 extends ViewHolder {
        public ImageView iv_tehui;
        TextView tv_tehui;
        TextView tv_zuanshi, tv_yuanjia, tv_name, tv_goumai;
        public ImageView iv_zuojia;
        private ImageView iv_bofang;

        public AdvHolder2(View itemView) {
            super(itemView);
            iv_bofang = itemView.findViewById(R.id.iv_bofang);
            iv_tehui = itemView.findViewById(R.id.iv_tehui);
            iv_zuojia = itemView.findViewById(R.id.iv_zuojia);
            tv_tehui = itemView.findViewById(R.id.tv_tehui);
            tv_zuanshi = itemView.findViewById(R.id.tv_zuanshi);
            tv_yuanjia = itemView.findViewById(R.id.tv_yuanjia);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_goumai = itemView.findViewById(R.id.tv_goumai);
        }
    }

    /**
     * Discount banner pages built from BannerBean. The buy button turns a page's nested data into
     * a purchase bean according to its key, and only car pages show the preview button.
     */
    private class AdvBannerAdapter2 extends BaseBannerAdapter<AdvHolder2, DaoJuTuiJianBean.DataBeanX.BannerBean> {
        public AdvBannerAdapter2(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.BannerBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_daoju, parent, false);
        }

        @Override
        public AdvHolder2 createViewHolder(ViewGroup parent, View view, int viewType) {
            return new AdvHolder2(view);
        }

        @Override
        public void onBindViewHolder(AdvHolder2 viewHolder, int position) {
            AdvHolder2 holder = viewHolder;
            DaoJuTuiJianBean.DataBeanX.BannerBean item;
            // Same out-of-range guard as the top banner: the page stays unbound.
            try {
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }

            // label_img and label_info belong to the page itself. The price, name and id come from
            // the nested data object, while item.price is the original price shown crossed out.
            ImageUtil.showUrl(getContext(), holder.iv_zuojia, NetConfig.getImageUrl(item.getPicSrc()));
            ImageUtil.showUrl(getContext(), holder.iv_tehui, NetConfig.getImageUrl(item.label_img));
            holder.tv_tehui.setText(item.label_info);
            holder.tv_zuanshi.setText(item.getData().getPrice());
            holder.tv_yuanjia.setText(item.price);
            // setFlags overwrites every paint flag with the strike-through flag rather than adding
            // it to the existing ones.
            holder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_name.setText(item.getData().getName());

            holder.tv_goumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the app config disallows paying, the tip dialog opens instead of the
                    // purchase dialog, and no bean is built.
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    // A fresh bean is made on each tap, so nothing carries over from an earlier
                    // purchase.
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    // Each banner key maps different data fields into the purchase bean. Lianghao
                    // uses the number as its name, with no image and zero exp or vip requirement,
                    // and bubble uses img and leaves aging unset. An unknown key leaves the bean
                    // empty, yet the dialog still opens. Each key is sold under its own MallType,
                    // with car and unknown keys sold as MallType.ZUO_JIA.
                    switch (item.getKey()) {
                        case "car"://座驾
                        case "head"://头像
                        case "title"://称谓
                            bean.setPrice(item.getData().getPrice());
                            bean.setId(item.getData().getId());
                            bean.setAging(item.getData().getAging());
                            bean.setAging_unit(item.getData().getAging_unit());
                            bean.setImages(item.getData().getImages());
                            bean.setName(item.getData().getName());
                            bean.setNeed_exp(item.getData().getNeed_exp());
                            bean.setNeed_vip(item.getData().getNeed_vip());
                            break;
                        case "bubble"://气泡
                            bean.setPrice(item.getData().getPrice());
                            bean.setId(item.getData().getId());
                            bean.setImages(item.getData().img);
                            bean.setName(item.getData().getName());
                            break;
                        case "lianghao":
                            bean.setPrice(item.getData().getPrice());
                            bean.setId(item.getData().getId());
                            bean.setAging(item.getData().getAging());
                            bean.setAging_unit(item.getData().getAging_unit());
                            bean.setImages("");
                            bean.setName(item.getData().haoma);
                            bean.setNeed_exp(0);
                            bean.setNeed_vip(0);
                            break;
                    }
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment; the tag is BuyDialog's simple class name.
                    BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), bean,
                            "head".equals(item.getKey()) ? MallType.TOU_XIANG_QUAN
                                    : "title".equals(item.getKey()) ? MallType.CHENG_WEI
                                    : "lianghao".equals(item.getKey()) ? MallType.LIANG_HAO
                                    : "bubble".equals(item.getKey()) ? MallType.QI_PAO
                                    : MallType.ZUO_JIA);
                }
            });
            // The key is read with equals here and in the switch above. A page with a null key
            // would throw, here during binding and in the switch on tap.
            if (item.getKey().equals("car")) {
                holder.iv_bofang.setVisibility(View.VISIBLE);
            } else {
                holder.iv_bofang.setVisibility(View.GONE);
            }
            // The listener is attached to every page but can only be reached when the button is
            // visible, which happens for car pages only. A tap previews the nested data id.
            holder.iv_bofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    luxGiftView.onGetGift(item.getData().getId());

                }
            });
        }
    }

    //头像
    private class GroupAdapter2 extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> {
        /**
         * Computed once in the constructor from the user's VIP expiry time.
         */
        private boolean isvip = false;

        public GroupAdapter2(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> list) {
            super(context, list);
            try {
                // The expiry is compared in seconds, because current milliseconds are divided by
                // 1000. For example, an expiry of 1,700,000,000 against a clock of
                // 1,650,000,000,000 ms gives 1,650,000,000 seconds, so the user counts as VIP. A
                // zero or negative expiry, a past expiry, or any exception while reading the user
                // gives false.
                long vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    long currentTime = DateUtil.getCurrentMS() / 1000;
                    if (currentTime < vipTime) {
                        isvip = true;
                    } else {
                        isvip = false;
                    }
                } else {
                    isvip = false;
                }


            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist_new, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        /**
         * Returns false for every position. getHeaderString returns an empty string and
         * onBindHeaderViewHolder writes nothing, so these grids carry no visible group titles.
         */
        @Override
        public boolean showHeader(int position) {
            return false;
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View view, int groupType) {
            return new HorseGroupHeadHolder(view);
        }

        /**
         * Looks up the item but binds nothing to the header holder.
         */
        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {
            getItem(position);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean item = getItem(position);
            // Images ending in .svga are parsed and played as animations. Any other image, or an
            // SVGA that fails to parse or has a malformed URL, is loaded as a static picture at
            // 150x150. A parse that ends after the holder was rebound to another image is ignored.
            final String images = NetConfig.getImageUrl(item.getImages());
            // The tag is written on every bind, for SVGA and non-SVGA items alike. For example, a
            // holder bound to a.svga and then rebound to b.png holds b's URL, so a's later
            // callback sees a mismatch.
            holder.iv_car.setTag(R.id.iv_car, images);
            if (!TextUtils.isEmpty(item.getImages()) && item.getImages().endsWith(".svga")) {
                try {
                    SVGAParser parser = new SVGAParser(getContext());
                    URL url = new URL(NetConfig.getImageUrl(item.getImages()));
                    parser.parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (!images.equals(holder.iv_car.getTag(R.id.iv_car))) {
                                return;
                            }
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            holder.iv_car.setImageDrawable(drawable);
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
                // Non-SVGA head images use carWidth by carHeight, not the 150 by 150 fallback size
                // used on the SVGA paths.
                ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.getImages()));
            }
            holder.tv_name.setText(item.getName());
            // Type "2" items show type_name where the price would be and hide the unit and the
            // diamond icon. Every other type shows the numeric price with its aging unit. getType
            // must not be null, because equals is called on it.
            if (item.getType().equals("2")) {
                holder.tv_price.setText(item.getType_name());
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_unit.setText(item.getAging_unit());
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.GONE);
            }

            // Head items have no preview, so the play button is hidden.
            holder.iv_bofang.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pay gate as the banner buy button.
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    bean.setPrice(item.getPrice());
                    bean.setId(item.getId());
                    bean.setAging(item.getAging());
                    bean.setAging_unit(item.getAging_unit());
                    bean.setImages(item.getImages());
                    bean.setName(item.getName());
                    bean.setNeed_exp(item.getNeed_exp());
                    bean.setNeed_vip(item.getNeed_vip());
                    // Sold as MallType.TOU_XIANG_QUAN. Every purchase field is copied from the
                    // list item, including the exp and vip requirements.
                    BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), bean, MallType.TOU_XIANG_QUAN);
                }
            });
        }
    }

    //车
    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> {
        /**
         * Computed in the constructor exactly as in the head grid: true only for a positive expiry
         * that is still in the future.
         */
        private boolean isvip = false;

        public GroupAdapter(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> list) {
            super(context, list);
            try {
                long vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    long currentTime = DateUtil.getCurrentMS() / 1000;
                    if (currentTime < vipTime) {
                        isvip = true;
                    } else {
                        isvip = false;
                    }
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist_new, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        public boolean showHeader(int position) {
            return false;
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View view, int groupType) {
            return new HorseGroupHeadHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {
            getItem(position);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean item = getItem(position);
            // Car pictures are loaded as static images at carWidth by carHeight. There is no
            // SVGAParser step here, unlike the head grid.
            ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.getImages()));
            holder.tv_name.setText(item.getName());
            if (item.getType().equals("2")) {
                holder.tv_price.setText(item.getType_name());
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_unit.setText(item.getAging_unit());
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.GONE);
            }
            // Only the car grid shows the play button. A tap previews the item id in luxGiftView
            // and does not open the purchase dialog, because the item's own click listener handles
            // purchase.
            holder.iv_bofang.setVisibility(View.VISIBLE);
            holder.iv_bofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    luxGiftView.onGetGift(item.getId());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    bean.setPrice(item.getPrice());
                    bean.setId(item.getId());
                    bean.setAging(item.getAging());
                    bean.setAging_unit(item.getAging_unit());
                    bean.setImages(item.getImages());
                    bean.setName(item.getName());
                    bean.setNeed_exp(item.getNeed_exp());
                    bean.setNeed_vip(item.getNeed_vip());


                    // Sold as MallType.ZUO_JIA with every field copied from the list item.
                    BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), bean, MallType.ZUO_JIA);
                }
            });
        }
    }


    //称谓------------------------------------------------------------------------
    private class GroupAdapter3 extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> {
        /**
         * Computed in the constructor the same way as the other grids.
         */
        private boolean isvip = false;

        public GroupAdapter3(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> list) {
            super(context, list);
            try {
                long vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    long currentTime = DateUtil.getCurrentMS() / 1000;
                    if (currentTime < vipTime) {
                        isvip = true;
                    } else {
                        isvip = false;
                    }
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist_new, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        public boolean showHeader(int position) {
            return false;
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View view, int groupType) {
            return new HorseGroupHeadHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {
            getItem(position);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean item = getItem(position);
            // Title items bind like car items: a static picture, and the type "2" rule for the
            // price text.
            ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.getImages()));
            holder.tv_name.setText(item.getName());
            if (item.getType().equals("2")) {
                holder.tv_price.setText(item.getType_name());
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_unit.setText(item.getAging_unit());
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.GONE);
            }
            // No preview for titles, so the play button is hidden.
            holder.iv_bofang.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    bean.setPrice(item.getPrice());
                    bean.setId(item.getId());
                    bean.setAging(item.getAging());
                    bean.setAging_unit(item.getAging_unit());
                    bean.setImages(item.getImages());
                    bean.setName(item.getName());
                    bean.setNeed_exp(item.getNeed_exp());
                    bean.setNeed_vip(item.getNeed_vip());
                    // Sold as MallType.CHENG_WEI with every field copied from the list item.
                    BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), bean, MallType.CHENG_WEI);
                }
            });
        }
    }

    //靓号---------------------------------------------
    private class HaoMaHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private TextView tv_unit;
        private TextView tvCool;
        private TextView tv_haoma;
        private TextView tv_price;
        private TextView tv;

        public HaoMaHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tvCool = itemView.findViewById(R.id.tvCool);
            tv_haoma = itemView.findViewById(R.id.tv_haoma);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Plain adapter for lianghao numbers using item_shop_lianghao2. Each cell shows only the
     * number and the price, and a tap opens the purchase dialog.
     */
    private class HaoMaAdapter extends BaseAdapter<HaoMaHolder, DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> {


        public HaoMaAdapter(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> list) {
            super(context, list);
            // rootHeight is set once per adapter by SpaceSizeUtils.getRealHeight from the
            // constants 167 and 105 and the inherited rootWidth.
            rootHeight = (int) SpaceSizeUtils.getRealHeight(167, 105, rootWidth);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao2, parent, false);
        }

        @Override
        protected HaoMaHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HaoMaHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HaoMaHolder holder, int position) {
            // The cell text is the haoma field rather than the item name.
            DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean item = getItem(position);
            holder.tv_haoma.setText(item.haoma);
            holder.tv_price.setText(item.getPrice());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    bean.setPrice(item.getPrice());
                    bean.setId(item.getId());
                    bean.setAging(item.getAging());
                    bean.setAging_unit(item.getAging_unit());
                    // A number has no image and gets zero exp and vip requirements, the same as
                    // the lianghao case of the banner buy button. The number itself becomes the
                    // bean's name.
                    bean.setImages("");
                    bean.setName(item.haoma);
                    bean.setNeed_exp(0);
                    bean.setNeed_vip(0);
                    // The dialog tag here is ChengWeiListFragment's simple name, while the other
                    // purchase dialogs in this fragment use BuyDialog's.
                    BuyDialog.getInstance().show(getChildFragmentManager(), ChengWeiListFragment.class.getSimpleName(), bean, MallType.LIANG_HAO);
                }
            });

        }
    }

    //气泡-----------------------------------------------
    private class GroupAdapter5 extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> {
        /**
         * Computed in the constructor the same way as the other grids.
         */
        private boolean isvip = false;

        public GroupAdapter5(Context context, ArrayList<DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean> list) {
            super(context, list);
            try {
                long vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    long currentTime = DateUtil.getCurrentMS() / 1000;
                    if (currentTime < vipTime) {
                        isvip = true;
                    } else {
                        isvip = false;
                    }
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist_new, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        public boolean showHeader(int position) {
            return false;
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View view, int groupType) {
            return new HorseGroupHeadHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {
            getItem(position);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            DaoJuTuiJianBean.DataBeanX.ListBeanX.ListBean item = getItem(position);
            // Bubbles display bg_img, not images, and the same bg_img becomes the purchase bean's
            // image.
            ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.bg_img));
            holder.tv_name.setText(item.getName());
            // There is no type "2" branch here: the numeric price is shown every time, and
            // tv_unit, tv_zuanshi and tv keep the state they were inflated with.
            holder.tv_price.setText(String.valueOf(item.getPrice()));
            holder.iv_bofang.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getApp().getAppConfig().canPay()) {
                        showPayTip();
                        return;
                    }
                    PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
                    bean.setPrice(item.getPrice());
                    bean.setId(item.getId());
                    // Aging and the exp and vip requirements are not set, so the bean keeps
                    // whatever default values its fields start with.
                    bean.setImages(item.bg_img);
                    bean.setName(item.getName());
                    BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), bean, MallType.QI_PAO);
                }
            });
        }
    }

    /**
     * Header holder for the group adapters. No adapter in this class writes text into tv_type.
     */
    private class HorseGroupHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public HorseGroupHeadHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Inflates the page layout; onFindView looks up its views afterwards.
     */
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist_new);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts until onDestroy unregisters it, and onHorseListChange is the only
        // subscriber method here.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * Looks up the banners, grids, section containers, series titles and labels, and wires the
     * label taps and luxGiftView.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cb_adv = findViewById(R.id.cb_adv);
        cb_adv2 = findViewById(R.id.cb_adv2);
        rv_zuojia = findViewById(R.id.rv_zuojia);
        rv_zuojia2 = findViewById(R.id.rv_zuojia2);
        rv_zuojia3 = findViewById(R.id.rv_zuojia3);
        rv_zuojia4 = findViewById(R.id.rv_zuojia4);
        rv_zuojia5 = findViewById(R.id.rv_zuojia5);
        rv_zuojia6 = findViewById(R.id.rv_zuojia6);
        rl_zuojia = findViewById(R.id.rl_zuojia);
        rl_touxiangquan = findViewById(R.id.rl_touxiangquan);
        rl_chengwei = findViewById(R.id.rl_chengwei);
        rl_lianghao = findViewById(R.id.rl_lianghao);
        rl_qipao = findViewById(R.id.rl_qipao);
        rl_biaoqing = findViewById(R.id.rl_biaoqing);
        tv_xilie1 = findViewById(R.id.tv_xilie1);
        tv_xilie2 = findViewById(R.id.tv_xilie2);
        tv_xilie3 = findViewById(R.id.tv_xilie3);
        tv_xilie4 = findViewById(R.id.tv_xilie4);
        tv_xilie5 = findViewById(R.id.tv_xilie5);
        tv_xilie6 = findViewById(R.id.tv_xilie6);
        tv_lable1 = findViewById(R.id.tv_lable1);
        tv_lable2 = findViewById(R.id.tv_lable2);
        tv_lable3 = findViewById(R.id.tv_lable3);
        tv_lable4 = findViewById(R.id.tv_lable4);
        tv_lable5 = findViewById(R.id.tv_lable5);
        tv_lable6 = findViewById(R.id.tv_lable6);
        // Each of labels 1 to 5 opens ShopSingleActivity with its own number.
        tv_lable1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSingleActivity.startFrom(getActivity(), 1);
            }
        });
        tv_lable2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSingleActivity.startFrom(getActivity(), 2);
            }
        });
        tv_lable3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSingleActivity.startFrom(getActivity(), 3);
            }
        });
        tv_lable4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSingleActivity.startFrom(getActivity(), 4);
            }
        });
        tv_lable5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSingleActivity.startFrom(getActivity(), 5);
            }
        });

        // Must be found here, because onResume, onStop and onDestroyView all call into it.
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview playback follows the fragment: it resumes here and pauses in onStop rather than
        // in onPause.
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
        // Released together with the view. The preview buttons on banners and grid cells call
        // luxGiftView, so they depend on this view being alive.
        luxGiftView.release();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Order matters here. The adapters must already be bound to the empty lists before
        // queryAllHorse fills them, because the response handler writes into those same list
        // objects and onHorseListChange only notifies the adapters.
        initHorseList();
        queryAllHorse();
    }


    private void initHorseList() {
        // Loads the stored prop config into App; the return value is not kept here.
        App.getApp().getPropConfigFromPreference();
        mHorses = new ArrayList<>();
        mGroupAdapter = new GroupAdapter(getActivity(), mHorses);
        // Three columns per grid, which matches the divide-by-3 row count in onHorseListChange.
        GridLayoutManager viewManager = new GridLayoutManager(getActivity(), 3);
        rv_zuojia.setLayoutManager(viewManager);
        rv_zuojia.setAdapter(mGroupAdapter);
        rv_zuojia.setHasFixedSize(true);
        // With nested scrolling off, the grid scrolls with its parent instead of by itself, so its
        // full height is set explicitly once items arrive.
        rv_zuojia.setNestedScrollingEnabled(false);

        mHorses2 = new ArrayList<>();
        mGroupAdapter2 = new GroupAdapter2(getActivity(), mHorses2);
        GridLayoutManager viewManager2 = new GridLayoutManager(getActivity(), 3);
        rv_zuojia2.setLayoutManager(viewManager2);
        rv_zuojia2.setAdapter(mGroupAdapter2);
        rv_zuojia2.setHasFixedSize(true);
        rv_zuojia2.setNestedScrollingEnabled(false);

        mHorses3 = new ArrayList<>();
        mGroupAdapter3 = new GroupAdapter3(getActivity(), mHorses3);
        GridLayoutManager viewManager3 = new GridLayoutManager(getActivity(), 3);
        rv_zuojia3.setLayoutManager(viewManager3);
        rv_zuojia3.setAdapter(mGroupAdapter3);
        rv_zuojia3.setHasFixedSize(true);
        rv_zuojia3.setNestedScrollingEnabled(false);

        mHorses4 = new ArrayList<>();
        haoMaAdapter = new HaoMaAdapter(getActivity(), mHorses4);
        GridLayoutManager viewManager4 = new GridLayoutManager(getActivity(), 3);
        rv_zuojia4.setLayoutManager(viewManager4);
        rv_zuojia4.setAdapter(haoMaAdapter);
        rv_zuojia4.setHasFixedSize(true);
        rv_zuojia4.setNestedScrollingEnabled(false);


        mHorses5 = new ArrayList<>();
        mGroupAdapter5 = new GroupAdapter5(getActivity(), mHorses5);
        GridLayoutManager viewManager5 = new GridLayoutManager(getActivity(), 3);
        rv_zuojia5.setLayoutManager(viewManager5);
        rv_zuojia5.setAdapter(mGroupAdapter5);
        rv_zuojia5.setHasFixedSize(true);
        rv_zuojia5.setNestedScrollingEnabled(false);

    }


    private void queryAllHorse() {
        // A single GET with no parameters, sent to this fixed path under NetConfig.HOST.
        String url = NetConfig.HOST + "v2/yindex/prop?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // On failure no list is filled, and the object posted is zuoJiaListData instead of
                // a DaoJuTuiJianBean.
                EventBus.getDefault().post(zuoJiaListData);
            }

            @Override
            public void onHttpSuccess(final String result) {
                try {
                    Gson gson = new Gson();
                    // Any parse or null error inside this try is swallowed. The event below is
                    // posted anyway, so the page refreshes with whatever the lists hold at that
                    // point.
                    responseresult = gson.fromJson(result, DaoJuTuiJianBean.class);
                    // The lists and banners change only when api_code is 200. Otherwise the banner
                    // fields keep their initial empty lists.
                    if (responseresult.getApi_code() == 200) {
                        // These casts assume Gson deserialised the lists as ArrayList. If a list
                        // is absent, mAdvs or mAdvs2 becomes null and the size checks in
                        // onHorseListChange would throw.
                        mAdvs = (ArrayList<DaoJuTuiJianBean.DataBeanX.TopBannerBean>) responseresult.getData().getTop_banner();
                        mAdvs2 = (ArrayList<DaoJuTuiJianBean.DataBeanX.BannerBean>) responseresult.getData().getBanner();
                        // Only the car list is cleared before filling; the other four lists are
                        // added to as they are.
                        mHorses.clear();
                        if (responseresult.getData().getList().size() > 0) {
                            for (int i = 0; i < responseresult.getData().getList().size(); i++) {
                                // Each group goes into one grid list according to its key. Unknown
                                // keys are skipped, and two groups with the same key are joined
                                // end to end. A null key makes the switch throw, which the catch
                                // below absorbs.
                                switch (responseresult.getData().getList().get(i).getKey()) {
                                    case "car"://座驾
                                        mHorses.addAll(responseresult.getData().getList().get(i).getList());
                                        break;
                                    case "head"://头像
                                        mHorses2.addAll(responseresult.getData().getList().get(i).getList());
                                        break;
                                    case "title"://称谓
                                        mHorses3.addAll(responseresult.getData().getList().get(i).getList());
                                        break;
                                    case "lianghao"://靓号
                                        mHorses4.addAll(responseresult.getData().getList().get(i).getList());
                                        break;
                                    case "bubble"://气泡
                                        mHorses5.addAll(responseresult.getData().getList().get(i).getList());
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // The posted bean is a new, empty instance. It only triggers onHorseListChange,
                // which reads the fragment's fields instead of this object.
                EventBus.getDefault().post(new DaoJuTuiJianBean());
            }
        });
    }


    /**
     * Ends the EventBus subscription opened in onCreate, before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers this event on the main thread, whichever thread the HTTP callback
     * posted from. The parameter shadows the responseresult field and is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(DaoJuTuiJianBean responseresult) {
        dismissProgress();
        // Each banner adapter is created on the first event only; later events just call
        // notifyDataSetChanged on it.
        if (mAdvAdapter == null) {
            // Integer division happens first. A 1080-pixel-wide screen gives 1080 / 345 = 3, then
            // 3 * 86 = 258 pixels of banner height.
            cb_adv.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 345 * 86;
            mAdvAdapter = new AdvBannerAdapter(getContext(), mAdvs);
            cb_adv.setAdapter(mAdvAdapter);
            // A single page hides the indicator and neither loops nor auto-turns. Any other count,
            // zero included, shows the indicator, loops and turns every 5000 ms.
            if (mAdvs.size() == 1) {
                cb_adv.setPageIndicatorVisible(false);
            } else {
                cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                cb_adv.setPageIndicatorVisible(true);
                cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                cb_adv.setCanLoop(true);
                cb_adv.startTurning(5000L);
            }
        } else {
            mAdvAdapter.notifyDataSetChanged();
        }

        if (mAdvAdapter2 == null) {
            // Fixed height: 326 dp converted to pixels.
            cb_adv2.getLayoutParams().height = DisplayUtil.dip2px(326, getContext());
            mAdvAdapter2 = new AdvBannerAdapter2(getContext(), mAdvs2);
            cb_adv2.setAdapter(mAdvAdapter2);
            if (mAdvs2.size() == 1) {
                cb_adv2.setPageIndicatorVisible(false);
            } else {
                cb_adv2.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                cb_adv2.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                cb_adv2.setPageIndicatorVisible(true);
                cb_adv2.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs2.size());
                cb_adv2.setCanLoop(true);
                cb_adv2.startTurning(5000L);
            }
        } else {
            mAdvAdapter2.notifyDataSetChanged();
        }

        // Grid height is the row count times 162 dp, with rows = size / 3, plus one when there is
        // a remainder. For example, 7 items give 7 / 3 + 1 = 3 rows and 6 items give 2 rows. An
        // empty list hides the whole section instead.
        if (mHorses.size() > 0) {
            if (mHorses.size() % 3 == 0) {
                rv_zuojia.getLayoutParams().height = mHorses.size() / 3 * DisplayUtil.dip2px(162, getContext());
            } else {
                rv_zuojia.getLayoutParams().height = (mHorses.size() / 3 + 1) * DisplayUtil.dip2px(162, getContext());
            }
            mGroupAdapter.notifyDataSetChanged();
            rl_zuojia.setVisibility(View.VISIBLE);
        } else {
            rl_zuojia.setVisibility(View.GONE);
        }

        if (mHorses2.size() > 0) {
            if (mHorses2.size() % 3 == 0) {
                rv_zuojia2.getLayoutParams().height = mHorses2.size() / 3 * DisplayUtil.dip2px(162, getContext());
            } else {
                rv_zuojia2.getLayoutParams().height = (mHorses2.size() / 3 + 1) * DisplayUtil.dip2px(162, getContext());
            }
            mGroupAdapter2.notifyDataSetChanged();
            rl_touxiangquan.setVisibility(View.VISIBLE);
        } else {
            rl_touxiangquan.setVisibility(View.GONE);
        }

        if (mHorses3.size() > 0) {
            if (mHorses3.size() % 3 == 0) {
                rv_zuojia3.getLayoutParams().height = mHorses3.size() / 3 * DisplayUtil.dip2px(162, getContext());
            } else {
                rv_zuojia3.getLayoutParams().height = (mHorses3.size() / 3 + 1) * DisplayUtil.dip2px(162, getContext());
            }
            mGroupAdapter3.notifyDataSetChanged();
            rl_chengwei.setVisibility(View.VISIBLE);
        } else {
            rl_chengwei.setVisibility(View.GONE);
        }

        // The lianghao grid uses the same 162 dp row height and three-per-row rule as the other
        // grids.
        if (mHorses4.size() > 0) {
            if (mHorses4.size() % 3 == 0) {
                rv_zuojia4.getLayoutParams().height = mHorses4.size() / 3 * DisplayUtil.dip2px(162, getContext());
            } else {
                rv_zuojia4.getLayoutParams().height = (mHorses4.size() / 3 + 1) * DisplayUtil.dip2px(162, getContext());
            }
            haoMaAdapter.notifyDataSetChanged();
            rl_lianghao.setVisibility(View.VISIBLE);
        } else {
            rl_lianghao.setVisibility(View.GONE);
        }

        // The bubble section follows the same sizing rule and hides itself when it has no items.
        if (mHorses5.size() > 0) {
            if (mHorses5.size() % 3 == 0) {
                rv_zuojia5.getLayoutParams().height = mHorses5.size() / 3 * DisplayUtil.dip2px(162, getContext());
            } else {
                rv_zuojia5.getLayoutParams().height = (mHorses5.size() / 3 + 1) * DisplayUtil.dip2px(162, getContext());
            }
            mGroupAdapter5.notifyDataSetChanged();
            rl_qipao.setVisibility(View.VISIBLE);
        } else {
            rl_qipao.setVisibility(View.GONE);
        }
    }


    private void showPayTip() {
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            // The tip text is read from the app config only when the dialog is first created;
            // later calls reuse that text.
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }

}
