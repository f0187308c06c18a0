/*
 * Shows one user's profile page for the user id taken from the "userid" extra. It loads the
 * profile detail, a top-three contribution ranking, two post lists (request type 1 and type 2) and
 * a gift record over HTTP. Each HTTP callback writes into shared activity fields and then posts a
 * reused marker object on EventBus. The main-thread subscribers read those fields back and redraw,
 * so the marker objects carry no data of their own. Four tab headers switch which content view is
 * visible, and the field sign records which list pull-to-refresh and load-more act on. Click
 * listeners for post rows are cached by post id in a map that is emptied on refresh and on
 * destroy.
 */
package com.bratetix.commonapp.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.ZhenAiTuan.TuanDetailActivity;
import com.bratetix.commonapp.module.ZhenAiTuan.WoDeTuanActivity;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.mine.JiaZuDetailActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.personal.ContribuListData;
import com.bratetix.commonapp.module.rank.contribu.ContributionActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.dynamic.DynamicCommentFragment;
import com.bratetix.commonapp.module.user.friend.FriendListActivity;
import com.bratetix.commonapp.module.zuojia.LiWuQiangActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.ContributionItem;
import com.bratetix.commonapp.pojo.rank.ContributionResponse;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.NumberFixUtil;
import com.bratetix.commonapp.widget.activity.ShareActivity2;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.InfoView2;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most of the work is done by base-class hooks overridden below (view lookup, view setup, listener
 * wiring, loading) and by EventBus subscribers, rather than by direct calls between methods.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }
    /**
     * Id of the profile being shown. It goes into every request URL or parameter and is compared
     * with the logged-in user's id to block chatting with, reporting or blacklisting yourself. It
     * is null when the activity is started through startFrom(Context, Intent) with no "userid"
     * extra.
     */
    private String mUserId;
    private ImageView iv_more, iv_back;
    /**
     * Time in milliseconds of the last first tap on delete or report, shared by both actions. It
     * starts at 0, so the first tap after launch is always more than 1000 ms later and only shows
     * a tip.
     */
    private long itemClickTimetimes;

    /**
     * Smallest height of iv_bg seen during a pull. It is 0 until the first onPulling call, and it
     * is the baseline for the stretch scale.
     */
    private float ivheight;
    private PullLayout pullView;
    private InfoView2 infoView;
    private ConvenientBanner iv_avatarView;
    private LinearLayout fansLL, focusLL, contributionLL, contributionLL2, costLL;
    private TextView tv_follow, ziliao, shipin, tv_ziliao, tv_shipin, tv_nicheng, dongtai, tv_dongtai, tv_chat, tv_enter, tv_fannum, tv_number, tv_numbertype, tv_costtip, tv_contribute, tv_cost, tv_favnum, liwuqiang, tv_liwuqiang;
    private NestedScrollView ll_ziliao;
    private MyRecyclerView rv_dynamic, rv_dynamic2;
    /**
     * mDynamicAdapter drives the two-column grid rv_dynamic over mDynamics (type 1 posts).
     * mDynamicAdapter2 drives the vertical list rv_dynamic2 over mDynamics2 (type 2 posts). Either
     * list may hold a single null placeholder row added by onDynamicsChange.
     */
    private DynamicAdapter mDynamicAdapter;
    private DynamicAdapter2 mDynamicAdapter2;
    private ArrayList<DynamicItem> mDynamics;
    private ArrayList<DynamicItem> mDynamics2;
    /**
     * Both intents are created lazily and reused for every launch, and each launch overwrites the
     * extras it needs. An extra set by an earlier click stays on the intent until it is
     * overwritten.
     */
    private Intent largePhotoIntent;
    private Intent detailIntent;
    /**
     * Hosts the comment fragment inside the container with id extraFL1. It is created at the end
     * of onFindView and used only by showComment.
     */
    private FragmentManager mFragmentManager;
    private DynamicCommentFragment mDynamicCommentFragment;

    private TextView tv_jiazu, tv_jiazu_name, tv_jiazu_num, tv_contribute2;
    private ImageView iv_bg_jiazu, iv_jiazu_touxiang, iv_duanwei;
    private ImageView iv_bg;
    private CardView cv_jiazu;

    AppBarLayout appbar;
    Toolbar toolbar;
    TextView tv_name;
    /**
     * Ranking avatars are filled in reverse order by onContribuListChange: avatarView3 shows the
     * first-ranked user and avatarView1 the third. Group member avatars are filled in forward
     * order by showInfo.
     */
    private ImageView // 排行榜头像
    avatarView1, avatarView2, avatarView3,
            // 真爱团成员头像
            avatarView12, avatarView22, avatarView32;
    /**
     * Profile detail texts filled by showInfo: number, birthday, emotion, hometown, job and
     * summary, in that order.
     */
    public TextView tv1, tv2, tv3, tv4, tv5, tv6;
    ImageView iv_live, iv_guizu, iv_zuojia, iv_yinying;
    private AvatarView avatarView;
    private MarqueeTextView tv_zhibozhong;
    RelativeLayout rl_isshow;
    /**
     * Null until the first profile response is parsed. Click handlers that read it return early
     * while it is null.
     */
    private User mUserInfo;
    private UserOpDialog mOpDialog;
    /**
     * Copied from is_ranking_show on each profile load. reportPingBi flips it and sends the new
     * value, and showOpDialog reads it to pick the dialog label.
     */
    String status;

    private ContributionAdapter mContributionAdapter;
    private ArrayList<ContributionItem> mContributionItems;
    private DynamicAdapter3 dynamicAdapter3;


    /**
     * Grayscale filter built in onInitViews with saturation 0. DynamicAdapter3 applies it to gifts
     * whose count is "0".
     */
    ColorMatrix matrix;
    ColorMatrixColorFilter filter;
    /**
     * Gift entries shown in the grid on rv_dynamic3. queryGift appends at most five entries to it.
     */
    ArrayList<GiftInfo> giftInfos;
    /**
     * The starting values are replaced in onInitViews by dimension resources in pixels. That is
     * why every setTextSize call uses COMPLEX_UNIT_PX.
     */
    private float textSizeLarge = 100;
    private float textSizeNormal = 16;

    MyRecyclerView rv_xingxiangzhao, rv_dynamic3;
    ImageView iv_xingxiangzhao;
    /**
     * Index into mUserInfo.photos of the thumbnail currently shown large in iv_xingxiangzhao.
     * XingXiangZhaoAdapter2 draws a border on the row at this index.
     */
    int pos_xingxiangzhao = 0;

    XingxiangZhaoAdapter xingxiangZhaoAdapter;
    XingXiangZhaoAdapter2 xingXiangZhaoAdapter2;

    /**
     * Holder for one picture page of a post's banner. It looks up only the iv_adv image.
     */
    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Banner pages for a post's pictures. Each page loads the thumbnail URL of its PicItem, and a
     * tap opens the large-picture viewer over the adapter's whole list.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, PicItem> {

        public AdvBannerAdapter(Context context, ArrayList<PicItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv1, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView,
                                          int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, final int position) {
            // getItem can throw IndexOutOfBoundsException for a page index the banner asks for.
            // That page is then left unbound and no click listener is set.
            PicItem advItem = null;
            try {
                advItem = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (largePhotoIntent == null) {
                        largePhotoIntent = new Intent();
                    }
                    // The viewer always opens at index 0, whichever page was tapped. The list is
                    // put into a new ArrayList so the extra holds its own copy of the adapter's
                    // data.
                    largePhotoIntent.putExtra("position", 0);
                    largePhotoIntent.putExtra("list", new ArrayList<>(getDatas()));
                    LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                }
            });
            // Only the thumbnail is loaded here. The large URLs travel to the viewer in the list
            // extra.
            ImageUtil.showUrl(UserInfoActivity.this, holder.iv_adv, NetConfig.getImageUrl(advItem.thum));
        }
    }


    /**
     * These marker instances are created once and posted again on every update. The subscribers
     * ignore the event argument and read the activity fields instead.
     */
    private UserDetailData userDetailData = new UserDetailData();
    private ContribuListData contribuListData = new ContribuListData();

    /**
     * Paging state shared by both post lists. pageNo counts from 0 and pageNum is the page size,
     * 15. currentMode tells a successful response whether to replace the list (refresh) or append
     * to it (load more).
     */
    private int pageNo = 0;
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Created on first use by addItemListener. It maps a post id to its cached ItemClick so
     * rebinding a row reuses the same listener.
     */
    private HashMap<String, ItemClick> itemListener;
    /**
     * Computed in initDynamicList as the screen width minus 30 dp, divided by 3. For example, 1080
     * px at density 3 gives (1080 - 90) / 3 = 330 px.
     */
    private int itemPicSize;
    private DynamicListData dynamicListData = new DynamicListData();
    /**
     * Set by onDynamicsChange for whichever list it has just processed. It is true when that list
     * had real items before any placeholder was added.
     */
    private boolean hasDynamic = false;

    /**
     * Keeps the caller's intent and only retargets it at this class, so every extra passes
     * through. The "userid" extra must be among them for the page to load a user.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, UserInfoActivity.class);
        } else {
            intent.setClass(context, UserInfoActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到UserInfoActivity
     *
     * @param context
     * @param userId  userId 存在时，能查出用户信息。否则不能查出
     */
    public static void startFrom(Context context, String userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber methods are already in place
        // when the base class runs its setup hooks.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // There is no default value. A missing extra leaves mUserId null, and it is then
        // concatenated into request URLs as the text "null".
        mUserId = intent.getStringExtra("userid");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // The pull layout gets no header or footer views, and rv_dynamic is its pullable view.
        // Pulling the head is switched on and off later by the app bar offset listener, and the
        // foot is enabled only by the load-more rule in the query callbacks.
        pullView.setStayTime(0);
        pullView.setPullableView(rv_dynamic);
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);


        // The lists and adapters must exist before the requests start, because the callbacks clear
        // or append to the lists and notify the adapters. The progress indicator shown here is
        // dismissed by the first list or ranking event that arrives.
        initContributionList();
        initDynamicList();
        showProgress();
        getUserInfo();
        getContribution();
        queryDynamic();
        queryDynamic2();
        queryGift();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView12 = (ImageView) findViewById(R.id.avatarView12);
        avatarView22 = (ImageView) findViewById(R.id.avatarView22);
        avatarView32 = (ImageView) findViewById(R.id.avatarView32);
        tv_jiazu = (TextView) findViewById(R.id.tv_jiazu);
        cv_jiazu = (CardView) findViewById(R.id.cv_jiazu);
        iv_bg_jiazu = (ImageView) findViewById(R.id.iv_bg_jiazu);
        iv_jiazu_touxiang = (ImageView) findViewById(R.id.iv_jiazu_touxiang);
        tv_jiazu_name = (TextView) findViewById(R.id.tv_jiazu_name);
        tv_jiazu_num = (TextView) findViewById(R.id.tv_jiazu_num);
        tv_contribute2 = (TextView) findViewById(R.id.tv_contribute2);

        // Tapping this layout opens LiWuQiangActivity for the same user id. The tab header
        // liwuqiang is a separate view with its own handling in onClick.
        liwuqiangLL = (LinearLayout) findViewById(R.id.liwuqiangLL);

        liwuqiangLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiWuQiangActivity.startFrom(UserInfoActivity.this, mUserId);
            }
        });
        iv_xingxiangzhao =(ImageView)findViewById(R.id.iv_xingxiangzhao);
        rv_xingxiangzhao = (MyRecyclerView) findViewById(R.id.rv_xingxiangzhao);

        rl_isshow = (RelativeLayout) findViewById(R.id.rl_isshow);
        iv_live = (ImageView) findViewById(R.id.iv_live);
        iv_guizu = (ImageView) findViewById(R.id.iv_guizu);
        iv_zuojia = (ImageView) findViewById(R.id.iv_zuojia);
        iv_yinying = (ImageView) findViewById(R.id.iv_yinying);
        liwuqiang = (TextView) findViewById(R.id.liwuqiang);
        tv_liwuqiang = (TextView) findViewById(R.id.tv_liwuqiang);
        rv_dynamic3 = (MyRecyclerView) findViewById(R.id.rv_dynamic3);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        iv_duanwei = (ImageView) findViewById(R.id.iv_duanwei);
        tv_name = (TextView) findViewById(R.id.tv_name);
        avatarView1 = (ImageView) findViewById(R.id.avatarView1);
        avatarView2 = (ImageView) findViewById(R.id.avatarView2);
        avatarView3 = (ImageView) findViewById(R.id.avatarView3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        infoView = (InfoView2) findViewById(R.id.infoView);
        tv_zhibozhong = (MarqueeTextView) findViewById(R.id.tv_zhibozhong);

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        iv_avatarView = (ConvenientBanner) findViewById(R.id.iv_avatarView);
        infoView = (InfoView2) findViewById(R.id.infoView);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_costtip = (TextView) findViewById(R.id.tv_costtip);
        tv_contribute = (TextView) findViewById(R.id.tv_contribute);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        contributionLL = (LinearLayout) findViewById(R.id.contributionLL);
        contributionLL2 = (LinearLayout) findViewById(R.id.contributionLL2);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_contribution = (MyRecyclerView) findViewById(R.id.rv_contribution);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);

        rv_dynamic2 = (MyRecyclerView) findViewById(R.id.rv_dynamic2);

        fansLL = (LinearLayout) findViewById(R.id.fansLL);
        focusLL = (LinearLayout) findViewById(R.id.focusLL);
        costLL = (LinearLayout) findViewById(R.id.costLL);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tv_numbertype = (TextView) findViewById(R.id.tv_numbertype);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ziliao = (TextView) findViewById(R.id.ziliao);
        shipin = (TextView) findViewById(R.id.shipin);
        ll_ziliao = (NestedScrollView) findViewById(R.id.ll_ziliao);
        tv_ziliao = (TextView) findViewById(R.id.tv_ziliao);
        tv_shipin = (TextView) findViewById(R.id.tv_shipin);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        dongtai = (TextView) findViewById(R.id.dongtai);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
        // The FragmentManager here is the app's own class, imported from the application package.
        // It is created after all views are found.
        mFragmentManager = new FragmentManager(this, R.id.extraFL1);
    }

    LinearLayout liwuqiangLL;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Both labels join a string resource with a currency or point name from the app config.
        // They are set here once, not per profile load.
        tv_costtip.setText(getResources().getString(R.string.Personal_txt_5) + App.getApp().getAppConfig().money_name2);
        tv_contribute.setText(App.getApp().getAppConfig().point_name + getResources().getString(R.string.Personal_txt_6));

        // getDimension returns pixels, and these pixel values are what later setTextSize calls use
        // with COMPLEX_UNIT_PX.
        textSizeNormal = getResources().getDimension(R.dimen.no);
        textSizeLarge = getResources().getDimension(R.dimen.on);

        // Saturation 0 removes all color, so the filter renders images in grayscale.
        matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself listens to these views, and onClick dispatches on the view id. A
        // view whose id has no case there only reaches super.onClick.
        rl_isshow.setOnClickListener(this);
        tv_zhibozhong.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        fansLL.setOnClickListener(this);
        focusLL.setOnClickListener(this);
        contributionLL.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
        ziliao.setOnClickListener(this);
        shipin.setOnClickListener(this);
        dongtai.setOnClickListener(this);
        liwuqiang.setOnClickListener(this);
        // offset is 0 when the app bar is fully expanded and grows more negative as it collapses.
        // length is the collapsed fraction from 0 to 1. For example, a scroll range of 600 and an
        // offset of -420 give 0.7: the toolbar turns white at alpha (int)(255 * 0.7) = 178 and the
        // dark icons are used because 0.7 > 0.6.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Pulling the head to refresh is allowed only while the bar is fully expanded.
                // Otherwise the pull would compete with the bar's own scrolling.
                pullView.setCanPullHead(offset == 0);
                float length = Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(changeAlpha(Color.WHITE, length));
                tv_name.setTextColor(changeAlpha(Color.parseColor("#3f364d"), length));
                System.out.println("percent********" + length);
                if (length > 0.6) {
                    iv_back.setImageResource(R.mipmap.fanhui_black);
                    iv_more.setImageResource(R.drawable.more2);
                } else {
                    iv_back.setImageResource(R.mipmap.fanhui_white);
                    iv_more.setImageResource(R.drawable.more);
                }
            }
        });
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onPulling(float head) {
                super.onPulling(head);
                int height = iv_bg.getHeight();
                // ivheight takes the first measured height and afterwards only ever gets smaller,
                // so the scale baseline is the smallest height seen.
                if (ivheight == 0) {
                    ivheight = height;
                } else {
                    if (ivheight > height) {
                        ivheight = height;
                    }
                }
                iv_bg.setPivotY(0);
                iv_bg.setScaleY((head + ivheight) / ivheight);
            }

            @Override
            public void onHeading(PullLayout view) {
                getUserInfo();
                getContribution();
                pageNo = 0;
                currentMode = MODE_REFRESH;
                if (sign == 1) {
                    queryDynamic2();
                } else {
                    queryDynamic();
                }
            }

            @Override
            public void onFooting(PullLayout view) {
                // The next page number is derived from the number of items loaded. For example, 30
                // items with pageNum 15 requests page 2, counting from page 0. The count comes from
                // the list for the current tab.
                pageNo = (sign == 1 ? mDynamics2.size() : mDynamics.size()) / pageNum;
                // Load-more mode makes the next successful response append instead of replace.
                currentMode = MODE_LOADMORE;
                if (sign == 1) {
                    queryDynamic2();
                } else {
                    queryDynamic();
                }

            }
        });

    }

    /**
     * Scales only the alpha channel and keeps the red, green and blue channels. The result is
     * truncated: Color.WHITE (alpha 255) at percent 0.5 gives alpha (int) 127.5 = 127.
     */
    public int changeAlpha(int color, float percent) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        return Color.argb((int) (a * percent), r, g, b);
    }

    /**
     * Selected tab: 0 after tapping ziliao, 1 after dongtai, and 2 after either shipin or
     * liwuqiang. Refresh, load-more and onDynamicsChange pick a list from this value.
     */
    int sign = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // All three views enter the user's room. room_type "2" selects the audio mode and any
            // other value the normal mode, and the room number comes from mUserInfo.room.
            case R.id.rl_isshow:
            case R.id.tv_zhibozhong:
            case R.id.tv_enter:
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                if (mUserInfo.room_type.equals("2")) {
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_AUDIO);
                } else {
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                }
                intent.putExtra("roomnumber", mUserInfo.room.roomnumber);
                WatchLiveActivity.startFrom(this, intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showOpDialog();
                break;
            case R.id.tv_follow:
                if (mUserInfo == null) {
                    return;
                }
                // is_follow "1" means the current user already follows this profile, so the button
                // sends an unfollow; any other value sends a follow.
                if ("1".equals(mUserInfo.is_follow)) {
                    unfollowUser(mUserInfo);
                } else {
                    followUser(mUserInfo);
                }
                break;
            case R.id.contributionLL:
                ContributionActivity.startFrom(this, mUserId);
                break;
            case R.id.tv_chat:
                if (mUserInfo == null) {
                    return;
                }
                // Opening a chat with yourself is refused with a toast before ChatActivity is
                // reached.
                if (mUserId.equals(App.getApp().getUserInfo().userid)) {
                    showToastShort(getResources().getString(R.string.UserDetail_tip_4));
                    return;
                }
                ChatActivity.startFrom(this, mUserId, mUserInfo.nickname);
                break;
            case R.id.fansLL:
                // The fans list (0) and follow list (1) open only when the app's package name
                // equals this exact value. In any other build the tap does nothing.
                if ("com.yaohuo.hanizhibo".equals(getPackageName())) {
                    FriendListActivity.startFrom(this, 0, mUserId);
                }
                break;
            case R.id.focusLL:
                if ("com.yaohuo.hanizhibo".equals(getPackageName())) {
                    FriendListActivity.startFrom(this, 1, mUserId);
                }
                break;
            // Each tab case sets the same group of views: the chosen header gets the dark color
            // and large size, the others get gray and normal size, and exactly one content view is
            // made visible. The ziliao tab shows the scroll panel ll_ziliao.
            case R.id.ziliao:
                sign = 0;
                ziliao.setTextColor(Color.parseColor("#23272D"));
                dongtai.setTextColor(Color.parseColor("#808998"));
                shipin.setTextColor(Color.parseColor("#808998"));
                ziliao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                dongtai.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                shipin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_ziliao.setVisibility(View.VISIBLE);
                tv_shipin.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.GONE);
                ll_ziliao.setVisibility(View.VISIBLE);
                rv_dynamic.setVisibility(View.GONE);
                rv_dynamic2.setVisibility(View.GONE);
                rv_dynamic3.setVisibility(View.GONE);
                liwuqiang.setTextColor(getResources().getColor(R.color.warmGrayColor));
                liwuqiang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_liwuqiang.setVisibility(View.GONE);
                break;
            // The dongtai tab shows the type 2 list rv_dynamic2 and sets sign 1, so refresh and
            // load-more then act on mDynamics2.
            case R.id.dongtai:
                sign = 1;
                ziliao.setTextColor(Color.parseColor("#808998"));
                dongtai.setTextColor(Color.parseColor("#23272D"));
                shipin.setTextColor(Color.parseColor("#808998"));
                ziliao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                dongtai.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                shipin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_ziliao.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.VISIBLE);
                tv_shipin.setVisibility(View.GONE);
                ll_ziliao.setVisibility(View.GONE);
                rv_dynamic.setVisibility(View.GONE);
                rv_dynamic2.setVisibility(View.VISIBLE);
                rv_dynamic3.setVisibility(View.GONE);
                liwuqiang.setTextColor(getResources().getColor(R.color.warmGrayColor));
                liwuqiang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_liwuqiang.setVisibility(View.GONE);
                break;
            // The shipin tab shows the type 1 grid rv_dynamic.
            case R.id.shipin:
                sign = 2;
                ziliao.setTextColor(Color.parseColor("#808998"));
                dongtai.setTextColor(Color.parseColor("#808998"));
                shipin.setTextColor(Color.parseColor("#23272D"));
                ziliao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                dongtai.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                shipin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_ziliao.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.GONE);
                tv_shipin.setVisibility(View.VISIBLE);
                ll_ziliao.setVisibility(View.GONE);
                rv_dynamic.setVisibility(View.VISIBLE);
                rv_dynamic2.setVisibility(View.GONE);
                rv_dynamic3.setVisibility(View.GONE);
                liwuqiang.setTextColor(getResources().getColor(R.color.warmGrayColor));
                liwuqiang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_liwuqiang.setVisibility(View.GONE);
                break;
            case R.id.liwuqiang:
                // The gift tab reuses sign 2, the same value as the shipin tab. Refresh and
                // load-more therefore act on the type 1 list while the gift grid rv_dynamic3 is
                // showing.
                sign = 2;
                ziliao.setTextColor(getResources().getColor(R.color.warmGrayColor));
                dongtai.setTextColor(getResources().getColor(R.color.warmGrayColor));
                shipin.setTextColor(getResources().getColor(R.color.warmGrayColor));
                ziliao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                dongtai.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                shipin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_ziliao.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.GONE);
                tv_shipin.setVisibility(View.GONE);
                ll_ziliao.setVisibility(View.GONE);
                rv_dynamic.setVisibility(View.GONE);
                rv_dynamic2.setVisibility(View.GONE);
                rv_dynamic3.setVisibility(View.VISIBLE);
                liwuqiang.setTextColor(getResources().getColor(R.color.charcoalColor));
                liwuqiang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_liwuqiang.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching the destroyed activity. Emptying the listener
        // map drops the cached ItemClick objects and the posts they hold.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private MyRecyclerView rv_contribution;

    /**
     * The horizontal strip for the ranking. mContributionItems is the same list object that
     * getContribution clears and refills, so notifying the adapter is enough to redraw it.
     */
    private void initContributionList() {
        mContributionItems = new ArrayList<>();
        mContributionAdapter = new ContributionAdapter(this, mContributionItems);
        rv_contribution.setLayoutManager(new AutoMeasureLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_contribution.setAdapter(mContributionAdapter);
    }

    private void initDynamicList() {
        // Each list is created once here and handed to its adapter, so later code must change
        // these same list objects rather than replace them.
        itemPicSize = (DisplayUtil.getDisplayMetrics(this).widthPixels - DisplayUtil.dip2px(30, this)) / 3;
        mDynamics = new ArrayList<>();
        mDynamics2 = new ArrayList<>();
        giftInfos = new ArrayList<>();
        mDynamicAdapter2 = new DynamicAdapter2(this, mDynamics2);
        rv_dynamic2.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));
        rv_dynamic2.setAdapter(mDynamicAdapter2);
        rv_dynamic2.setVisibility(View.GONE);
        mDynamicAdapter = new DynamicAdapter(this, mDynamics);
        // Two-column grid with 10 of spacing. showDongTaiItem sizes each cell to half of
        // rv_dynamic's width.
        rv_dynamic.setLayoutManager(new GridLayoutManager(this, 2));
        rv_dynamic.addItemDecoration(new SpaceItemDecoration(10));
        rv_dynamic.setAdapter(mDynamicAdapter);
        rv_dynamic.setVisibility(View.VISIBLE);

        dynamicAdapter3 = new DynamicAdapter3(this, giftInfos);
        // Five columns hold the at most five gifts that queryGift adds, so the gift grid fills one
        // row.
        rv_dynamic3.setLayoutManager(new GridLayoutManager(this, 5));
        rv_dynamic3.setAdapter(dynamicAdapter3);

        tv_zhibozhong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("hasFocus" + hasFocus);
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            tv_zhibozhong.setSelected(true);
        }
    }

    /**
     * Redraws the whole header from mUserInfo. It runs from onUserInfoChange after a profile load
     * and after a follow or unfollow, so mUserInfo and mUserInfo.room must be non-null by then.
     */
    private void showInfo() {
        if (mUserInfo.love_group != null && mUserInfo.love_group.info != null) {
            tv_contribute2.setText(mUserInfo.love_group.info.name);
            // Up to three group member avatars are loaded, one per member present. Fewer than
            // three members leaves the remaining views as they were.
            if (mUserInfo.love_group.members.size() > 0) {
                ImageUtil.showUrl(this, avatarView12, NetConfig.getAvatar(mUserInfo.love_group.members.get(0).userid, null));
            }
            if (mUserInfo.love_group.members.size() > 1) {
                ImageUtil.showUrl(this, avatarView22, NetConfig.getAvatar(mUserInfo.love_group.members.get(1).userid, null));
            }
            if (mUserInfo.love_group.members.size() > 2) {
                ImageUtil.showUrl(this, avatarView32, NetConfig.getAvatar(mUserInfo.love_group.members.get(2).userid, null));
            }

            contributionLL2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // When the current user owns the group, the tap opens WoDeTuanActivity.
                    // Otherwise it opens TuanDetailActivity with the owner's id as "userid".
                    if (App.getApp().getUserInfo().userid.equals(mUserInfo.love_group.info.userid)) {
                        intent = new Intent(UserInfoActivity.this, WoDeTuanActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(UserInfoActivity.this, TuanDetailActivity.class);
                        intent.putExtra("userid", mUserInfo.love_group.info.userid);
                        startActivity(intent);
                    }

                }
            });
        } else {
            // A fixed text is shown when there is no group or no group info.
            tv_contribute2.setText("暂未开团");
        }
        // The card is filled only when a company name is present. The same avatar URL feeds both
        // the small icon and the background image. With no company, the title and the card are
        // hidden.
        if (mUserInfo.jiazu != null && mUserInfo.jiazu.company != null) {
            tv_jiazu_name.setText(mUserInfo.jiazu.company);
            tv_jiazu_num.setText("主播数：" + mUserInfo.jiazu.zb_nums);
            ImageUtil.showUrl(this, iv_jiazu_touxiang, NetConfig.getAvatar(mUserInfo.jiazu.userid, null));
            ImageUtil.showUrl(this, iv_bg_jiazu, NetConfig.getAvatar(mUserInfo.jiazu.userid, null));
            cv_jiazu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserInfoActivity.this, JiaZuDetailActivity.class);
                    intent.putExtra("id", mUserInfo.jiazu.userid);
                    startActivity(intent);
                }
            });
        } else {
            tv_jiazu.setVisibility(View.GONE);
            cv_jiazu.setVisibility(View.GONE);
        }


        // The animated indicator inside rl_isshow is loaded on every redraw, whether or not
        // rl_isshow is visible.
        Glide.with(this).load(R.drawable.living_gif).into(iv_live);

        // A null, empty or "0" guizhu hides the badge, and "1" to "6" pick juewei1 to juewei6. Any
        // other value leaves the badge as it was.
        if ("0".equals(mUserInfo.guizhu) || TextUtils.isEmpty(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.GONE);
        } else if ("1".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei1);
        } else if ("2".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei2);
        } else if ("3".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei3);
        } else if ("4".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei4);
        } else if ("5".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei5);
        } else if ("6".equals(mUserInfo.guizhu)) {
            iv_guizu.setVisibility(View.VISIBLE);
            iv_guizu.setImageResource(R.mipmap.juewei6);
        }

        // duanwei is passed to ImageUtil as a full URL, without the NetConfig.getImageUrl step
        // used for the other images.
        ImageUtil.showUrl(this, iv_duanwei, mUserInfo.duanwei);

        // The mount image and its shadow are shown when horse is non-empty. This method never
        // hides them again.
        if (!TextUtils.isEmpty(mUserInfo.horse)) {
            iv_zuojia.setVisibility(View.VISIBLE);
            iv_yinying.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(this, iv_zuojia, NetConfig.getImageUrl(mUserInfo.horse));
        }

        tv_name.setText(mUserInfo.nickname);
        // The live banner is considered only when the room number is neither "0" nor empty. It is
        // shown if the user has isshow "1", or if the logged-in user's guizhu level is 6.
        if (!mUserInfo.room.roomnumber.equals("0") && !TextUtils.isEmpty(mUserInfo.room.roomnumber)) {
            if (mUserInfo.isshow.equals("1")) {
                tv_zhibozhong.setSelected(true);
                rl_isshow.setVisibility(View.VISIBLE);
                tv_zhibozhong.setMarquee(true);
                // The width 200 is set in pixels straight on the layout params, and only on the
                // isshow path.
                tv_zhibozhong.getLayoutParams().width = 200;
                tv_zhibozhong.setText(mUserInfo.room.text);
            }
            if (App.getApp().getUserInfo().getGuiZhuLevel() == 6) {
                tv_zhibozhong.setSelected(true);
                rl_isshow.setVisibility(View.VISIBLE);
                tv_zhibozhong.setMarquee(true);
                tv_zhibozhong.setText(mUserInfo.room.text);
            }

        }

        // The avatar URL is built from the user id together with update_avatar_time.
        avatarView.setAvatarUrl(NetConfig.getAvatar(mUserInfo.id, mUserInfo.update_avatar_time));
        avatarView.setVipTime(mUserInfo.vip_util);
        infoView.setNickShadow();
        infoView.setNickStyle(160, Color.parseColor("#ffffff"));
        infoView.setNick(mUserInfo.nickname);
        tv_nicheng.setText(mUserInfo.nickname);
        infoView.setGender(mUserInfo.gender);
        infoView.setLevel(mUserInfo.rank_id);
        infoView.setLevel2(mUserInfo.starlevel);
        tv1.setText(mUserInfo.haoma);
        tv_fannum.setText(mUserInfo.fans_num);
        tv_favnum.setText(mUserInfo.follow_num);
        // birthday is a count of seconds. It is multiplied by 1000 because DateUtil.getFixedTime
        // is given milliseconds, and the result is formatted as yyyy-MM-dd.
        tv2.setText(DateUtil.getFixedTime(Long.parseLong(mUserInfo.birthday) * 1000, "yyyy-MM-dd"));
        tv3.setText(mUserInfo.emotion);
        tv4.setText(mUserInfo.hometown_province + mUserInfo.hometown_city);
        tv5.setText(mUserInfo.job);
        tv6.setText(mUserInfo.summary);
        tv_cost.setText(NumberFixUtil.fixWan(mUserInfo.total_send_gift));
        // The button text follows is_follow. followUser and unfollowUser change is_follow and then
        // post userDetailData, so the text flips after a successful request.
        if ("1".equals(mUserInfo.is_follow)) {
            tv_follow.setText(getResources().getString(R.string.UserDetail_txt_4));
        } else {
            tv_follow.setText(getResources().getString(R.string.UserDetail_txt_1));
        }
        // These steps make photos non-empty before get(0) below. A null list becomes empty, and an
        // empty list gets live_banner as its only entry. For example, a profile with no photos
        // shows its live banner both in the large image and as the single banner page.
        if (mUserInfo.photos == null) {
            mUserInfo.photos = new ArrayList<>();
        }
        if (mUserInfo.photos.size() == 0) {
            mUserInfo.photos.add(mUserInfo.live_banner);
        }
        ImageUtil.showUrl(this,iv_xingxiangzhao,NetConfig.getImageUrl(mUserInfo.photos.get(0)));
        // The thumbnail strip gets a new adapter over mUserInfo.photos on every redraw. Its edges
        // fade over 120 px.
        xingXiangZhaoAdapter2 = new XingXiangZhaoAdapter2(this, mUserInfo.photos);
        rv_xingxiangzhao.setAdapter(xingXiangZhaoAdapter2);
        rv_xingxiangzhao.setHorizontalFadingEdgeEnabled(true);
        rv_xingxiangzhao.setFadingEdgeLength(120);
        rv_xingxiangzhao.addItemDecoration(new SpaceItemDecoration(2));
        rv_xingxiangzhao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//设置布局


        // The page indicator and looping are set up only when there is more than one photo. With a
        // single photo the indicator is hidden and turning is not started.
        xingxiangZhaoAdapter = new XingxiangZhaoAdapter(UserInfoActivity.this, mUserInfo.photos);
        iv_avatarView.setAdapter(xingxiangZhaoAdapter);
        if (mUserInfo.photos.size() == 1) {
            iv_avatarView.setPageIndicatorVisible(false);
        } else {
            iv_avatarView.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
            iv_avatarView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            iv_avatarView.setPageIndicatorVisible(true);
            int[] pageIndicatorResId = new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on};
            iv_avatarView.setPageIndicator(pageIndicatorResId, mUserInfo.photos.size());
            iv_avatarView.setCanLoop(true);
            iv_avatarView.startTurning(3000);
        }
        xingxiangZhaoAdapter.notifyDataSetChanged();
    }


    /**
     * Requests the profile with the parameter read=yes. Success posts userDetailData and so leads
     * to showInfo. A non-200 code shows the server message, with a resource string as fallback.
     */
    private void getUserInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("read", "yes");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + mUserId + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    mUserInfo = gson.fromJson(json, User.class);
                    // status is copied before the code check, so showOpDialog and reportPingBi see
                    // the ranking flag from the latest parsed response.
                    status = mUserInfo.is_ranking_show;
                    if (mUserInfo.getApi_code().equals("200")) {
                        // Posting to the MAIN-thread subscriber puts showInfo on the main thread,
                        // whatever thread runs this callback.
                        EventBus.getDefault().post(userDetailData);
                    } else {
                        showToastShort(mUserInfo.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Requests the first page of the total ranking with num 3. The event is posted after a network
     * failure, a parse failure or a non-200 code as well, so the refresh header and progress
     * indicator are finished in every case.
     */
    private void getContribution() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "0");
        param.add("num", "3");
        param.add("id", mUserId);
        param.add("type", "total");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/person?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(contribuListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ContributionResponse contributionResponse = gson.fromJson(json, ContributionResponse.class);
                    if (contributionResponse.getApi_code().equals("200")) {
                        ArrayList<ContributionItem> temp = contributionResponse.data;
                        // The list is cleared only on a 200 response, so any other code keeps the
                        // previous ranking. At most the first three entries are copied. For
                        // example, a response of 5 entries keeps entries 0, 1 and 2.
                        mContributionItems.clear();
                        if (temp != null && temp.size() != 0) {
                            int size = temp.size();
                            if (size > 3) {
                                size = 3;
                            }
                            for (int i = 0; i < size; i++) {
                                mContributionItems.add(temp.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(contribuListData);
            }
        });
    }

    /**
     * Loads one page of type 1 posts into mDynamics, using the shared pageNo and pageNum.
     */
    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("type", String.valueOf(1));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/" + mUserId + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Load-more is allowed only when the list holds a nonzero multiple of pageNum,
                // meaning the last page came back full. For example, 30 items enable the footer,
                // while 37 or 0 items disable it.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    DynamicListResponse response = gson.fromJson(json, DynamicListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> temp = response.data;
                        // A refresh replaces the list and empties the listener cache, because the
                        // cached ItemClick objects hold the old post objects. Load-more appends
                        // and keeps the cache.
                        if (currentMode != MODE_LOADMORE) {
                            mDynamics.clear();
                            clearItemListener();
                        }
                        if (temp != null & temp.size() != 0) {
                            mDynamics.addAll(temp);
                        }
                    }
                } catch (Exception e) {
                }
                // This check sits after the try block, so it also runs when parsing fails or the
                // code is not 200.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The event reaches onDynamicsChange, which finishes the header and footer and
                // redraws the list of the current tab.
                EventBus.getDefault().post(dynamicListData);
            }
        });
    }

    /**
     * Same flow as queryDynamic, but it requests type 2 posts and fills mDynamics2.
     */
    private void queryDynamic2() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("type", String.valueOf(2));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/" + mUserId + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                if (mDynamics2.size() % pageNum == 0 && mDynamics2.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    DynamicListResponse response = gson.fromJson(json, DynamicListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> temp = response.data;
                        if (currentMode != MODE_LOADMORE) {
                            mDynamics2.clear();
                            clearItemListener();
                        }
                        if (temp != null & temp.size() != 0) {
                            mDynamics2.addAll(temp);
                        }
                    }
                } catch (Exception e) {
                }
                if (mDynamics2.size() % pageNum == 0 && mDynamics2.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DynamicListData dynamicListData) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (sign == 1) {
            // When the list is empty, hasDynamic becomes false and a single null item is added.
            // This gives the adapter exactly one row, which it inflates as the empty-data layout
            // instead of a dynamic item. A placeholder from an earlier redraw is dropped first.
            mDynamics2.remove(null);
            if (mDynamics2 != null && mDynamics2.size() != 0) {
                hasDynamic = true;
            } else {
                hasDynamic = false;
                mDynamics2.add(null);
            }
            mDynamicAdapter2.notifyDataSetChanged();
        } else {
            // This is the same empty-row rule as above, applied to the first list.
            mDynamics.remove(null);
            if (mDynamics != null && mDynamics.size() != 0) {
                hasDynamic = true;
            } else {
                hasDynamic = false;
                mDynamics.add(null);
            }
            mDynamicAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserDetailData userDetailData) {
        showInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContribuListChange(ContribuListData contribuListData) {
        pullView.headFinish();
        dismissProgress();
        mContributionAdapter.notifyDataSetChanged();
        if (mContributionItems.size() > 2 && mContributionItems.get(2) != null) {
            ImageUtil.showUrl(this, avatarView1, NetConfig.getAvatar(mContributionItems.get(2).consumer.id, ""));
        }
        if (mContributionItems.size() > 1 && mContributionItems.get(1) != null) {
            ImageUtil.showUrl(this, avatarView2, NetConfig.getAvatar(mContributionItems.get(1).consumer.id, ""));
        }
        if (mContributionItems.size() > 0 && mContributionItems.get(0) != null) {
            ImageUtil.showUrl(this, avatarView3, NetConfig.getAvatar(mContributionItems.get(0).consumer.id, ""));
        }
    }

    /**
     * Following yourself is refused before any request. On a 200 response the follow flag and fan
     * count are updated locally, FollowEvent is posted for other screens, and the header is
     * redrawn. The logged-in user's follow count is then raised and that UserInfo object is posted
     * too.
     */
    private void followUser(final User user) {
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        // The fan count is kept as a string. For example, "12" becomes "13"
                        // through getFanNumInt() + 1.
                        user.fans_num = String.valueOf(user.getFanNumInt() + 1);
                        FollowEvent followEvent = new FollowEvent(user.id, user.is_follow);
                        EventBus.getDefault().post(followEvent);
                        EventBus.getDefault().post(userDetailData);
                        UserInfo info = App.getApp().getUserInfo();
                        info.follow_num = String.valueOf(info.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Mirrors followUser: on a 200 response is_follow becomes "0" and both counts drop by one, for
     * example fans "13" to "12". There is no self-check here, because the button only sends an
     * unfollow when is_follow is "1".
     */
    private void unfollowUser(final User user) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        user.fans_num = String.valueOf(user.getFanNumInt() - 1);
                        FollowEvent followEvent = new FollowEvent(user.id, user.is_follow);
                        EventBus.getDefault().post(followEvent);
                        EventBus.getDefault().post(userDetailData);

                        UserInfo info = App.getApp().getUserInfo();
                        info.follow_num = String.valueOf(info.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * The dialog is built once and then reused. Its label is chosen from status only at creation
     * time, "1" giving one label and any other value the other. Later changes to status do not
     * change the label.
     */
    private void showOpDialog() {
        if (mOpDialog == null) {
            if ("1".equals(status)) {
                mOpDialog = new UserOpDialog(this, "贡献榜屏蔽此人");
            } else {
                mOpDialog = new UserOpDialog(this, "贡献榜显示此人");
            }
            mOpDialog.setListener(new UserOpDialog.Listener() {

                @Override
                public void onPingBi() {
                    reportPingBi(mUserId);
                }

                @Override
                public void onJuBao() {
                    reportPerson(mUserId);
                }

                @Override
                public void onLaHei() {
                    laHeiPerson(mUserId);
                }
            });
        }
        mOpDialog.show();
    }

    /**
     * 切换此人在贡献榜的屏蔽/显示状态
     */
    private void reportPingBi(String userId) {
        if (userId.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_2));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "ranking_status");
        param.add("touserid", userId);
        if ("1".equals(status)) {

            status = "0";
        } else {
            status = "1";
        }
        param.add("status", status);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // On success the server message is shown, with a fixed text as fallback
                        // when there is none.
                        showToastShort(result.getApi_msg("操作成功"));
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * 举报此人
     */
    private void reportPerson(String userId) {
        if (userId.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_2));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + userId + "?", null, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.UserDetail_tip_5)));
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * 拉入黑名单
     */
    private void laHeiPerson(String userId) {
        if (userId.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_3));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/blacklist/add/" + userId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.UserDetail_tip_6)));
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Binds one cell of the type 1 grid. The corner icon is the video icon for live and video
     * posts and the picture icon for other posts. The cover is always the poster's live_banner,
     * not a picture from the post.
     */
    private void showDongTaiItem(final int position, DynamicHolder dynamicHolder, DynamicItem dynamic) {
        User value = dynamic.user;

        boolean isLiving = dynamic.isLiving();
        if (isLiving) {
            dynamicHolder.ivs.setBackgroundResource(R.mipmap.icon_my_fabu_shipin);
        } else {
            boolean isVideo = dynamic.isVideo();
            if (isVideo) {
                dynamicHolder.ivs.setBackgroundResource(R.mipmap.icon_my_fabu_shipin);
            } else {
                dynamicHolder.ivs.setBackgroundResource(R.mipmap.icon_my_fabu_tp);
            }
        }
        // Cell and cover heights are half of rv_dynamic's width, matching the two columns. For
        // example, a 1000 px wide grid gives 500 px tall cells.
        dynamicHolder.iv_cover.getLayoutParams().height = rv_dynamic.getWidth() / 2;
        dynamicHolder.itemView.getLayoutParams().height = rv_dynamic.getWidth() / 2;
        dynamicHolder.tv_num.setText(dynamic.view_num + "人看过");
        ImageUtil.showUrl(this, dynamicHolder.iv_cover, NetConfig.getImageUrl(value.live_banner));
        dynamicHolder.iv_delete.setVisibility(View.GONE);
        // The cover click goes through the cached ItemClick. Its iv_cover case opens the post
        // detail, or the room for a live post.
        dynamicHolder.iv_cover.setOnClickListener(addItemListener(dynamic.id, dynamic));
    }


    /**
     * Fills the header and action row used by both video and picture posts in the type 2 list.
     * created_at is in seconds and is multiplied by 1000 before formatting.
     */
    private void showCommonItem(int position, DynamicHolder dynamicHolder, DynamicItem dynamic) {
        User value = dynamic.user;

        dynamicHolder.avatarView.setAvatarUrl(NetConfig.getAvatar(value.id, value.update_avatar_time));
        dynamicHolder.avatarView.setVipTime(value.vip_util);
        dynamicHolder.infoView.setNickStyle(140, getResources().getColor(R.color.item_dynamic_name_txt));
        dynamicHolder.infoView.setNick("");
        dynamicHolder.tv_nicheng.setText(value.nickname);
        dynamicHolder.infoView.setGender(value.gender);
        dynamicHolder.infoView.setLevel(value.rank_id);
        long time = dynamic.created_at * 1000;
        String timeStr = DateUtil.getFixedTime(time, "yyyy-MM-dd HH:mm:ss");
        dynamicHolder.tv_time.setText(timeStr);
        dynamicHolder.tv_like_count.setText(dynamic.like_num);
        dynamicHolder.tv_comment_count.setText(dynamic.comment_num);
        // All four actions share one ItemClick per post, which tells them apart by view id.
        dynamicHolder.iv_like.setOnClickListener(addItemListener(dynamic.id, dynamic));
        dynamicHolder.iv_delete.setOnClickListener(addItemListener(dynamic.id, dynamic));
        dynamicHolder.iv_report.setOnClickListener(addItemListener(dynamic.id, dynamic));
        dynamicHolder.iv_comment.setOnClickListener(addItemListener(dynamic.id, dynamic));
        // On your own post the report button is hidden; on anyone else's the delete button is
        // hidden. Neither branch makes the other button visible again.
        if (value.id.equals(App.getApp().getUserInfo().userid)) { //如果是自己的
            dynamicHolder.iv_report.setVisibility(View.GONE);
        } else {
            dynamicHolder.iv_delete.setVisibility(View.GONE);
        }
        // The location text is a fixed string whatever the post contains.
        dynamicHolder.tv_dizhi.setText("火星");
        // iszan "1" selects the filled like icon. Both branches set the same count color.
        if (dynamic.iszan.equals("1")) {
            dynamicHolder.iv_like.setImageResource(R.mipmap.dianzanon);
            dynamicHolder.tv_like_count.setTextColor(Color.parseColor("#ff9f9aa5"));
        } else {
            dynamicHolder.iv_like.setImageResource(R.mipmap.dianzanno);
            dynamicHolder.tv_like_count.setTextColor(Color.parseColor("#ff9f9aa5"));
        }
    }

    /**
     * Pairs each entry of imgs with the entry at the same index of getImgs_thumb(), so the thumb
     * list must have at least as many entries as imgs. A new banner adapter is built on every
     * bind.
     */
    private void showPicItem(int position, DynamicHolder dynamicHolder, DynamicItem dynamic) {
        dynamicHolder.tv_content.setText(dynamic.content);
        ArrayList<String> imgList = dynamic.imgs;

        ArrayList<PicItem> items = new ArrayList<>();
        if (imgList != null && imgList.size() != 0) {
            for (int i = 0; i < imgList.size(); i++) {
                PicItem picItem = new PicItem();
                picItem.large = imgList.get(i);
                picItem.thum = dynamic.getImgs_thumb().get(i);
                items.add(picItem);
            }
        }
        AdvBannerAdapter advBannerAdapter = new AdvBannerAdapter(this, items);
        dynamicHolder.cb_photo.setAdapter(advBannerAdapter);
        // Exactly one picture gets no indicator and no looping. Any other count, including zero,
        // takes the indicator-and-loop branch.
        if (items.size() == 1) {
            dynamicHolder.cb_photo.setPageIndicatorVisible(false);
            dynamicHolder.cb_photo.setCanLoop(false);
        } else {
            dynamicHolder.cb_photo.setPageIndicatorVisible(true);
            dynamicHolder.cb_photo.setPageIndicator(new int[]{R.drawable.shape_indicator_no1, R.drawable.shape_indicator_on1}, items.size());
            dynamicHolder.cb_photo.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            dynamicHolder.cb_photo.setCanLoop(true);
        }
        // The checks cascade, and each higher count overrides the visibility set by the lower one.
        // For example, a zan_list of 2 shows avatars 1 and 2 and hides the third. The text always
        // uses the total like_num, not the list size.
        if (dynamic.zan_list.size() > 0) {
            dynamicHolder.avatarView1.setAvatarUrl(NetConfig.getAvatar(dynamic.zan_list.get(0).userid, null));
            dynamicHolder.avatarView1.setVisibility(View.VISIBLE);
            dynamicHolder.avatarView2.setVisibility(View.GONE);
            dynamicHolder.avatarView3.setVisibility(View.GONE);
            dynamicHolder.tv_pinglun.setText("等" + dynamic.like_num + "次赞");
        }
        if (dynamic.zan_list.size() > 1) {
            dynamicHolder.avatarView2.setAvatarUrl(NetConfig.getAvatar(dynamic.zan_list.get(1).userid, null));
            dynamicHolder.avatarView1.setVisibility(View.VISIBLE);
            dynamicHolder.avatarView2.setVisibility(View.VISIBLE);
            dynamicHolder.avatarView3.setVisibility(View.GONE);
            dynamicHolder.tv_pinglun.setText("等" + dynamic.like_num + "次赞");
        }
        if (dynamic.zan_list.size() > 2) {
            dynamicHolder.avatarView3.setAvatarUrl(NetConfig.getAvatar(dynamic.zan_list.get(2).userid, null));
            dynamicHolder.avatarView1.setVisibility(View.VISIBLE);
            dynamicHolder.avatarView2.setVisibility(View.VISIBLE);
            dynamicHolder.avatarView3.setVisibility(View.VISIBLE);
            dynamicHolder.tv_pinglun.setText("等" + dynamic.like_num + "次赞");
        }
        if (dynamic.zan_list.size() == 0) {
            dynamicHolder.avatarView1.setVisibility(View.GONE);
            dynamicHolder.avatarView2.setVisibility(View.GONE);
            dynamicHolder.avatarView3.setVisibility(View.GONE);
            dynamicHolder.tv_pinglun.setText("");
        }

        // One reply shows only the first row, with ll2 hidden. Two or more replies show both rows,
        // and no replies hide the whole panel. Only the first two replies are ever shown.
        if (dynamic.reply_list.size() > 0) {
            dynamicHolder.ll_pinglun.setVisibility(View.VISIBLE);
            dynamicHolder.ll2.setVisibility(View.GONE);
            dynamicHolder.tv_pinglun_num.setText("共" + dynamic.comment_num + "条评论");
            dynamicHolder.tv_nick1.setText(dynamic.reply_list.get(0).nickname + "：");
            dynamicHolder.tv_content1.setText(dynamic.reply_list.get(0).content);
        }
        if (dynamic.reply_list.size() > 1) {
            dynamicHolder.ll_pinglun.setVisibility(View.VISIBLE);
            dynamicHolder.ll2.setVisibility(View.VISIBLE);
            dynamicHolder.tv_pinglun_num.setText("共" + dynamic.comment_num + "条评论");
            dynamicHolder.tv_nick2.setText(dynamic.reply_list.get(1).nickname + "：");
            dynamicHolder.tv_content2.setText(dynamic.reply_list.get(1).content);
        }
        if (dynamic.reply_list.size() == 0) {
            dynamicHolder.ll_pinglun.setVisibility(View.GONE);
        }

        dynamicHolder.ll_pinglun.setOnClickListener(addItemListener(dynamic.id, dynamic));
        dynamicHolder.ll_more.setOnClickListener(addItemListener(dynamic.id, dynamic));
        dynamicHolder.iv_share.setOnClickListener(addItemListener(dynamic.id, dynamic));
        // Each bind returns the banner to its first page and sizes it as a square whose side is
        // rv_dynamic's current width.
        dynamicHolder.cb_photo.setCurrentItem(0);
        dynamicHolder.cb_photo.getLayoutParams().height = rv_dynamic.getWidth();
        dynamicHolder.cb_photo.getLayoutParams().width = rv_dynamic.getWidth();
        dynamicHolder.avatarView.setOnClickListener(addItemListener(dynamic.id, dynamic));
    }

    /**
     * The cover is the poster's live_banner, loaded with size arguments 310 and 250. For an
     * uploaded video the post text is shown; otherwise another type label is used and the text is
     * hidden.
     */
    private void showVideoItem(int position, DynamicHolder dynamicHolder, DynamicItem dynamic) {
        User value = dynamic.user;

        ImageUtil.showUrl(this, dynamicHolder.iv_video, 310, 250, NetConfig.getImageUrl(value.live_banner));
        dynamicHolder.tv_num.setText(dynamic.view_num);
        if (dynamic.isUpLoad()) {
            dynamicHolder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_1));
            dynamicHolder.tv_content.setText(dynamic.content);
            dynamicHolder.tv_content.setVisibility(View.VISIBLE);
        } else {
            dynamicHolder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_2));
            dynamicHolder.tv_content.setVisibility(View.GONE);
        }
        dynamicHolder.itemView.setOnClickListener(addItemListener(dynamic.id, dynamic));

    }

    /**
     * The row is as wide as rv_dynamic and 16:9 tall, using integer math that divides before
     * multiplying. For example, a width of 1080 gives 1080 / 16 = 67, times 9 = 603.
     */
    private void showLivingItem(int position, DynamicHolder dynamicHolder, DynamicItem dynamic) {
        dynamicHolder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
        dynamicHolder.itemView.getLayoutParams().height = dynamicHolder.itemView.getLayoutParams().width / 16 * 9;

        User value = dynamic.user;

        ImageUtil.showUrl(this, dynamicHolder.iv_photo, 310, 250, NetConfig.getImageUrl(value.live_banner));
        dynamicHolder.tv_viewer.setText(dynamic.view_num);

        dynamicHolder.itemView.setOnClickListener(addItemListener(dynamic.id, dynamic));
    }


    /**
     * Returns the cached listener for the post id, creating one on first use. The DynamicItem seen
     * first for an id stays in the listener until clearItemListener runs, even if a later bind
     * passes a different object with the same id.
     */
    private ItemClick addItemListener(String itemid, DynamicItem dynamic) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick itemClick = itemListener.get(itemid);
        if (itemClick == null) {
            itemClick = new ItemClick(dynamic);
            itemListener.put(itemid, itemClick);
        }
        return itemClick;
    }

    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }

    /**
     * Gift grid adapter with one view type and layout. A null item is left unbound.
     */
    private class DynamicAdapter3 extends BaseAdapter<DynamicHolder, GiftInfo> {

        public DynamicAdapter3(Context context, ArrayList<GiftInfo> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            GiftInfo dynamic = getItem(position);
            return 0;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_liwuqiang, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView,
                                                 int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder dynamicHolder, int position) {

            GiftInfo dynamic = getItem(position);
            if (dynamic != null) {
                dynamicHolder.tv_name.setText(dynamic.giftname);
                dynamicHolder.tv.setText("×" + dynamic.nums);

                ImageUtil.showUrl(getContext(), dynamicHolder.iv_car, NetConfig.getImageUrl(dynamic.icon));

                // The count is compared as the string "0". Zero-count gifts are drawn in
                // grayscale, and the filter is cleared otherwise because recycled holders keep the
                // last filter.
                if (dynamic.nums.equals("0")) {
                    dynamicHolder.iv_car.setColorFilter(filter);
                } else {
                    dynamicHolder.iv_car.setColorFilter(null);
                }
            }


        }
    }

    /**
     * Adapter for the type 2 list. It inflates a different layout for live, video and picture
     * posts.
     */
    private class DynamicAdapter2 extends BaseAdapter<DynamicHolder, DynamicItem> {

        public DynamicAdapter2(Context context, ArrayList<DynamicItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Each row is checked on its own, since hasDynamic is shared by both adapters. View
            // type 3 is reserved for the single null placeholder row, so no method is called on it.
            if (getItem(position) != null) {
                DynamicItem dynamic = getItem(position);
                if (dynamic.isLiving()) {
                    return 0;
                } else if (dynamic.isVideo()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Layout choice follows the view type from getItemViewType: 0 is a live item, 1 is a
            // video, 2 is a picture post, and 3 uses the empty-data layout.
            if (viewType != 3) {
                if (viewType == 0) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_live, parent, false);
                } else if (viewType == 1) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_video, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_pic, parent, false);
                }
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView,
                                                 int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder dynamicHolder, int position) {
            // A live post gets only the live layout. Video and picture posts first get the shared
            // header from showCommonItem, then their own body.
            if (getItem(position) != null) {
                final DynamicItem dynamic = getItem(position);
                if (dynamic != null) {
                    if (dynamic.isLiving()) {
                        showLivingItem(position, dynamicHolder, dynamic);
                    } else if (dynamic.isVideo()) {
                        showCommonItem(position, dynamicHolder, dynamic);
                        showVideoItem(position, dynamicHolder, dynamic);
                    } else {
                        showCommonItem(position, dynamicHolder, dynamic);
                        showPicItem(position, dynamicHolder, dynamic);
                    }
                }

            } else {
                // The placeholder row is stretched to rv_dynamic's size, and v_top is hidden.
                // layout_emptydata must therefore contain a view with id v_top.
                dynamicHolder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                dynamicHolder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
                dynamicHolder.v_top.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adapter for the type 1 grid. View types 0 to 2 all inflate item_dongtai, so only the
     * difference between a post and the null placeholder changes the layout.
     */
    private class DynamicAdapter extends BaseAdapter<DynamicHolder, DynamicItem> {

        public DynamicAdapter(Context context, ArrayList<DynamicItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) != null) {
                DynamicItem dynamic = getItem(position);
                if (dynamic.isLiving()) {
                    return 0;
                } else if (dynamic.isVideo()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (viewType != 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dongtai, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView,
                                                 int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder dynamicHolder, int position) {
            if (getItem(position) != null) {
                final DynamicItem dynamic = getItem(position);
                if (dynamic != null) {
                    showDongTaiItem(position, dynamicHolder, dynamic);
                }

            } else {
                // The placeholder fills the grid's full size, which gives the empty-data layout
                // the whole area instead of one cell.
                dynamicHolder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                dynamicHolder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
                dynamicHolder.v_top.setVisibility(View.GONE);
            }

        }
    }

    /**
     * One listener per post id, shared by every clickable view of that post's row. The PicItem
     * list for the large viewer is built once here, and it uses the same index pairing as
     * showPicItem.
     */
    private class ItemClick implements View.OnClickListener {
        private DynamicItem mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(DynamicItem dynamic) {
            mDynamic = dynamic;
            ArrayList<String> imgList = dynamic.imgs;

            mImgs = new ArrayList<>();
            if (imgList != null && imgList.size() != 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    PicItem picItem = new PicItem();
                    picItem.large = imgList.get(i);
                    picItem.thum = mDynamic.getImgs_thumb().get(i);
                    mImgs.add(picItem);
                }
            }
        }

        @Override
        public void onClick(View v) {
            boolean isLiving = mDynamic.isLiving();
            // For a live post, any clicked view enters the room, using the poster's haoma as the
            // room number. The mode comes from the profile's room_type: "1" gives normal, "2"
            // gives audio, and any other value adds no mode extra.
            if (isLiving) {
                Intent intent = new Intent();
                intent.putExtra("roomnumber", mDynamic.user.haoma);
                if (mUserInfo.room_type.equals("1")) {
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                }
                if (mUserInfo.room_type.equals("2")) {
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_AUDIO);
                }
                WatchLiveActivity.startFrom(UserInfoActivity.this, intent);
            } else {
                if (largePhotoIntent == null) {
                    largePhotoIntent = new Intent();
                }
                if (detailIntent == null) {
                    detailIntent = new Intent();
                }
                // The action depends on which view was tapped: the row or the cover opens the
                // detail, and the picture views open the viewer at indexes 0 to 8. Like, avatar,
                // delete and report each run their own action, comment and the reply panel both
                // open the comment sheet, and share and more both open the share screen. Any other
                // id does nothing.
                switch (v.getId()) {
                    case R.id.itemRL:
                        detailIntent.putExtra("dynamicid", mDynamic.id);
                        DynamicDetailActivity.startFrom(UserInfoActivity.this, detailIntent);
                        break;
                    case R.id.iv_cover:
                        detailIntent.putExtra("dynamicid", mDynamic.id);
                        DynamicDetailActivity.startFrom(UserInfoActivity.this, detailIntent);
                        break;
                    case R.id.iv_img1:
                        largePhotoIntent.putExtra("position", 0);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img2:
                        largePhotoIntent.putExtra("position", 1);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img3:
                        largePhotoIntent.putExtra("position", 2);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img4:
                        largePhotoIntent.putExtra("position", 3);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img5:
                        largePhotoIntent.putExtra("position", 4);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img6:
                        largePhotoIntent.putExtra("position", 5);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img7:
                        largePhotoIntent.putExtra("position", 6);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img8:
                        largePhotoIntent.putExtra("position", 7);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_img9:
                        largePhotoIntent.putExtra("position", 8);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);
                        break;
                    case R.id.iv_like:
                        likeDyanmic(mDynamic);
                        break;
                    case R.id.avatarView:
                        UserInfoActivity.startFrom(UserInfoActivity.this, mDynamic.user.id);
                        break;
                    case R.id.iv_delete:
                        deleteDynamic(mDynamic);
                        break;
                    case R.id.iv_report:
                        reportDynamic(mDynamic.id);
                        break;
                    case R.id.iv_comment:
                        showComment(mDynamic.id);
                        break;
                    case R.id.ll_pinglun:
                        showComment(mDynamic.id);
                        break;
                    case R.id.iv_share:
                        Intent intent = new Intent();
                        // The share screen receives texts, image and link from the app config plus
                        // the post id. The same extras are built in the ll_more case.
                        intent.putExtra("mode", ShareActivity2.MODE_OTHER_SHARE);
                        intent.putExtra("sharetitle", App.getApp().getAppConfig().share_title);
                        intent.putExtra("sharedes", App.getApp().getAppConfig().share_desc);
                        intent.putExtra("sharepic", App.getApp().getAppConfig().share_img);
                        intent.putExtra("shareurl", App.getApp().getAppConfig().down_url);
                        intent.putExtra("id", mDynamic.id);
                        ShareActivity2.startFrom(UserInfoActivity.this, intent);
                        break;
                    case R.id.ll_more:
                        intent = new Intent();
                        intent.putExtra("mode", ShareActivity2.MODE_OTHER_SHARE);
                        intent.putExtra("sharetitle", App.getApp().getAppConfig().share_title);
                        intent.putExtra("sharedes", App.getApp().getAppConfig().share_desc);
                        intent.putExtra("sharepic", App.getApp().getAppConfig().share_img);
                        intent.putExtra("shareurl", App.getApp().getAppConfig().down_url);
                        intent.putExtra("id", mDynamic.id);
                        ShareActivity2.startFrom(UserInfoActivity.this, intent);
                        break;
                }
            }
        }
    }

    /**
     * Hides any comment fragment already open before creating a new one for this post. The onClose
     * callback removes the fragment and clears the field.
     */
    private void showComment(String dynamicid) {
        if (mDynamicCommentFragment != null) {
            mFragmentManager.hideFragment(mDynamicCommentFragment);
            mDynamicCommentFragment = null;
        }
        mDynamicCommentFragment = new DynamicCommentFragment();
        mDynamicCommentFragment.setListener(new DynamicCommentFragment.Listener() {
            @Override
            public void onClose() {
                mFragmentManager.removeFragment(mDynamicCommentFragment);
                mDynamicCommentFragment = null;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("dynamicid", dynamicid);
        mDynamicCommentFragment.setArguments(bundle);
        mFragmentManager.showFragment(mDynamicCommentFragment);
    }

    /**
     * On a 200 response like_num is raised locally and iszan is set to "1", then the list event
     * redraws the rows. For example, "9" becomes "10".
     */
    private void likeDyanmic(final DynamicItem dynamic) {
        //点赞动态
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/star/" + dynamic.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        int likeNum = Integer.valueOf(dynamic.like_num);
                        dynamic.like_num = String.valueOf(likeNum + 1);
                        dynamic.iszan = "1";
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * The delete request goes out only on a second tap within 1000 ms of a tip-showing tap. For
     * example, a tap at 5000 ms after a stored 0 shows the tip and stores 5000, and a tap at 5600
     * ms (600 < 1000) sends the request. The stored time is not reset after a request.
     */
    private void deleteDynamic(final DynamicItem dynamic) {
        long currentMS = DateUtil.getCurrentMS();
        if (currentMS - itemClickTimetimes >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_8));
            itemClickTimetimes = currentMS;
            return;
        }
        //删除动态
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/delete/" + dynamic.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // On success the post is removed from mDynamics2 and load-more is switched
                        // off before the list is redrawn.
                        mDynamics2.remove(dynamic);
                        pullView.setCanPullFoot(false);
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Dynamic_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Uses the same second-tap gate and the shared timestamp as deleteDynamic. After a request,
     * the server message is shown whatever the code, with a resource string as fallback.
     */
    private void reportDynamic(String dynamicid) {
        long currentMS = DateUtil.getCurrentMS();
        if (currentMS - itemClickTimetimes >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTimetimes = currentMS;
            return;
        }
        //举报此动态
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/post/" + dynamicid + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    showToastShort(result.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicEvent event) {
        for (DynamicItem item : mDynamics2) {
            if (item != null && item.id.equals(event.dynamicId)) {
                item.like_num = event.like_num;
                item.comment_num = event.comment_num;
            }
        }
        mDynamicAdapter2.notifyDataSetChanged();

    }

    /**
     * Requests the user's gift record with no paging. Network and parse failures are silent and
     * leave the grid unchanged.
     */
    private void queryGift() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "gift_record");
        param.add("userid", mUserId);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/user.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {

            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    LiWuQiangBean result = gson.fromJson(json, LiWuQiangBean.class);
                    if (result.api_code.equals("200")) {
                        if (result.api_data != null && result.api_data.size() > 0) {
                            // Five or fewer entries are all appended; a longer list contributes
                            // only its first five. Entries are appended to giftInfos, not
                            // replaced.
                            if (result.api_data.size() <= 5) {
                                giftInfos.addAll(result.api_data);
                            } else {
                                giftInfos.add(result.api_data.get(0));
                                giftInfos.add(result.api_data.get(1));
                                giftInfos.add(result.api_data.get(2));
                                giftInfos.add(result.api_data.get(3));
                                giftInfos.add(result.api_data.get(4));
                            }

                        }
                        // The notify is posted to the UI thread with runOnUiThread, because this
                        // method redraws directly instead of going through an EventBus subscriber.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dynamicAdapter3.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Adapter for the ranking strip. getContribution caps the list at three, so each row gets one
     * of the three medal backgrounds.
     */
    private class ContributionAdapter extends BaseAdapter<ContribuHolder, ContributionItem> {

        public ContributionAdapter(Context context, ArrayList<ContributionItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_contribution, parent, false);
        }

        @Override
        protected ContribuHolder createViewHolder(ViewGroup parent, View itemView,
                                                  int viewType) {
            return new ContribuHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ContribuHolder holder, int position) {
            // consumer must be non-null, since its id and avatar time are read unchecked.
            ContributionItem item = getItem(position);
            User value = item.consumer;

            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(value.id, value.update_avatar_time));
            //前三名的奖牌背景
            if (position == 0) {
                holder.iv.setBackgroundResource(R.mipmap.btn_zhuye_jin);
            }
            if (position == 1) {
                holder.iv.setBackgroundResource(R.mipmap.btn_zhuye_yin);
            }
            if (position == 2) {
                holder.iv.setBackgroundResource(R.mipmap.btn_zhuye_tong);
            }

            holder.avatarView.setVipTime(value.vip_util);
        }
    }


    /**
     * One holder type is shared by every post, gift and placeholder layout. findViewById returns
     * null for an id the inflated layout lacks, so each binding method touches only the views of
     * its own layout.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public ImageView iv_car;
        public TextView tv_name, tv, tv_pinglun, tv_pinglun_num, tv_nick1, tv_content1, tv_nick2, tv_content2, tv_dizhi;
        private AvatarView // 点赞人头像
                avatarView1, avatarView2, avatarView3;
        public ConvenientBanner cb_photo;
        LinearLayout ll_pinglun, ll1, ll2, ll_more;
        ImageView iv_share;
        //共有
        public TextView tv_nicheng;
        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_time, tv_content;

        public ImageView iv_like;
        public TextView tv_like_count;

        public ImageView iv_comment;
        public TextView tv_comment_count;

        public ImageView iv_report;
        public ImageView iv_delete;

        public ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6, iv_img7, iv_img8, iv_img9;

        //视频
        public TextView tv_num, tv_type;
        public ImageView iv_video;

        //直播中类型布局
        public View v_top;
        public ImageView iv_photo;
        public TextView tv_viewer;

        //动态
        public ImageView iv_cover;
        public ImageView ivs;

        public DynamicHolder(View itemView) {
            super(itemView);

            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_pinglun = (TextView) itemView.findViewById(R.id.tv_pinlun);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_pinglun_num = (TextView) itemView.findViewById(R.id.tv_pinglun_num);
            ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
            ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);
            tv_nick1 = (TextView) itemView.findViewById(R.id.tv_nick1);
            tv_content1 = (TextView) itemView.findViewById(R.id.tv_content1);
            tv_nick2 = (TextView) itemView.findViewById(R.id.tv_nick2);
            tv_content2 = (TextView) itemView.findViewById(R.id.tv_content2);
            tv_dizhi = (TextView) itemView.findViewById(R.id.tv_dizhi);
            avatarView1 = (AvatarView) itemView.findViewById(R.id.avatarView1);
            avatarView2 = (AvatarView) itemView.findViewById(R.id.avatarView2);
            avatarView3 = (AvatarView) itemView.findViewById(R.id.avatarView3);
            cb_photo = (ConvenientBanner) itemView.findViewById(R.id.cb_photo);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            //共有
            tv_nicheng = (TextView) itemView.findViewById(R.id.tv_nicheng);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);

            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);

            iv_report = (ImageView) itemView.findViewById(R.id.iv_report);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            iv_img5 = (ImageView) itemView.findViewById(R.id.iv_img5);
            iv_img6 = (ImageView) itemView.findViewById(R.id.iv_img6);
            iv_img7 = (ImageView) itemView.findViewById(R.id.iv_img7);
            iv_img8 = (ImageView) itemView.findViewById(R.id.iv_img8);
            iv_img9 = (ImageView) itemView.findViewById(R.id.iv_img9);

            //视频
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);

            //直播中类型布局
            v_top = itemView.findViewById(R.id.v_top);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_viewer = (TextView) itemView.findViewById(R.id.tv_viewer);
            //动态
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivs = (ImageView) itemView.findViewById(R.id.ivs);

        }
    }

    /**
     * Banner over the profile photo URLs. Its pages have no click handling.
     */
    private class XingxiangZhaoAdapter extends BaseBannerAdapter<AdvBannerHolder, String> {

        public XingxiangZhaoAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv1, parent, false);
        }

        @Override
        public AdvBannerHolder createViewHolder(ViewGroup parent, View itemView,
                                                int viewType) {
            return new AdvBannerHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvBannerHolder holder, final int position) {
            String xingxiangzhao = null;
            try {
                xingxiangzhao = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(xingxiangzhao));
        }
    }

    /**
     * Horizontal thumbnail strip over mUserInfo.photos. The row at pos_xingxiangzhao gets a white
     * rounded background, and tapping a row shows that photo large.
     */
    private class XingXiangZhaoAdapter2 extends BaseAdapter<XingXiangZhaoHolder, String> {

        public XingXiangZhaoAdapter2(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_xingxiangzhao, parent, false);
        }

        @Override
        protected XingXiangZhaoHolder createViewHolder(ViewGroup parent, View itemView,
                                                       int viewType) {
            return new XingXiangZhaoHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(XingXiangZhaoHolder holder, final int position) {
            String item = getItem(position);
            ImageUtil.showUrl(UserInfoActivity.this, holder.iv, NetConfig.getImageUrl(item));
            // The background is set in both branches because recycled rows keep their last
            // background.
            if(position==pos_xingxiangzhao){
                holder.itemView.setBackgroundResource(R.drawable.shape_bk_white_4dp);
            }else{
                holder.itemView.setBackground(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap sets pos_xingxiangzhao and reloads iv_xingxiangzhao, without
                    // notifying the adapter. Row backgrounds follow the new index the next time
                    // rows are bound.
                    pos_xingxiangzhao=position;
                    ImageUtil.showUrl(UserInfoActivity.this,iv_xingxiangzhao,NetConfig.getImageUrl(mUserInfo.photos.get(pos_xingxiangzhao)));
                }
            });

        }
    }


    /**
     * Holder for one XingxiangZhaoAdapter page. It looks up the same iv_adv id as AdvHolder.
     */
    private class AdvBannerHolder extends ViewHolder {
        public ImageView iv_adv;


        public AdvBannerHolder(View itemView) {
            super(itemView);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Holder for a ranking row: the avatar plus the medal view whose background
     * ContributionAdapter sets by position.
     */
    private class ContribuHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView iv;

        public ContribuHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Holder for a thumbnail row, holding only its image view.
     */
    private class XingXiangZhaoHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public XingXiangZhaoHolder(View itemView) {
            super(itemView);
           iv= (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
