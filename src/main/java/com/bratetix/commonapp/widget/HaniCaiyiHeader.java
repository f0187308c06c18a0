/*
 * Builds the header that sits above a list: it inflates one layout and fills three sections from
 * data passed to the listener that onGetDatas returns. The sections are a two-column grid of live
 * items, a horizontal row of live items that keeps scrolling, and an ad banner. Each constructor
 * records the screen width in pixels and then calls setView, which looks up the section views, so
 * the listener callbacks can fill them later. The callbacks keep the lists and adapters in this
 * header's fields and hide any section whose list is empty. Tapping an item opens a live room, a
 * user profile, an identity screen, a browser or a WebActivity, depending on the item's fields.
 */
package com.bratetix.commonapp.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.message.event.HuanYiHuan;
import com.bratetix.commonapp.module.message.event.MoreToDiHuang;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.MyRecyclerView2;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class HaniCaiyiHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Column count of the top grid; showItemGrid sizes each cover to half the screen width, so
     * this must stay 2 for the cells to fit side by side.
     */
    private final int mHotGriSpan = 2;
    private GridLayoutManager mHotGriLayoutM;
    private TopAdapter topAdapter;
    private MyRecyclerView rv_tops;
    private ArrayList<LiveItem> topList;
    private JiazuAdapter jiazuAdapter;
    private MyRecyclerView2 rv_jiazu;
    private ArrayList<LiveItem> jiazuList;
    private LinearLayout ll_jiazu;
    /**
     * Chooses in TopAdapter between binding a cell from data and stretching it to the size of
     * rv_tops; it starts true and no method of this class changes it.
     */
    private boolean haveListData = true;
    private RelativeLayout rl_xinyan;
    /**
     * Display width in pixels, read once in the constructor; it is the basis for the square size
     * of the grid covers.
     */
    private int headerWidth;
    private ConvenientBanner cb_adv;
    private AdvBannerAdapter advAdapter;
    private ArrayList<AdvItem> mAdvs;
    private RelativeLayout advRL;
    /**
     * Title shown for grid items whose showtitle is empty; it is filled once in setView.
     */
    private String defaultTitle;
    private Context mContext;


    public HaniCaiyiHeader(Context context) {
        super(context);
        mContext = context;
        // All three constructors do the same steps. headerWidth is set before setView so it is
        // ready before any item is bound. Inflating with this as root attaches the layout to the
        // header and returns the header itself, so the lookups in setView search the inflated
        // children.
        headerWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
        setView(LayoutInflater.from(context).inflate(R.layout.fragment_recom_yanzhi_header, this));
    }

    public HaniCaiyiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        headerWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
        setView(LayoutInflater.from(context).inflate(R.layout.fragment_recom_yanzhi_header, this));
    }

    public HaniCaiyiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        headerWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
        setView(LayoutInflater.from(context).inflate(R.layout.fragment_recom_yanzhi_header, this));
    }

    private void setView(View view) {
        // Full width and wrap-content height, so the header spans its parent and grows with
        // whichever sections are visible.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The app config title is used first; the string resource is the fallback when it is null
        // or empty.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
        // Made once and reused; onToprec sets it on rv_tops only the first time an adapter is
        // created.
        mHotGriLayoutM = new GridLayoutManager(mContext, mHotGriSpan);
        //recom_yanzhi_header页面初始化
        topList = new ArrayList<>();
        // These empty lists are placeholders. Each callback replaces the field with the list it
        // receives rather than adding to it.
        jiazuList = new ArrayList<>();
        mAdvs = new ArrayList<>();
        rl_xinyan = view.findViewById(R.id.rl_xinyan);
        rv_tops = view.findViewById(R.id.rv_tops);
        rv_jiazu = view.findViewById(R.id.rv_jiazu);
        ll_jiazu = view.findViewById(R.id.ll_jiazu);
        advRL = view.findViewById(R.id.advRL);
        cb_adv = view.findViewById(R.id.cb_adv);
    }

    /**
     * Each call returns a new listener, and every instance writes into this header's shared
     * fields. The three lifecycle callbacks do nothing.
     */
    public YanzhiPullListener onGetDatas() {
        return new YanzhiPullListener() {
            @Override
            public void onToprec(ArrayList<LiveItem> toprecList) {
                // The field takes the incoming reference even when it is null or empty. In that
                // case no adapter is set, so the grid keeps showing the last adapter it had.
                topList = toprecList;
                if (topList != null && topList.size() != 0) {
                    // Both branches build a new adapter for the new list. Only the first one also
                    // turns off item animations and sets the grid layout manager.
                    if (topAdapter != null) {
                        topAdapter = new TopAdapter(mContext, topList);
                        rv_tops.setAdapter(topAdapter);
                    } else {
                        topAdapter = new TopAdapter(mContext, topList);
                        rv_tops.setItemAnimator(null);
                        rv_tops.setLayoutManager(mHotGriLayoutM);
                        rv_tops.setAdapter(topAdapter);
                    }
                }
            }

            @Override
            public void onJiaZu(ArrayList<LiveItem> jiazuListxx) {
                jiazuList = jiazuListxx;
                // A null or empty list hides the whole ll_jiazu section. A non-empty list shows it
                // again.
                if (jiazuList == null || jiazuList.size() == 0) {
                    ll_jiazu.setVisibility(View.GONE);
                } else {
                    ll_jiazu.setVisibility(View.VISIBLE);
                    if (jiazuAdapter != null) {
                        jiazuAdapter = new JiazuAdapter(mContext, jiazuList, true);
                        rv_jiazu.setAdapter(jiazuAdapter);
                    } else {
                        jiazuAdapter = new JiazuAdapter(mContext, jiazuList, true);
                        // The horizontal layout manager is set and start() is called only when the
                        // first adapter is attached. Later lists just swap the adapter.
                        rv_jiazu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        rv_jiazu.setAdapter(jiazuAdapter);
                        rv_jiazu.start();
                    }
                }
            }

            @Override
            public void onAD(ArrayList<AdvItem> advlist) {
                mAdvs = advlist;
                //------------banner-----------------
                if (mAdvs == null || mAdvs.size() == 0) {
                    advRL.setVisibility(View.GONE);
                } else {
                    // Indicator and looping setup runs only for the first non-empty list. Later
                    // lists only replace the adapter. Example: a first list of 3 ads gets a 3-dot
                    // indicator and turning, and a later list of 1 ad keeps those settings.
                    if (advAdapter == null) {
                        advRL.setVisibility(View.VISIBLE);
                        advAdapter = new AdvBannerAdapter(getContext(), mAdvs);
                        cb_adv.setAdapter(advAdapter);

                        // With a single ad, the indicator is hidden and no looping or turning is
                        // started.
                        if (mAdvs.size() == 1) {
                            cb_adv.setPageIndicatorVisible(false);
                        } else {
                            cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                            cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//默认位于底部居中
                            cb_adv.setPageIndicatorVisible(true);
                            cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                            cb_adv.setCanLoop(true);
                            // 5000 is passed to the banner as the turning interval; this runs only
                            // for lists of two or more ads.
                            cb_adv.startTurning(5000);
                        }
                        // Called after setAdapter so the banner picks up the list it was just
                        // given.
                        advAdapter.notifyDataSetChanged();
                    } else {
                        advRL.setVisibility(View.VISIBLE);
                        advAdapter = new AdvBannerAdapter(getContext(), mAdvs);
                        cb_adv.setAdapter(advAdapter);
                        advAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onVisible() {

            }

            @Override
            public void onInVisible() {

            }

            @Override
            public void onRelease() {

            }
        };
    }

    /**
     * Turns two view ids into EventBus events for whichever subscribers are registered; clicks on
     * any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_huanyihuan) {//换一换
            EventBus.getDefault().post(new HuanYiHuan());
        } else if (i == R.id.ll_more) {//更多
            EventBus.getDefault().post(new MoreToDiHuang());
        }
    }

    /**
     * Adapter for the two-column grid: createItemView inflates each cell, and afterBindViewHolder
     * fills it through showItemGrid.
     */
    private class TopAdapter extends BaseAdapter<TopHolder, LiveItem> {

        public TopAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_recom_xinyan_grid, parent, false);
        }

        @Override
        protected TopHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopHolder holder, int position) {
            if (haveListData) {
                LiveItem item = null;
                // A position outside the list is caught and the holder is left as it was last
                // bound, instead of crashing the list.
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                // A null entry is skipped, which also avoids reading anchor from it.
                if (item != null) {
                    User user = item.anchor;
                    showItemGrid(position, holder, item, user);
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_tops.getHeight();
                holder.itemView.getLayoutParams().width = rv_tops.getWidth();
            }
        }
    }

    /**
     * Caches the child views of item_recom_xinyan_grid once per cell so binding does not search
     * the view tree again. showItemGrid writes the location through tv_location1.
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;
        public TextView tv_hani_hot_reli;
        private ImageView iv_xiuxizhong;
        private LevelView ivLevel;
        TextureView videoview;
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        private TextView tv_title;
        private ImageView iv_gender;
        private BiaoQianView bqview1;
        private LevelView levelView;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public BiaoQianView bqview;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private TextView tv_type;
        private TextView tv_location1;
        private TextView tvname;
        private ImageView iv_pk;
        private ImageView iv_tuijian;
        private TextView tv_show_lb;
        private ImageView chenghao;

        public TopHolder(View itemView) {
            super(itemView);
            rl_reli = itemView.findViewById(R.id.rl_reli);
            iv_relibg = itemView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli = itemView.findViewById(R.id.tv_hani_hot_reli);

            iv_xiuxizhong = itemView.findViewById(R.id.iv_xiuxizhong);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            videoview = itemView.findViewById(R.id.videoview);
            coverRL = itemView.findViewById(R.id.coverRL);
            coverRL = itemView.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            bqview1 = itemView.findViewById(R.id.bqview1);
            levelView = itemView.findViewById(R.id.levelView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            userRL = itemView.findViewById(R.id.userRL);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_location = itemView.findViewById(R.id.tv_location);
            numLL = itemView.findViewById(R.id.numLL);
            tv_num = itemView.findViewById(R.id.tv_num);
            bqview = itemView.findViewById(R.id.bqview);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);
        }
    }

    /**
     * Click handler bound to one grid item. An empty endtime opens the live room, passing
     * anchor.haoma as "roomnumber". A non-empty endtime opens the anchor's profile by anchor.id.
     * userRL and userLL always open the profile.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.coverRL) {
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (i == R.id.iv_cover) {
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (i == R.id.userRL || i == R.id.userLL) {
                UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
            }
        }
    }

    /**
     * Adapter for the horizontal row. getItemCount reports Integer.MAX_VALUE so the row seems
     * endless, and positions wrap around the real list by modulo. Example: with 3 items, position
     * 7 maps to 7 % 3 = 1, the second item. It reads jiazuList from the header, which is the same
     * list passed in by onJiaZu.
     */
    public class JiazuAdapter extends BaseAdapter<JiazuHolder, LiveItem> {
        /**
         * When true, each non-null item shows ivNewAnchor; onJiaZu always passes true.
         */
        boolean isNewAnchor = false;

        public JiazuAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        public JiazuAdapter(Context context, ArrayList<LiveItem> data, boolean isNewAnchor) {
            super(context, data);
            this.isNewAnchor = isNewAnchor;
        }

        @Override
        protected JiazuHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // The layout item_home_recomment2 is inflated here, and the itemView argument is
            // replaced before the holder is built.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_recomment2, parent, false);
            return new JiazuHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(JiazuHolder holder, final int position) {
            LiveItem item;
            try {
                // If jiazuList is later replaced by an empty or null list, the modulo or size call
                // throws, the catch returns, and the holder keeps its previous content.
                item = getItem(position % jiazuList.size());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Each cell is fixed at a 100dp square, whatever the original layout size.
            holder.itemView.getLayoutParams().height = DisplayUtil.dip2px(100f, HaniCaiyiHeader.this.mContext);
            holder.itemView.getLayoutParams().width = DisplayUtil.dip2px(100f, HaniCaiyiHeader.this.mContext);

            // A null entry shows a placeholder. All five cases load the same drawable, and for an
            // index of 5 or more no case matches, so the image view keeps what it last showed.
            if (item == null) {
                holder.ivNewAnchor.setVisibility(View.GONE);
                int xx = position % jiazuList.size();
                switch (xx) {
                    case 0:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1)
                                .dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 1:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1)
                                .dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 2:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1)
                                .dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 3:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1)
                                .dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 4:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1)
                                .dontAnimate().into(holder.iv_name_horse);
                        break;
                }
                holder.tv_name_horse.setText("");
            } else {
                holder.ivNewAnchor.setVisibility(isNewAnchor ? View.VISIBLE : View.GONE);
                holder.tv_name_horse.setText(item.anchor.nickname);
                ImageUtil.showUrl(getContext(), holder.iv_name_horse, NetConfig.getImageUrl(item.anchor.live_banner));
            }

            holder.tv_location.setText("");

            // The listener captures this binding's item. If item or its anchor is null, the
            // exception is caught and nothing opens.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", item.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Makes the row effectively unbounded; real data comes from the modulo mapping in
         * afterBindViewHolder.
         */
        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Views of one row cell; coverRL is read from the id coverRL1 in this layout.
     */
    private class JiazuHolder extends RecyclerView.ViewHolder {
        public ImageView iv_name_horse;
        public ImageView iv_pk;
        public ImageView chenghao;
        public ImageView iv_tuijian;
        public TextView tv_name_horse;
        public TextView tv_location;
        public LevelView ivLevel;
        public View ivNewAnchor;
        public TextView tv_num;
        public LinearLayout bg_name;
        private RelativeLayout coverRL;


        public JiazuHolder(View itemView) {
            super(itemView);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            ivNewAnchor = itemView.findViewById(R.id.ivNewAnchor);
            coverRL = itemView.findViewById(R.id.coverRL1);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_name_horse = itemView.findViewById(R.id.iv_name_horse);
            chenghao = itemView.findViewById(R.id.chenghao);
            tv_name_horse = itemView.findViewById(R.id.tv_name_horse);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_num = itemView.findViewById(R.id.tv_num);
            bg_name = itemView.findViewById(R.id.bg_name);
        }
    }

    /**
     * Walks from a context to the Activity behind it. An Activity is returned as is. Application
     * and Service contexts return null. Other ContextWrappers are unwrapped through getBaseContext
     * until an Activity appears or the context is no longer a wrapper. Example: a
     * ContextThemeWrapper around an Activity is unwrapped once.
     */
    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (!(context instanceof Application) && !(context instanceof Service)
                && context instanceof ContextWrapper) {
            // 沿 ContextWrapper 逐层取 baseContext，直到找到 Activity
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
            }

        }
        return activity;
    }

    /**
     * Fills one grid cell from item and its anchor. The cover is made square with side headerWidth
     * / 2 minus 10dp. Example: on a 1080 px screen where 10dp is 30 px, the side is 540 - 30 = 510
     * px.
     */
    private void showItemGrid(int position, TopHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        layoutParams.width = (headerWidth / 2 - DisplayUtil.dip2px(10f, getContext()));
        layoutParams.height = (headerWidth / 2 - DisplayUtil.dip2px(10f, getContext()));
        holder.coverRL.setLayoutParams(layoutParams);
        // Only is_live == 1 hides iv_xiuxizhong; any other value shows it.
        if (item.is_live == 1) {
            holder.iv_xiuxizhong.setVisibility(View.GONE);
        } else {
            holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
        }
        //是否显示标签 并设置标签文字
        if (TextUtils.isEmpty(item.catename)) {
            // An empty catename hides the label, so a recycled cell does not keep the previous
            // item's text.
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);
        }

        //设置性别
        if ("1".equals(user.gender)) {//1代表男
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {//其余显示女
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        //设置等级
        holder.ivLevel.setLevel2(user.starlevel);
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(item.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        // Falls back to defaultTitle when showtitle is null or empty.
        holder.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);
        holder.tvname.setText(user.nickname);

        // The four branches cover every combination of is_pk and is_dhtj, each compared with 1, so
        // both badges are set on every bind.
        if (item.is_pk == 1 && item.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (item.is_dhtj == 1) {
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);
        } else if (item.is_pk == 1) {
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }

        // This runs after the badge step on purpose: a title image hides iv_tuijian even when
        // is_dhtj set it visible.
        if (!"".equals(item.chenghao_img) && item.chenghao_img != null) {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.GONE);
        }

        // A new listener is made per bind, so a recycled cell always opens the item it currently
        // shows.
        holder.iv_cover.setOnClickListener(new ItemClickListener(item));
        holder.userLL.setOnClickListener(new ItemClickListener(item));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        // An empty location shows the default failure string.
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }


    }

    /**
     * Holds the single image view of one banner page.
     */
    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Banner adapter for ads: each page shows the ad image, and a tap opens the target that the
     * item's fields select.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        /**
         * This overrides the whole bind step. An out-of-range position is caught and the page is
         * left unbound.
         */
        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            AdvItem item;
            try {
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For this ad, users who are verified or being verified go to
                    // IdentingActivity, and everyone else goes to IdentityActivity.
                    if (item.rank == 9) {//实名认证广告
                        if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                            IdentingActivity.startFrom(HaniCaiyiHeader.this.mContext, null);
                        } else {
                            IdentityActivity.startFrom(HaniCaiyiHeader.this.mContext, null);
                        }
                    } else if ("browser".equals(item.app_open)) {
                        HaniCaiyiHeader.this.mContext.startActivity(IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token)));
                    } else {
                        // Any other app_open value opens WebActivity. The URL includes the token,
                        // while "shareurl" carries the URL without it.
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                        intent.putExtra("title", item.title);
                        intent.putExtra("sharepic", NetConfig.getImageUrl(item.banner));
                        intent.putExtra("shareurl", item.url);
                        WebActivity.startFrom(getContext(), intent);

                    }

                }
            });
        }
    }

}
