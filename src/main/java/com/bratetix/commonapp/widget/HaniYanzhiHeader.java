/*
 * Builds a header view that inflates one layout and fills three sections from lists delivered
 * through a YanzhiPullListener: a two-column grid of live items, a horizontal strip that wraps
 * around its list, and an image banner. A caller gets the listener from onGetDatas and passes it
 * results. Each callback stores the new list and, when the list is non-empty, attaches a newly
 * built adapter to the matching view; an empty or null list hides the strip or banner section.
 * Grid and strip taps open a live room or a user page, and banner taps route by the item's rank
 * and app_open fields. headerWidth is captured once at construction and sizes the grid covers.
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

/**
 * As a click listener, onClick reacts to only two view ids, posting one EventBus event for each;
 * any other id does nothing.
 */
public class HaniYanzhiHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from the constructor and used for dp conversion, adapter construction and the banner's
     * activity launches.
     */
    private Context mContext;
    /**
     * Built once in setView and attached to rv_tops only on the first non-empty grid result; later
     * results reuse it.
     */
    private GridLayoutManager mHotGriLayoutM;
    private ArrayList<LiveItem> topList;
    /**
     * Also read by JiazuAdapter while binding, for its modulo, so onJiaZu assigns it together with
     * the adapter built from the same list.
     */
    private ArrayList<LiveItem> jiazuList;
    private RelativeLayout rl_xinyan;
    private MyRecyclerView rv_tops;

    private MyRecyclerView2 rv_jiazu;
    private LinearLayout ll_jiazu;

    private TopAdapter topAdapter;

    private JiazuAdapter jiazuAdapter;
    /**
     * Starts true, which selects the full bind in TopAdapter; when false, each grid cell is
     * stretched to the size of rv_tops instead.
     */
    private boolean haveListData = true;

    private RelativeLayout advRL;
    private ConvenientBanner cb_adv;
    private ArrayList<AdvItem> mAdvs;
    private AdvBannerAdapter advAdapter;
    /**
     * Screen width in pixels, not the measured width of this view. showItemGrid derives cover
     * sizes from it, so a rotation after construction keeps the old value.
     */
    private int headerWidth;

    /**
     * Title shown for a grid item whose showtitle is null or empty.
     */
    private String defaultTitle;
    /**
     * Grid column count; the cover size in showItemGrid, half of headerWidth, assumes these two
     * columns.
     */
    private final int mHotGriSpan = 2;

    /**
     * Each of the three constructors follows the same steps: store the context, read the screen
     * width, inflate the layout into this view, then call setView.
     */
    public HaniYanzhiHeader(Context context) {
        super(context);
        this.mContext = context;
        headerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's views as children of this LinearLayout, so
        // the returned view is this header and findViewById in setView searches it.
        View convertView = inflater.inflate(R.layout.fragment_recom_yanzhi_header, this);
        setView(convertView);
    }

    public HaniYanzhiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        headerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.fragment_recom_yanzhi_header, this);
        setView(convertView);
    }

    public HaniYanzhiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        headerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.fragment_recom_yanzhi_header, this);
        setView(convertView);
    }

    /**
     * Replaces any layout params given from XML with match-parent width and wrap-content height.
     * It then fixes the default title, creates empty lists and looks up the section views.
     */
    private void setView(View convertView) {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Read once here; a later change to the app config does not update defaultTitle.
        String default_show_title = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(default_show_title)) {
            this.defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        } else {
            this.defaultTitle = default_show_title;
        }

        // Built once here and handed to rv_tops the first time a grid list arrives.
        this.mHotGriLayoutM = new GridLayoutManager(mContext, mHotGriSpan);
        this.topList = new ArrayList<>();
        this.jiazuList = new ArrayList<>();
        this.mAdvs = new ArrayList<>();
        rl_xinyan = convertView.findViewById(R.id.rl_xinyan);
        rv_tops= convertView.findViewById(R.id.rv_tops);
        rv_jiazu=convertView.findViewById(R.id.rv_jiazu);
        ll_jiazu=convertView.findViewById(R.id.ll_jiazu);
        advRL = convertView.findViewById(R.id.advRL);
        cb_adv = convertView.findViewById(R.id.cb_adv);
    }

    /**
     * Each call returns a new listener, but every listener writes the same fields and views of
     * this header. Because the callbacks change views, they must run on the main thread.
     */
    public YanzhiPullListener onGetDatas() {
        return new YanzhiPullListener() {
            @Override
            public void onToprec(ArrayList<LiveItem> list) {
                // A later list gets a new adapter, as the adapter keeps the list it was built with.
                // An empty or null result leaves the previous grid unchanged.
                topList = list;
                if (topList == null || topList.size() == 0) {
                } else {
                    if (topAdapter != null) {
                        topAdapter = new TopAdapter(mContext, topList);
                        rv_tops.setAdapter(topAdapter);
                    } else {
                        // The first attach also clears the item animator and sets the two-column
                        // grid manager; later lists only replace the adapter.
                        topAdapter = new TopAdapter(mContext, topList);
                        rv_tops.setItemAnimator(null);
                        rv_tops.setLayoutManager(mHotGriLayoutM);
                        rv_tops.setAdapter(topAdapter);
                    }
                }
            }


            @Override
            public void onJiaZu(ArrayList<LiveItem> list) {

                // The adapter keeps the list it was built with, so a later list gets a new adapter
                // and the modulo in the bind step uses the size of the list it shows.
                jiazuList = list;
                if (jiazuList == null || jiazuList.size() == 0) {
                    // The old adapter stays attached while the section is hidden.
                    ll_jiazu.setVisibility(View.GONE);
                } else {
                    ll_jiazu.setVisibility(View.VISIBLE);
                    if (jiazuAdapter != null) {
                        // Passing true makes every non-null strip item show the new-anchor badge.
                        jiazuAdapter = new JiazuAdapter(mContext, jiazuList, true);
                        rv_jiazu.setAdapter(jiazuAdapter);
                    } else {
                        jiazuAdapter = new JiazuAdapter(mContext, jiazuList, true);
                        // Horizontal and not reversed, so the strip scrolls left to right starting
                        // at position 0.
                        rv_jiazu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        rv_jiazu.setAdapter(jiazuAdapter);
                        // start() is called once, when the strip adapter is first attached; later
                        // lists swap in a new adapter.
                        rv_jiazu.start();
                    }
                }

            }

            @Override
            public void onAD(ArrayList<AdvItem> list) {

                // A later list gets a new banner adapter, with indicators, looping and turning set
                // again for its size.
                mAdvs = list;

                if (mAdvs == null || mAdvs.size() == 0) {

                    // Only the wrapper advRL is hidden, which hides the banner with it.
                    advRL.setVisibility(View.GONE);

                } else {
                    // First banner list: show the section, attach the adapter and set up the
                    // indicators for the list size.
                    if (advAdapter == null) {
                        advRL.setVisibility(View.VISIBLE);
                        advAdapter = new AdvBannerAdapter(getContext(), mAdvs);
                        cb_adv.setAdapter(advAdapter);
                        // With one item the indicators stay hidden and neither looping nor
                        // auto-turning is started; with two or more the banner loops and turns
                        // every 5000 ms.
                        if (mAdvs.size() == 1) {
                            cb_adv.setPageIndicatorVisible(false);
                        } else {
                            cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                            cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            cb_adv.setPageIndicatorVisible(true);
                            // The indicator array gives two drawables, and the page count is the
                            // number of banner items.
                            cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                            cb_adv.setCanLoop(true);
                            cb_adv.startTurning(5000L);
                        }
                        // Asks the new adapter to redraw its pages after it has been attached to
                        // cb_adv.
                        advAdapter.notifyDataSetChanged();
                    } else {
                        advRL.setVisibility(View.VISIBLE);
                        advAdapter = new AdvBannerAdapter(getContext(), mAdvs);
                        cb_adv.setAdapter(advAdapter);
                        // Later lists set indicator visibility straight from the size; a list of 3
                        // shows indicators and restarts looping and turning.
                        cb_adv.setPageIndicatorVisible(mAdvs.size() > 1);
                        cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                        if (mAdvs.size() > 1) {
                            cb_adv.setCanLoop(true);
                            cb_adv.startTurning(5000L);
                        }
                        advAdapter.notifyDataSetChanged();
                    }

                }

            }


            // This callback and the two visibility callbacks below do nothing in this header.
            @Override
            public void onRelease() {

            }

            @Override
            public void onVisible() {
            }

            @Override
            public void onInVisible() {
            }
        };
    }


    /**
     * Grid adapter: inflates item_recom_xinyan_grid for each cell and hands binding to the outer
     * showItemGrid.
     */
    private class TopAdapter extends BaseAdapter<TopHolder, LiveItem> {


        public TopAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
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
        protected void afterBindViewHolder(final TopHolder holder, final int position) {

            if (haveListData) {
                LiveItem item;
                // A position outside the list is caught and logged, and the cell is left unbound.
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item == null) {
                    return;
                }
                // The anchor is passed as the user, and showItemGrid reads its fields without a
                // null check, so each item needs a non-null anchor.
                User user = item.anchor;
                showItemGrid(position, holder, item, user);

            } else {
                // rv_tops reports 0 for width and height before it is laid out, so a cell sized
                // here before layout gets zero size.
                holder.itemView.getLayoutParams().height = rv_tops.getHeight();
                holder.itemView.getLayoutParams().width = rv_tops.getWidth();
            }

        }
    }

    /**
     * Holds one item and routes a click by the id of the clicked view. showItemGrid attaches it to
     * iv_cover and userLL.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.coverRL
                    || vid == R.id.iv_cover) {
                // When endtime is null or empty the cover opens WatchLiveActivity with the room
                // number; otherwise it opens the anchor's user page.
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent intent = new Intent();
                    // WatchLiveActivity reads the room from the "roomnumber" extra, filled from
                    // anchor.haoma.
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (vid == R.id.userRL || vid == R.id.userLL) {
                UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
            }
        }
    }

    /**
     * Holds the views of one grid cell, looked up once per inflated item, so binding reuses them
     * without new lookups.
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;

        public TextView tv_hani_hot_reli;

        private RelativeLayout coverRL;
        TextureView videoview;
        private LinearLayout userLL;
        private ImageView  iv_xiuxizhong;
        private TextView tv_title;
        private ImageView iv_gender;//圖標
        private BiaoQianView bqview1;
        private LevelView ivLevel;// 級別
        private LevelView levelView;
        public AvatarView avatarView;// 头像相框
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
            iv_relibg= itemView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli= itemView.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong = itemView.findViewById(R.id.iv_xiuxizhong);
            ivLevel= itemView.findViewById(R.id.ivLevel);
            videoview= itemView.findViewById(R.id.videoview);
            coverRL= itemView.findViewById(R.id.coverRL);
            // coverRL is assigned twice from the same id; the second lookup returns the same view.
            coverRL= itemView.findViewById(R.id.coverRL);
            userLL= itemView.findViewById(R.id.userLL);
            tv_title= itemView.findViewById(R.id.tv_title);
            iv_gender= itemView.findViewById(R.id.iv_gender);
            bqview1= itemView.findViewById(R.id.bqview1);
            levelView= itemView.findViewById(R.id.levelView);
            avatarView= itemView.findViewById(R.id.avatarView);
            infoView= itemView.findViewById(R.id.infoView);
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
            // tv_location and tv_location1 both point to the view with id tv_location, and
            // showItemGrid writes the location through tv_location1.
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);
        }
    }

    /**
     * Banner adapter for ConvenientBanner; it overrides onBindViewHolder directly and sets each
     * page's image and tap handling.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {
        public AdvBannerAdapter(Context context, ArrayList<AdvItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup container, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, container, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final AdvHolder viewHolder, int position) {
            final AdvItem item;
            try {
                // A position outside the list is caught and logged, and the page is left unbound.
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrl(getContext(), viewHolder.iv_adv, NetConfig.getImageUrl(item.banner));

            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rank 9 means an identity page. A verified or verifying user gets
                    // IdentingActivity and anyone else gets IdentityActivity, and the return skips
                    // the URL handling below.
                    if (item.rank == 9) {
                        if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                            IdentingActivity.startFrom(HaniYanzhiHeader.this.mContext, null);
                        } else {
                            IdentityActivity.startFrom(HaniYanzhiHeader.this.mContext, null);
                        }
                        return;
                    }
                    // An app_open of "browser" opens the URL, with the user's token added through
                    // UrlHelper, in an external browser intent.
                    if ("browser".equals(item.app_open)) {
                        Intent doc = IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                        HaniYanzhiHeader.this.mContext.startActivity(doc);
                        return;
                    }

                    // Any other banner opens WebActivity. The "url" extra carries the token-added
                    // URL, while "shareurl" carries the plain item URL, so the shared link has no
                    // token.
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                    intent.putExtra("title", item.title);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(item.banner));
                    intent.putExtra("shareurl", item.url);
                    WebActivity.startFrom(getContext(), intent);
                }
            });
        }
    }

    /**
     * Handles taps on the ll_huanyihuan and ll_more views by posting HuanYiHuan or MoreToDiHuang
     * on the default EventBus for other components to receive.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_huanyihuan) {
            EventBus.getDefault().post(new HuanYiHuan());
        } else if (i == R.id.ll_more) {
            EventBus.getDefault().post(new MoreToDiHuang());
        }
    }

    /**
     * Adapter for the horizontal strip. It reports Integer.MAX_VALUE items and maps each position
     * onto the list by modulo, so the strip repeats endlessly; with 3 items, position 7 binds
     * index 7 % 3 = 1.
     */
    public class JiazuAdapter extends BaseAdapter<JiazuHolder, LiveItem> {
        /**
         * Only the three-argument constructor sets this; it decides whether non-null items show
         * ivNewAnchor.
         */
        boolean isNewAnchor = false;

        public JiazuAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        public JiazuAdapter(Context context, ArrayList<LiveItem> list, boolean checkNewAnchor) {
            super(context, list);
            this.isNewAnchor = checkNewAnchor;
    }


        @Override
        protected JiazuHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // Inflates item_home_recomment2 here and does not use the itemView argument.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_home_recomment2, parent, false);
            return new JiazuHolder(inflate);
        }

        @Override
        protected void afterBindViewHolder(JiazuHolder holder, int position) {
           final LiveItem item;
            try {
                // The modulo uses the outer jiazuList. If that list is empty the modulo throws,
                // which the catch logs before returning, so the cell stays unbound.
                item = getItem(position % jiazuList.size());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Every strip cell is forced to a 100 dp square, converted to pixels for the current
            // density.
            holder.itemView.getLayoutParams().height = DisplayUtil.dip2px(100, HaniYanzhiHeader.this.mContext);
            holder.itemView.getLayoutParams().width = DisplayUtil.dip2px(100, HaniYanzhiHeader.this.mContext);

            // For a null item the badge is hidden, the name is cleared and a fixed drawable is
            // loaded for indices 0 through 4; at index 5 or higher the image view keeps its
            // previous content.
            if (null == item) {
                holder.ivNewAnchor.setVisibility(View.GONE);
                switch (position % jiazuList.size()) {
                    case 0:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1).dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 1:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1).dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 2:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1).dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 3:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1).dontAnimate().into(holder.iv_name_horse);
                        break;
                    case 4:
                        Glide.with(getContext()).load(R.drawable.bg_hot_banner1).dontAnimate().into(holder.iv_name_horse);
                        break;
                }

                holder.tv_name_horse.setText("");
            } else {
                holder.ivNewAnchor.setVisibility(isNewAnchor ? View.VISIBLE : View.GONE);
                // Non-null items read anchor fields directly, so item.anchor must not be null
                // here.
                holder.tv_name_horse.setText(item.anchor.nickname);
                ImageUtil.showUrl(getContext(),
                        holder.iv_name_horse,
                        NetConfig.getImageUrl(item.anchor.live_banner));
            }
            // The location text is cleared on every bind.
            holder.tv_location.setText("");

            // Each bind attaches a new listener that captures this item. A failure while opening
            // the room, such as a null anchor, is caught and logged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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

        @Override
        public int getItemCount() {
            // The reported count is what makes the strip endless; the modulo in
            // afterBindViewHolder maps each position back to a real index.
            return Integer.MAX_VALUE;
        }
    }
    /**
     * Views of one strip cell, looked up once per inflated item_home_recomment2.
     */
    private class JiazuHolder extends RecyclerView.ViewHolder {

        public  ImageView iv_name_horse;
        public TextView tv_name_horse;
        public TextView tv_location;
        public TextView tv_num;
        public ImageView iv_pk;
        public LinearLayout bg_name;
        public LevelView ivLevel;// 級別
        public View ivNewAnchor;// 新主播标志
        public ImageView iv_tuijian;
        public ImageView chenghao;// 称号标签

        private RelativeLayout coverRL1;


        public JiazuHolder(View itemView) {
            super(itemView);
            this.ivLevel = itemView.findViewById(R.id.ivLevel);
            this.iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            this.ivNewAnchor = itemView.findViewById(R.id.ivNewAnchor);
            this.coverRL1 = itemView.findViewById(R.id.coverRL1);
            this.iv_pk = itemView.findViewById(R.id.iv_pk);
            this.iv_name_horse = itemView.findViewById(R.id.iv_name_horse);
            this.chenghao = itemView.findViewById(R.id.chenghao);
            this.tv_name_horse = itemView.findViewById(R.id.tv_name_horse);
            this.tv_location = itemView.findViewById(R.id.tv_location);
            this.tv_num = itemView.findViewById(R.id.tv_num);
            this.bg_name = itemView.findViewById(R.id.bg_name);
        }
    }
    /**
     * Built on the banner library's ViewHolder type, which AdvBannerAdapter's generic parameter
     * requires.
     */
    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = itemView.findViewById(R.id.iv_adv);
        }
    }
    /**
     * Binds one grid cell. The cover is a square of half the screen width minus 10 dp: on a 1080
     * px screen at density 3 that is 540 - 30 = 510 px on each side.
     */
    private void showItemGrid(int position, TopHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        lp.width = headerWidth / 2 - DisplayUtil.dip2px(10f, getContext());
        lp.height = headerWidth / 2 - DisplayUtil.dip2px(10f, getContext());
        holder.coverRL.setLayoutParams(lp);

        // An is_live of 1 hides iv_xiuxizhong; any other value shows it.
        if (item.is_live == 1) {
            holder.iv_xiuxizhong.setVisibility(View.GONE);
        } else {
            holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
        }
//如果栏目
        if (TextUtils.isEmpty(item.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);//栏目
        }

        String sex = user.gender;

        // A gender of "1" shows the boy icon; any other value, including null, shows the girl
        // icon.
        if ("1".equals(sex)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));


        }
        // The level comes from starlevel through ivLevel, and levelView is hidden on every bind.
        holder.ivLevel.setLevel2(user.starlevel);
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(item.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        // A null or empty showtitle falls back to defaultTitle.
        holder.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);

        holder.tvname.setText(user.nickname);
        // The cover and the user area get separate listener instances for the same item.
        holder.iv_cover.setOnClickListener(new ItemClickListener(item));
        holder.userLL.setOnClickListener(new ItemClickListener(item));
        // The avatar URL is built from the user id and update_avatar_time, so a new update time
        // gives a new URL.
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        // A null or empty location shows the Location_failure_default string.
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        // Badge table: is_pk and is_dhtj both 1 shows both badges, is_dhtj alone shows iv_tuijian,
        // is_pk alone shows iv_pk, and neither hides both.
        if(item.is_pk==1&&item.is_dhtj==1){
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        }
        else {
            if(item.is_dhtj==1){
                //显示推荐视图
                holder.iv_tuijian.setVisibility(View.VISIBLE);
                holder.iv_pk.setVisibility(View.GONE);
            }else{
                if(item.is_pk==1){
                    //显示pk状态图标
                    holder.iv_tuijian.setVisibility(View.GONE);
                    holder.iv_pk.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_pk.setVisibility(View.GONE);
                    holder.iv_tuijian.setVisibility(View.GONE);
                }

            }

        }

        // "".equals(null) is false, so only the null check excludes null. When a title image is
        // present it is shown and iv_tuijian is hidden, overriding the badge rule above.
        if (!"".equals(item.chenghao_img)&&item.chenghao_img!=null){
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        }else{
            holder.chenghao.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the Activity behind a context by unwrapping ContextWrapper layers. It returns null
     * for a null context, an Application, a Service, or a chain with no Activity in it.
     */
    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }
        // 如果是标准的activity窗口，直接强转返回。
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 如果是 ContextWrapper ，则取出根部的 activity.
        if (!(context instanceof Application) && !(context instanceof Service)) {
            // The loop ends when getBaseContext yields null or a context that is not a wrapper,
            // and the method then returns null.
            while (context != null && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
        }
        return null;
    }
}
