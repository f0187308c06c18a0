/*
 * A home-screen header widget that inflates R.layout.item into itself and fills several sections
 * from data pushed through the PullListener returned by setUI: an ad banner, up to four
 * recommended tiles with a muted stream preview in the first, a two-column grid, two endlessly
 * scrolling horizontal strips and day/week/month rank tabs. Each constructor inflates, then
 * setView binds views and listeners, then initView creates the backing lists; the listener
 * callbacks need all three steps done first. Taps open live rooms, open web pages with the user's
 * token, or post EventBus events for the host. mRecList and isStop are shared state: leaving for a
 * room stops the first tile's preview unless it is already stopped, and onVisible restarts it a
 * second later.
 */
package com.bratetix.commonapp.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.bean.Recommentbean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.message.event.HuanYiHuan;
import com.bratetix.commonapp.module.message.event.MoreToDiHuang;
import com.bratetix.commonapp.module.message.event.RankData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.HomeRecItem;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.rank.HomeRankItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.MyRecyclerView2;
import com.bratetix.commonapp.module.room.viewer.MyRecyclerView3;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks through one onClick switch on view ids, so each view registered in
 * setView must have a matching case there to do anything when tapped.
 */
public class MyLin extends LinearLayout implements View.OnClickListener {

    /**
     * The four recommended tiles; onRokey sets their heights from the screen width, and rl1 also
     * holds the preview TextureView.
     */
    private CardView rl1, rl2, rl3, rl4;
    private ImageView iv_cover1, iv_cover2, iv_cover3, iv_cover4;
    /**
     * The tv_dizhi views show each item's location, or a default string resource when it is empty.
     */
    private TextView tv_num1, tv_name1, tv_num2, tv_name2, tv_num3, tv_name3, tv_num4, tv_name4, tv_shwo, tv_dizhi1, tv_dizhi2, tv_dizhi3, tv_dizhi4;
    /**
     * Created by the inflated layout; its adapter is attached only by the first non-empty onAD
     * call.
     */
    private ConvenientBanner cb_adv;
    private ImageView iv_two, iv_three;
    private LinearLayout tagsLL;
    private LinearLayout ll_show_1, ll_show_2, ll_show_3;
    private LinearLayout ll2;
    private LinearLayout ll_more;
    private TextureView videoView;
    /**
     * Assigned by both onDihuang and onJiaZu; the listener callbacks treat non-null as the sign
     * that rv_jiazu can be started or stopped, and scrollRunnable reads its first visible
     * position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first onNewAnchor call; the listener checks it before starting or stopping
     * lvNewAnchor.
     */
    private RecyclerView.LayoutManager newAnchorLayoutManager;
    /**
     * The context given to the constructor; adapters, Glide-free launches and the ad flow use it
     * instead of getContext().
     */
    private Context mContext;
    private TextView viewById;
    private LevelView ivLevel1;
    private LevelView ivLevel2;
    private LevelView ivLevel3;
    private LevelView ivLevel4;
    private MyRecyclerView rv_tags_push;
    private MyRecyclerView2 lvNewAnchor;
    MyRecyclerView3 lvRankingDay;
    private RelativeLayout advRL;
    private Handler mHandler;

    /**
     * Same list instance as the banner adapter's data, so onAD refills it in place instead of
     * replacing it.
     */
    private ArrayList<AdvItem> mAdvs;
    /**
     * Created in initRecoomend; nothing in this class reads or fills it.
     */
    private ArrayList<Recommentbean.DataBean> mRec;
    /**
     * Reassigned by onRokey to the list it receives, so it is never copied; it is never null after
     * initView, because onRokey swaps a null or empty list for a new empty one.
     */
    private ArrayList<HomeRecItem> mRecList;
    private ArrayList<LiveItem> mLives1_jiazu;
    /**
     * mLives1 is the grid adapter's list and is refilled in place; mNewAnchorList stays null until
     * the first onNewAnchor call creates it.
     */
    private ArrayList<LiveItem> mLives1, mNewAnchorList;
    /**
     * Created on the first onDihuang call and reused after that.
     */
    private MyRecommentAdapter myRecommentAdapter;
    /**
     * Two instances of the same adapter class: myRecommentAdapter2 backs rv_jiazu over
     * mLives1_jiazu, newAnchorAdapter backs lvNewAnchor over mNewAnchorList.
     */
    private MyRecommentAdapter2 myRecommentAdapter2, newAnchorAdapter;
    /**
     * Created on the first non-empty onAD call; a null value is how onAD tells that the banner has
     * not been set up yet.
     */
    private AdvBannerAdapter mAdvAdapter;
    UserAdapter userAdapter;
    private MyRecyclerView2 rv_jiazu;
    RelativeLayout rl_mylin;
    LinearLayout ll_dihuang;

    int width1 = 20;
    int width2 = 45;
    /**
     * Screen width in pixels, captured once at construction.
     */
    int width;
    /**
     * Placeholders only; setView replaces the sizes with dimension resources in pixels and the
     * colours with parsed values.
     */
    private float textSizeLarge=16, textSizeNormal=16;
    private  int textColorLarge=0, textColorNormal=1;

    /**
     * All three constructors run the same steps in the same order: inflate, then setView, which
     * needs the inflated views, then initView, which creates the lists the callbacks use.
     */
    public MyLin(@NonNull Context context) {
        super(context);
        mContext = context;
        width = DisplayUtil.getDisplayMetrics(context).widthPixels;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // and the call returns this, so view lookups in setView search this widget.
        View view = LayoutInflater.from(context).inflate(R.layout.item, this);
        setView(view);
        initView(context);
    }

    /**
     * Constructor used when the widget is declared in XML.
     */
    public MyLin(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        width = DisplayUtil.getDisplayMetrics(context).widthPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.item, this);
        setView(view);
        initView(context);
    }

    /**
     * Same as the two constructors above, with a default style attribute passed on to
     * LinearLayout.
     */
    public MyLin(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        width = DisplayUtil.getDisplayMetrics(context).widthPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.item, this);
        setView(view);
        initView(context);
    }


    LinearLayout llNewsDay;
    TextView tvRankDay, tvRankWeek, tvRankMonth, tvLookAll;
    TextView tv_index_text;
    LinearLayout ll_huanyihuan;
    /**
     * Looks up every child view, attaches click listeners and loads the rank tab styling; it reads
     * the app config and user info, so App must already hold them when the widget is built.
     */
    private void setView(View view) {
        rv_jiazu = (MyRecyclerView2) view.findViewById(R.id.rv_jiazu);
        lvNewAnchor = (MyRecyclerView2) view.findViewById(R.id.lvNewAnchor);
        ll_dihuang = (LinearLayout) view.findViewById(R.id.ll_dihuang);
        lvRankingDay = (MyRecyclerView3) view.findViewById(R.id.lvRankingDay);
        rl_mylin = (RelativeLayout) view.findViewById(R.id.rl_mylin);
        tvRankDay = (TextView) view.findViewById(R.id.tvRankDay);
        tvRankWeek = (TextView) view.findViewById(R.id.tvRankWeek);
        tvRankMonth = (TextView) view.findViewById(R.id.tvRankMonth);
        tvLookAll = (TextView) view.findViewById(R.id.tvLookAll);

        llNewsDay = (LinearLayout) view.findViewById(R.id.llNewsDay);
        // Opens the configured index page in WebActivity, with the current user token appended as
        // a query parameter.
        llNewsDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The URL is built by plain concatenation, so index_url is expected to have no
                // query string of its own; App.getApp().getUserInfo() must be non-null at tap
                // time.
                intent.putExtra("url", App.getApp().getAppConfig().index_url + "?token=" + App.getApp().getUserInfo().token);
                WebActivity.startFrom(getContext(), intent);
            }
        });

        tv_index_text = (TextView) view.findViewById(R.id.tv_index_text);
        // The text is read once at bind time; a later change in the app config does not update it.
        String index_text = App.getApp().getAppConfig().index_text;
        tv_index_text.setText(index_text);
        // Only the selected state is set here; text size and colour change when a rank tab is
        // tapped.
        tvRankDay.setSelected(true);
        ll_huanyihuan = (LinearLayout) view.findViewById(R.id.ll_huanyihuan);
        // The preview surface for the first recommended tile; startVideo plays into it and
        // iv_cover1 covers it until the stream reports a state.
        videoView = (TextureView) view.findViewById(R.id.videoView1);
        rl1 = (CardView) view.findViewById(R.id.rl1);
        rl2 = (CardView) view.findViewById(R.id.rl2);
        rl3 = (CardView) view.findViewById(R.id.rl3);
        rl4 = (CardView) view.findViewById(R.id.rl4);
        iv_cover1 = (ImageView) view.findViewById(R.id.iv_cover11);
        iv_cover2 = (ImageView) view.findViewById(R.id.iv_cover22);
        iv_cover3 = (ImageView) view.findViewById(R.id.iv_cover33);
        iv_cover4 = (ImageView) view.findViewById(R.id.iv_cover44);
        tv_shwo = (TextView) view.findViewById(R.id.tv_shwo);
        advRL = (RelativeLayout) view.findViewById(R.id.advRL);
        cb_adv = (ConvenientBanner) view.findViewById(R.id.cb_adv);


        tagsLL = (LinearLayout) view.findViewById(R.id.tagsLL);
        rv_tags_push = (MyRecyclerView) view.findViewById(R.id.rv_tags_push);

        ll_show_1 = (LinearLayout) view.findViewById(R.id.ll_show_1);
        tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        ll_show_2 = (LinearLayout) view.findViewById(R.id.ll_show_2);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
        ivLevel1 = (LevelView) view.findViewById(R.id.ivLevel1);
        ivLevel2 = (LevelView) view.findViewById(R.id.ivLevel2);
        ivLevel3 = (LevelView) view.findViewById(R.id.ivLevel3);
        ivLevel4 = (LevelView) view.findViewById(R.id.ivLevel4);
        tv_dizhi1 = (TextView) view.findViewById(R.id.tv_dizhi1);
        tv_dizhi2 = (TextView) view.findViewById(R.id.tv_dizhi2);
        tv_dizhi3 = (TextView) view.findViewById(R.id.tv_dizhi3);
        tv_name4 = (TextView) view.findViewById(R.id.tv_name4);
        tv_num4 = (TextView) view.findViewById(R.id.tv_num4);
        tv_dizhi4 = (TextView) view.findViewById(R.id.tv_dizhi4);

        iv_two = (ImageView) view.findViewById(R.id.iv_two);
        iv_three = (ImageView) view.findViewById(R.id.iv_three);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll_show_3 = (LinearLayout) view.findViewById(R.id.ll_show_3);
        tv_num3 = (TextView) view.findViewById(R.id.tv_num3);
        tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        // rl1 and videoView share one case in onClick, so tapping either opens the first
        // recommended item.
        rl1.setOnClickListener(this);
        iv_cover1.setOnClickListener(this);
        videoView.setOnClickListener(this);

        iv_cover3.setOnClickListener(this);
        iv_cover2.setOnClickListener(this);
        iv_cover4.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_huanyihuan.setOnClickListener(this);

        tvRankDay.setOnClickListener(this);
        tvRankWeek.setOnClickListener(this);
        tvRankMonth.setOnClickListener(this);
        tvLookAll.setOnClickListener(this);

        // getDimension returns pixels, which is why onClick applies these sizes with
        // COMPLEX_UNIT_PX.
        textSizeLarge = getResources().getDimension(R.dimen.home_rank_on);
        textSizeNormal = getResources().getDimension(R.dimen.home_rank_no);
        // Colour for the selected rank tab; textColorNormal is used for the other two.
        textColorLarge  = Color.parseColor("#FFFA58ED");
        textColorNormal  = Color.parseColor("#808998");
    }


    /**
     * Creates the lists that the PullListener callbacks clear and refill; it runs after setView in
     * every constructor.
     */
    private void initView(Context context) {
        mAdvs = new ArrayList<>();
        initRecoomend(context);
        initDhu(context);
        // Must exist before onJiaZu is first called, because that callback clears and fills this
        // list and the strip adapter indexes into it.
        mLives1_jiazu = new ArrayList<>();
    }


    /**
     * Showing this widget also shows the preview TextureView; hiding it leaves the TextureView's
     * own visibility as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only creates empty lists; mRecList must be non-null before any click or listener callback
     * reads its size.
     */
    private void initRecoomend(Context context) {

        mRecList = new ArrayList<>();
        mRec = new ArrayList<>();
    }


    /**
     * Creates mLives1, the list later handed to the grid adapter.
     */
    private void initDhu(Context context) {

        mLives1 = new ArrayList<>();

    }

    /**
     * Routes taps by view id: recommended tiles open rooms, ll_more and ll_huanyihuan post events
     * for the host, tvLookAll opens a web page, and the rank tabs restyle themselves and post a
     * RankData index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
            case R.id.videoView1:
                // A tap on the first tile stops its preview and sets isStop, so clickRecItem skips
                // a second stopPlaying for the same stream.
                if (mRecList.size() > 0) {
                    isStop = true;
                    iv_cover1.setVisibility(View.VISIBLE);
                    ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
                }
                // Called even when mRecList is empty; clickRecItem then returns at its bounds
                // check.
                clickRecItem(0);
                break;
            // With two, three or four items this opens index 1; with one item nothing happens,
            // because onRokey hides rl2 in that case.
            case R.id.iv_cover22:
                int count2 = mRecList.size();
                if (count2 == 2) {
                    clickRecItem(1);
                } else if (count2 == 3 || count2 == 4) {
                    clickRecItem(1);
                }
                break;
            // Index 2 opens only with three or four items; with two, the third tile shows a
            // placeholder image and the tap does nothing.
            case R.id.iv_cover33:
                int count3 = mRecList.size();
                if (count3 == 2) {

                } else if (count3 == 3 || count3 == 4) {
                    clickRecItem(2);
                }
                break;
            // No size check here: with fewer than four items the fourth tile is a placeholder and
            // clickRecItem's bounds check drops the tap.
            case R.id.iv_cover44:
                clickRecItem(3);
                break;
            // The widget only posts the event; an EventBus subscriber elsewhere decides what to
            // show.
            case R.id.ll_more:
                EventBus.getDefault().post(new MoreToDiHuang());
                break;
            case R.id.tvLookAll:
                Intent intent = new Intent();
                // Same token-in-query pattern as the llNewsDay page, using star_url from the app
                // config.
                String urlLookAll = App.getApp().getAppConfig().star_url + "?token=" + App.getApp().getUserInfo().token;;
                intent.putExtra("url", urlLookAll);
                WebActivity.startFrom(getContext(), intent);
                break;
            // Posts HuanYiHuan for a subscriber to handle; the widget itself changes nothing.
            case R.id.ll_huanyihuan:
                EventBus.getDefault().post(new HuanYiHuan());
                break;
            // Each rank tab gives itself the large size and selected colour and resets the other
            // two, then posts RankData with 0 for day, 1 for week and 2 for month.
            case R.id.tvRankDay:
                tvRankDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tvRankDay.setTextColor(textColorLarge);
                tvRankWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankWeek.setTextColor(textColorNormal);
                tvRankMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankMonth.setTextColor(textColorNormal);
                EventBus.getDefault().post(new RankData(0));
                break;
            case R.id.tvRankWeek:
                tvRankDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankDay.setTextColor(textColorNormal);
                tvRankWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tvRankWeek.setTextColor(textColorLarge);
                tvRankMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankMonth.setTextColor(textColorNormal);
                EventBus.getDefault().post(new RankData(1));
                break;
            case R.id.tvRankMonth:
                tvRankDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankDay.setTextColor(textColorNormal);
                tvRankWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tvRankWeek.setTextColor(textColorNormal);
                tvRankMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tvRankMonth.setTextColor(textColorLarge);
                EventBus.getDefault().post(new RankData(2));
                break;
        }
    }

    /**
     * Opens the live room of recommended item i, stopping the first tile's preview first unless a
     * tap has already stopped it.
     */
    private void clickRecItem(int i) {
        // Drops taps on placeholder tiles: with three items, i = 3 returns here without opening
        // anything.
        if (i >= mRecList.size()) {
            return;
        }
        // The preview always belongs to item 0, whichever tile was tapped, so that is the stream
        // stopped.
        if (mRecList.size() > 0) {
            if (!isStop) {
                iv_cover1.setVisibility(View.VISIBLE);
                ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
            }
        }
        HomeRecItem item = mRecList.get(i);
        Intent intent = new Intent();
        // WatchLiveActivity receives the anchor's haoma under the key "roomnumber".
        intent.putExtra("roomnumber", item.anchor.haoma);
        WatchLiveActivity.startFrom(getContext(), intent);
    }

    /**
     * Builds a new listener on every call; all callbacks touch views directly, so the caller must
     * invoke them on the main thread.
     */
    public PullListener setUI() {
        final PullListener pullListener = new PullListener() {
            // Stops the strips and always stops the preview, whatever isStop says, but leaves
            // isStop unchanged.
            @Override
            public void onRelease() {
                if (layoutManager != null) {
                    rv_jiazu.stop();
                }
                if (newAnchorLayoutManager != null) {
                    lvNewAnchor.stop();
                }
                // The preview stream is keyed by the first item's anchor id, the same id
                // startVideo played it under.
                if (mRecList.size() > 0) {
                    iv_cover1.setVisibility(View.VISIBLE);
                    ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
                }
                System.out.println("aliyunVodPlayer:release");
            }

            // Like onRelease, except the preview is stopped only when isStop is false, since a
            // tapped tile has already stopped it.
            @Override
            public void onInVisible() {
                if (layoutManager != null) {
                    rv_jiazu.stop();
                }
                if (newAnchorLayoutManager != null) {
                    lvNewAnchor.stop();
                }
                if (mRecList.size() > 0) {
                    if (!isStop) {
                        iv_cover1.setVisibility(View.VISIBLE);
                        ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
                    }
                }
                System.out.println("aliyunVodPlayer:stop");
            }

            // Restarts both strips at once and the preview after 1000 ms; the delayed task reads
            // mRecList when it runs, so a list replaced by onRokey in the meantime is the one
            // played.
            @Override
            public void onVisible() {

                // The strips are started only once their callbacks have created layout managers.
                if (layoutManager != null) {
                    rv_jiazu.start();
                }
                if (newAnchorLayoutManager != null) {
                    lvNewAnchor.start();
                }
                // resume the preview of the first recommended anchor after a short delay
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The task is posted through new Handler(), which binds to the calling
                        // thread's looper, so onVisible needs a thread with a Looper, normally the
                        // main thread.
                        if (mRecList.size() > 0) {
                            if (mRecList.get(0) != null) {
                                isStop = false;
                                startVideo(mRecList.get(0).download_video_add, mRecList.get(0).anchor.id, videoView);
                            }

                        }
                    }
                }, 1000);
                System.out.println("aliyunVodPlayer:start");
            }

            // Receives the banner list; null or empty hides the banner area but leaves the adapter
            // and the old mAdvs contents in place.
            @Override
            public void onAD(ArrayList<AdvItem> list) {//广告
                if (null != list && list.size() != 0) {
                    mAdvs.clear();
                    mAdvs.addAll(list);
                    // Only the first non-empty list configures the banner; later lists reuse the
                    // adapter through notifyDataSetChanged, and the indicator and turning settings
                    // made here stay as they were.
                    if (mAdvAdapter == null) {
                        advRL.setVisibility(VISIBLE);
                        // The banner is one third of the screen width tall; on a screen 1080 px
                        // wide that is 360 px.
                        advRL.getLayoutParams().height = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 3;
                        mAdvAdapter = new AdvBannerAdapter(mContext, mAdvs);
                        cb_adv.setAdapter(mAdvAdapter);
                        // With one ad the indicator is hidden and turning is not started; with
                        // more, the banner loops and turns every 5000 ms with one indicator dot
                        // per ad.
                        if (list.size() == 1) {
                            cb_adv.setPageIndicatorVisible(false);
                        } else {
                            cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                            cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            cb_adv.setPageIndicatorVisible(true);
                            cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, list.size());
                            cb_adv.setCanLoop(true);
                            cb_adv.startTurning(5000);
                        }
                    } else {
                        mAdvAdapter.notifyDataSetChanged();
                    }
                } else {
                    advRL.setVisibility(GONE);
                }
            }


            // Lays out the recommended block for one to four items and starts the muted preview of
            // item 0 in videoView.
            @Override
            public void onRokey(ArrayList<HomeRecItem> list) {
                // Stores the caller's list by reference, so later changes to that list are seen by
                // clicks and by onVisible.
                mRecList = list;
                if (null != mRecList && mRecList.size() != 0) {
                    tagsLL.setVisibility(View.VISIBLE);
                    int count = mRecList.size();
                    // Hides rl2 only for a single item; a list of five or more matches none of the
                    // branches below, so only tagsLL and rl2 visibility change.
                    rl2.setVisibility(count == 1 ? GONE : VISIBLE);
                    if (count == 1) {
                        // A single tile is square and full width: on a 1080 px screen rl1 becomes
                        // 1080 px tall.
                        rl1.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                        rl2.setVisibility(GONE);
                        ll2.setVisibility(View.GONE);
                        HomeRecItem item = mRecList.get(0);
                        Glide.with(getContext()).load(item.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover1);
                        startVideo(item.download_video_add, item.anchor.id, videoView);
                        tv_name1.setText(item.anchor.nickname);
                        tv_num1.setText(item.people_num);
                        if (TextUtils.isEmpty(item.location)) {
                            tv_dizhi1.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi1.setText(item.location);
                        }
                        ivLevel1.setLevel2(item.anchor.starlevel);
                        tv_name1.setVisibility(View.VISIBLE);
                        ll_show_1.setVisibility(View.GONE);

                    } else if (count == 2) {
                        // With two items each tile is half the screen width tall, 540 px on a 1080
                        // px screen, and ll2 holding the second row is hidden.
                        rl1.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl2.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        ll2.setVisibility(View.GONE);
                        iv_two.setImageResource(R.mipmap.two);
                        iv_three.setImageResource(R.mipmap.three);
                        HomeRecItem item1 = mRecList.get(0);
                        startVideo(item1.download_video_add, item1.anchor.id, videoView);
                        Glide.with(getContext()).load(item1.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover1);
                        tv_name1.setText(item1.anchor.nickname);
                        tv_num1.setText(item1.people_num);
                        if (TextUtils.isEmpty(item1.location)) {
                            tv_dizhi1.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi1.setText(item1.location);
                        }

                        tv_name1.setVisibility(View.VISIBLE);
                        ll_show_1.setVisibility(View.GONE);
                        HomeRecItem item2 = mRecList.get(1);


                        Glide.with(getContext()).load(item2.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover2);

                        tv_name2.setText(item2.anchor.nickname);
                        tv_num2.setText(item2.people_num);
                        tv_dizhi2.setText(item2.location);

                        ll_show_2.setVisibility(View.GONE);

                        // placeholder for the empty third slot
                        iv_cover3.setImageResource(R.mipmap.huojianzhanwei);
                        tv_name3.setText("");
                        tv_num3.setText("");
                        tv_name3.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item1.location)) {
                            tv_dizhi3.setText("");
                        } else {
                            tv_dizhi3.setText("");
                        }

                        ivLevel1.setLevel2(item1.anchor.starlevel);
                        ivLevel2.setLevel2(item2.anchor.starlevel);

                        ll_show_3.setVisibility(View.GONE);
                    } else if (count == 3) {
                        rl1.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl2.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl3.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl4.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        ll2.setVisibility(View.VISIBLE);
                        iv_two.setImageResource(R.mipmap.two);
                        iv_three.setImageResource(R.mipmap.three);
                        HomeRecItem item1 = mRecList.get(0);
                        startVideo(item1.download_video_add, item1.anchor.id, videoView);
                        Glide.with(getContext()).load(item1.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover1);
                        tv_name1.setText(item1.anchor.nickname);
                        tv_num1.setText(item1.people_num);
                        if (TextUtils.isEmpty(item1.location)) {
                            tv_dizhi1.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi1.setText(item1.location);
                        }

                        tv_name1.setVisibility(View.VISIBLE);
                        ll_show_1.setVisibility(View.GONE);
                        HomeRecItem item2 = mRecList.get(1);
                        Glide.with(getContext()).load(item2.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover2);
                        tv_name2.setText(item2.anchor.nickname);
                        tv_num2.setText(item2.people_num);
                        tv_dizhi2.setText(item2.location);

                        ll_show_2.setVisibility(View.GONE);
                        HomeRecItem item3 = mRecList.get(2);
                        Glide.with(getContext()).load(item3.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover3);
                        tv_name3.setText(item3.anchor.nickname);
                        tv_num3.setText(item3.people_num);
                        tv_name3.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(item3.location)) {
                            tv_dizhi3.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi3.setText(item3.location);
                        }
                        ll_show_3.setVisibility(View.GONE);

                        // placeholder for the empty fourth slot
                        iv_cover4.setImageResource(R.mipmap.huojianzhanwei);
                        tv_name4.setText("");
                        tv_num4.setText("");
                        tv_name4.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item1.location)) {
                            tv_dizhi4.setText("");
                        } else {
                            tv_dizhi4.setText("");
                        }
                        ivLevel1.setLevel2(item1.anchor.starlevel);
                        ivLevel2.setLevel2(item2.anchor.starlevel);
                        ivLevel3.setLevel2(item3.anchor.starlevel);
                    } else if (count == 4) {


                        rl1.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl2.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl3.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        rl4.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
                        ll2.setVisibility(View.VISIBLE);
                        iv_two.setImageResource(R.mipmap.two);
                        iv_three.setImageResource(R.mipmap.three);
                        HomeRecItem item1 = mRecList.get(0);
                        startVideo(item1.download_video_add, item1.anchor.id, videoView);
                        Glide.with(getContext()).load(item1.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover1);
                        tv_name1.setText(item1.anchor.nickname);
                        tv_num1.setText(item1.people_num);
                        if (TextUtils.isEmpty(item1.location)) {
                            tv_dizhi1.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi1.setText(item1.location);
                        }

                        tv_name1.setVisibility(View.VISIBLE);
                        ll_show_1.setVisibility(View.GONE);
                        HomeRecItem item2 = mRecList.get(1);
                        Glide.with(getContext()).load(item2.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover2);
                        tv_name2.setText(item2.anchor.nickname);
                        tv_num2.setText(item2.people_num);
                        tv_dizhi2.setText(item2.location);


                        ll_show_2.setVisibility(View.GONE);
                        HomeRecItem item3 = mRecList.get(2);
                        Glide.with(getContext()).load(item3.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover3);
                        tv_name3.setText(item3.anchor.nickname);
                        tv_num3.setText(item3.people_num);
                        tv_name3.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(item3.location)) {
                            tv_dizhi3.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi3.setText(item3.location);
                        }
                        ll_show_3.setVisibility(View.GONE);
                        HomeRecItem item4 = mRecList.get(3);
                        Glide.with(getContext()).load(item4.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_cover4);
                        tv_name4.setText(item4.anchor.nickname);
                        tv_num4.setText(item4.people_num);
                        tv_name4.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(item4.location)) {
                            tv_dizhi4.setText(getResources().getString(R.string.Location_failure_default));
                        } else {
                            tv_dizhi4.setText(item4.location);
                        }

                        ivLevel1.setLevel2(item1.anchor.starlevel);
                        ivLevel2.setLevel2(item2.anchor.starlevel);
                        ivLevel3.setLevel2(item3.anchor.starlevel);
                        ivLevel4.setLevel2(item4.anchor.starlevel);
                    }
                } else {
                    // An empty list is kept instead of null so every later mRecList.size() check
                    // stays valid.
                    mRecList = new ArrayList<>();
                    tagsLL.setVisibility(View.GONE);
                }

            }

            // Fills the two-column grid; the adapter is created once and keeps the mLives1
            // reference, so the list is cleared and refilled rather than replaced.
            @Override
            public void onDihuang(ArrayList<LiveItem> list) {//地皇
                mLives1.clear();
                if (null != list && list.size() != 0) {
                    ll_dihuang.setVisibility(VISIBLE);
                } else {
                    // A null list is treated as empty, which hides the section and leaves the grid
                    // with no rows.
                    list = new ArrayList<>();
                    ll_dihuang.setVisibility(GONE);
                }
                for (int i = 0; i < list.size(); i++) {
                    mLives1.add(list.get(i));
                }
                // On the first call this builds the adapter, and also assigns layoutManager, which
                // the listener's start and stop checks then read.
                if (myRecommentAdapter != null) {
                    myRecommentAdapter.notifyDataSetChanged();
                } else {
                    myRecommentAdapter = new MyRecommentAdapter(mContext, mLives1);
                    layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                    // The grid gets its own GridLayoutManager with two columns.
                    rv_tags_push.setLayoutManager(new GridLayoutManager(mContext, 2));
                    rv_tags_push.setAdapter(myRecommentAdapter);
                }
            }

            // Refreshes the endless rv_jiazu strip; the list must be non-null, because addAll is
            // called on it directly.
            @Override
            public void onJiaZu(ArrayList<LiveItem> list) {//家族
                // The strip adapter indexes mLives1_jiazu by position modulo its size, so the list
                // is cleared and refilled in place.
                mLives1_jiazu.clear();
                mLives1_jiazu.addAll(list);

                // The strip is created and started only on the first call; later calls just notify
                // the existing adapter.
                if (myRecommentAdapter2 != null) {
                    myRecommentAdapter2.notifyDataSetChanged();
                } else {
                    myRecommentAdapter2 = new MyRecommentAdapter2(mContext, mLives1_jiazu);
                    layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                    rv_jiazu.setLayoutManager(layoutManager);
                    rv_jiazu.setAdapter(myRecommentAdapter2);
                    rv_jiazu.start();
                }
            }

            // Refreshes the new-anchor strip; a null list throws at list.size().
            @Override
            public void onNewAnchor(ArrayList<LiveItem> list) {//新人主播
                // An empty list hides the strip, which also keeps the modulo-by-size indexing in
                // the adapter from being asked to bind.
                lvNewAnchor.setVisibility(list.size() > 0 ? VISIBLE : GONE);
                // The first call copies the list into mNewAnchorList; later calls refill that copy
                // in place, so the caller's list is never kept.
                if (newAnchorAdapter == null) {
                    mNewAnchorList = new ArrayList<>(list);
                    newAnchorAdapter = new MyRecommentAdapter2(mContext, mNewAnchorList, true);
                    newAnchorLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                    lvNewAnchor.setLayoutManager(newAnchorLayoutManager);
                    lvNewAnchor.setAdapter(newAnchorAdapter);
                    lvNewAnchor.start();
                } else {
                    mNewAnchorList.clear();
                    mNewAnchorList.addAll(list);
                    newAnchorAdapter.notifyDataSetChanged();
                }
            }
        };
        return pullListener;
    }

    /**
     * Plays streamId muted into view, pulling from videoUrl; it does nothing but log when either
     * string is empty.
     */
    public void startVideo(String videoUrl, String streamId, TextureView view) {
        if (!(TextUtils.isEmpty(videoUrl)) && !TextUtils.isEmpty(streamId)) {
            ZegoStreamExtraPlayInfo extraInfo = new ZegoStreamExtraPlayInfo();
            extraInfo.params = "";
            // The stream is pulled from the given URL, passed as the only entry of rtmpUrls.
            extraInfo.rtmpUrls = new String[]{videoUrl};
            // The play is started before the room object is checked; without a room object the
            // method returns here, skipping view mode, volume and the callback.
            boolean isSuccess = ZGPlayHelper.sharedInstance().startPlaying(streamId, view, extraInfo);
            if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
                return;
            }
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, streamId);
            // Volume 0 keeps the home-screen preview silent.
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0);
            // A failed start is only logged; the callback below is still registered.
            if (!isSuccess) {
                AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", streamId);
            }

            // The callback is set on the shared room object from ZGBaseHelper each time a preview
            // starts.
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
                @Override
                public void onPlayStateUpdate(int i, String s) {
                    System.out.println("拉流onPlayStateUpdate" + s + "*****" + i);
                    // Any play state update hides the cover image, revealing the TextureView,
                    // whatever the state code is.
                    iv_cover1.setVisibility(GONE);
                }

                @Override
                public void onVideoSizeChangedTo(String s, int w, int h) {
                    System.out.println("拉流onPlayStateUpdate" + s + "*****" + w + "*****" + h);
                }

                @Override
                public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

                }

                @Override
                public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

                }

                @Override
                public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

                }
            });

        } else {
            // Logs which of the two inputs was empty, as two booleans.
            AppLogger.getInstance().e(MyLin.class, "数据为空了 url：" + TextUtils.isEmpty(videoUrl) + "  userId: " + TextUtils.isEmpty(streamId));
        }

    }

    /**
     * Set when a tap on the first tile stops its preview, cleared when onVisible restarts it;
     * while true, the other stop paths skip stopPlaying.
     */
    boolean isStop = false;
    /**
     * Holds the last first-visible position above 0 seen by scrollRunnable.
     */
    private int oldItem = 0;

    // keeps scrolling the recommendation list, jumping back to the start at the end
    Runnable scrollRunnable = new Runnable() {
        // Each run scrolls rv_tags_push 3 px and reposts itself 10 ms later, about 300 px per
        // second, until its callbacks are removed from the handler.
        @Override
        public void run() {
            // When the last visible position plus one equals the size of mLives1_jiazu, the list
            // jumps back to position 0 before scrolling on.
            if ((rv_tags_push.getLastVisiblePosition() + 1) == mLives1_jiazu.size()) {
                rv_tags_push.scrollToPosition(0);
            }
            rv_tags_push.scrollBy(3, 0);
            // Reads layoutManager, so the runnable needs onDihuang or onJiaZu to have run first.
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            if (firstItem != oldItem) {
                if (firstItem > 0) {
                    oldItem = firstItem;
                }
            }
            Log.e("rv_tags_push", "run: " + "firstItem:" + firstItem);

            // Reposts itself with no stop condition, so the loop ends only when its callbacks are
            // removed from mHandler.
            mHandler.postDelayed(this, 10);
        }
    };

    /**
     * Fetches room info for a room number and, on success, opens ZhiBoJianViewPager2Activity with
     * the parsed RoomInfo and the room number.
     */
    public void getRoomInfo(String romname) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The request names the action and room number, plus fixed version, video type and mtype
        // values.
        param.action("get_room_info");
        param.add("roomnumber", romname);
        param.add("version", "6.4.4");
        param.add("video_type", "2");
        param.add("mtype", "1");
        // The endpoint path is appended to NetConfig.HOST, and the request parameters come from
        // param.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String responseInfo) {
                // Any failure while parsing or launching is caught and ignored, so a bad response
                // leaves the user where they were with no message.
                super.onHttpSuccess(responseInfo);
                try {
                    Log.e("kkkkkkk", "getRoomInfo onHttpSuccess: " + responseInfo);
                    // Gson maps the whole response body onto RoomInfo.
                    RoomInfo roomInfo = new Gson().fromJson(responseInfo, RoomInfo.class);
                    Intent intent = new Intent();
                    // RoomInfo goes into the Intent as an extra, so it is Serializable or
                    // Parcelable.
                    intent.putExtra("roominfo", roomInfo);
                    intent.putExtra("roomnumber", romname);
                    // Launches from mContext, the constructor context; romname is captured by this
                    // inner class, so it is effectively final.
                    ZhiBoJianViewPager2Activity.startFrom(mContext, intent);

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * View holder shared by both recommend adapters; each field is looked up once per holder, and
     * rows from different layouts use different subsets of them.
     */
    private class RecommendHolder extends RecyclerView.ViewHolder {
        public ImageView iv_tuijian;
        public ImageView iv_pk;
        public ImageView iv_name_horse;
        public ImageView chenghao;
        public TextView tv_name_horse;
        public TextView tv_location;
        public LevelView ivLevel;
        public LinearLayout bg_name;
        public TextView tv_num;
        public View ivNewAnchor;
        private RelativeLayout coverRL;

        public RecommendHolder(View itemView) {
            super(itemView);
            ivLevel = (LevelView) itemView.findViewById(R.id.ivLevel);
            iv_tuijian = (ImageView) itemView.findViewById(R.id.iv_tuijian);
            ivNewAnchor = itemView.findViewById(R.id.ivNewAnchor);
            coverRL = (RelativeLayout) itemView.findViewById(R.id.coverRL1);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);
            iv_name_horse = (ImageView) itemView.findViewById(R.id.iv_name_horse);
            chenghao = (ImageView) itemView.findViewById(R.id.chenghao);
            tv_name_horse = (TextView) itemView.findViewById(R.id.tv_name_horse);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            bg_name = (LinearLayout) itemView.findViewById(R.id.bg_name);
        }
    }

    /**
     * Adapter for the two endless horizontal strips; every bound position maps onto the backing
     * list with a modulo, so the strip never reaches an end.
     */
    public class MyRecommentAdapter2 extends BaseAdapter<RecommendHolder, LiveItem> {
        /**
         * Chooses which list the modulo uses: mNewAnchorList when true, mLives1_jiazu when false;
         * only the new-anchor strip passes true.
         */
        boolean isNewAnchor = false;


        public MyRecommentAdapter2(Context context, ArrayList<LiveItem> dataList) {
            super(context, dataList);
        }

        /**
         * Used for lvNewAnchor, and also turns on the ivNewAnchor badge for each real item.
         */
        public MyRecommentAdapter2(Context context, ArrayList<LiveItem> dataList, boolean isNewAnchor) {
            super(context, dataList);
            this.isNewAnchor = isNewAnchor;
        }

        /**
         * Inflates item_home_recomment2 itself; the itemView passed in is not used.
         */
        @Override
        protected RecommendHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_recomment2, parent, false);
            return new RecommendHolder(view);
        }

        /**
         * Binds the item at position modulo the list size; with five items, position 12 binds 12 %
         * 5 = 2.
         */
        @Override
        protected void afterBindViewHolder(RecommendHolder holder, int position) {
            final LiveItem item;
            try {
                // An empty list makes the modulo divide by zero; the exception is caught and the
                // row is left unbound.
                item = getItem(position % (isNewAnchor ? mNewAnchorList : mLives1_jiazu).size());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Every strip cell is forced to 100 dp by 100 dp, converted to pixels for the current
            // density.
            holder.itemView.getLayoutParams().height = DisplayUtil.dip2px(100f, mContext);
            holder.itemView.getLayoutParams().width = DisplayUtil.dip2px(100f, mContext);
            Log.d("RecommendHolder2", "getItemCount()==" + getItemCount());
            // A null item gets a fixed drawable and an empty name, with the case picked from the
            // position modulo mLives1_jiazu's size.
            if (item == null) {
                holder.ivNewAnchor.setVisibility(GONE);
                int realPosition = position % mLives1_jiazu.size();
                switch (realPosition) {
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
                // Real items show the anchor's nickname and banner, and the new-anchor badge only
                // in the new-anchor strip.
                holder.ivNewAnchor.setVisibility(isNewAnchor ? VISIBLE : GONE);
                holder.tv_name_horse.setText(item.anchor.nickname);

                Glide.with(getContext()).load(item.anchor.live_banner).dontAnimate().into(holder.iv_name_horse);

            }


            // The location line is always cleared in the strip cells.
            holder.tv_location.setText("");


            // Opens the item's room by its haoma; a null item makes the lookup throw, which is
            // caught and printed.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", item.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }

        // endless list: positions wrap around the data
        @Override
        public int getItemCount() {
            // The count does not depend on the data, so notifyDataSetChanged never changes the
            // strip length.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Adapter for the two-column grid over mLives1; positions map directly to items, and each cell
     * shows cover, name, location, viewer count, level and badges.
     */
    public class MyRecommentAdapter
            extends BaseAdapter<RecommendHolder, LiveItem> {

        public MyRecommentAdapter(Context context, ArrayList<LiveItem> dataList) {
            super(context, dataList);
        }

        @Override
        protected RecommendHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_recomment, parent, false);
            return new RecommendHolder(view);
        }

        /**
         * Fills one grid cell; a position the base adapter cannot resolve is caught and the row is
         * left unbound.
         */
        @Override
        protected void afterBindViewHolder(RecommendHolder holder, int position) {
            final LiveItem item;
            try {
                item = getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Log.d("feixeuqi", "getItemCount()==" + getItemCount());
            holder.bg_name.setVisibility(View.VISIBLE);
            holder.tv_name_horse.setText(item.anchor.nickname);

            // An empty location falls back to a fixed string.
            holder.tv_location.setText(TextUtils.isEmpty(item.location) ? "火星" : item.location);
            holder.tv_num.setText(item.people_num);
            Glide.with(getContext()).load(item.anchor.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_name_horse);
            holder.ivLevel.setLevel2(item.anchor.starlevel);
            // The cast requires coverRL's parent in item_home_recomment to be a FrameLayout; any
            // other parent throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.coverRL.getLayoutParams();
            // The cover is square at half the screen width less 10 dp: on a 1080 px screen at
            // density 3 that is 540 - 30 = 510 px.
            layoutParams.width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2 - DisplayUtil.dip2px(10f, getContext());
            layoutParams.height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2 - DisplayUtil.dip2px(10f, getContext());
            holder.coverRL.setLayoutParams(layoutParams);

            // The is_pk and is_dhtj flags each show their own icon independently; the nested
            // branches cover the four combinations.
            if (item.is_pk == 1 && item.is_dhtj == 1) {
                holder.iv_pk.setVisibility(View.VISIBLE);
                holder.iv_tuijian.setVisibility(View.VISIBLE);
            } else {
                if (item.is_dhtj == 1) {
                    holder.iv_tuijian.setVisibility(View.VISIBLE);
                    holder.iv_pk.setVisibility(View.GONE);
                } else {
                    if (item.is_pk == 1) {
                        holder.iv_tuijian.setVisibility(View.GONE);
                        holder.iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_pk.setVisibility(View.GONE);
                        holder.iv_tuijian.setVisibility(View.GONE);
                    }
                }
            }

            // A non-empty chenghao_img shows that image and hides iv_tuijian, overriding the
            // is_dhtj result above; "".equals(null) is false, so the null check after it still
            // holds.
            if (!"".equals(item.chenghao_img) && item.chenghao_img != null) {
                holder.chenghao.setVisibility(View.VISIBLE);
                ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
                holder.iv_tuijian.setVisibility(View.GONE);
            } else {
                holder.chenghao.setVisibility(View.GONE);
            }

            // Stops the preview unless already stopped, then opens the room by haoma; any
            // exception is printed and the tap is dropped.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mRecList.size() > 0) {
                            if (!isStop) {
                                iv_cover1.setVisibility(View.VISIBLE);
                                ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", item.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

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
     * Banner adapter over mAdvs: each page shows the ad image, and a tap opens the identity flow,
     * the system browser or WebActivity according to the ad's fields.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {


        public AdvBannerAdapter(Context context, ArrayList<AdvItem> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(ViewGroup container, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, container, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup container, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        /**
         * Loads the banner image through NetConfig.getImageUrl and sets the tap action for the
         * page.
         */
        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {

            final AdvItem item;
            try {
                // An out-of-range position is caught and the page is left empty.
                item = getItem(position);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad with rank 9 opens IdentingActivity when the user is verified or being
                    // verified, otherwise IdentityActivity, and nothing else happens.
                    if (item.rank == 9) {
                        if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                            IdentingActivity.startFrom(mContext, null);
                        } else {
                            IdentityActivity.startFrom(mContext, null);
                        }
                        return;
                    } else if ("browser".equals(item.app_open)) {
                        mContext.startActivity(IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token)));

                    } else {
                        // All other ads open in WebActivity with the token-appended URL and title.
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                        intent.putExtra("title", item.title);
                        intent.putExtra("sharepic", NetConfig.getImageUrl(item.banner));
                        // The share URL is the ad's raw URL, without the token, while the share
                        // picture is the resolved banner URL.
                        intent.putExtra("shareurl", item.url);
                        WebActivity.startFrom(getContext(), intent);
                    }
                }
            });
        }
    }

/**
 * Holder for a rank entry: avatar, a second image view and the nickname.
 */
private class UserHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public ImageView avatarView2;
    public TextView tvnum;

    public UserHolder(View itemView) {
        super(itemView);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        avatarView2 = (ImageView) itemView.findViewById(R.id.avatarView2);
        tvnum = (TextView) itemView.findViewById(R.id.tvnum);
    }
}

    /**
     * Adapter for rank entries: each row shows the user's avatar and nickname, and a tap opens
     * either that user's live room or their profile.
     */
    private class UserAdapter extends BaseAdapter<UserHolder, HomeRankItem.ApiDataBean.DayBean> {

        public UserAdapter(Context context, ArrayList<HomeRankItem.ApiDataBean.DayBean> dataList) {
            super(context, dataList);
        }
        /**
         * Inflates item_home_userlist without attaching it, so the container's layout params
         * apply.
         */
        @Override
        public View createItemView(ViewGroup container, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_userlist, container, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new UserHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            // The entry is fetched by position with no guard, unlike the other adapters.
            final HomeRankItem.ApiDataBean.DayBean roomUser = getItem(position);
            // The avatar URL comes from NetConfig.getAvatar for the user id, with null as its
            // second argument.
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(roomUser.getUserid(), null));
            holder.tvnum.setText(roomUser.getNickname());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When is_show is 1 the tap stops the preview unless already stopped and opens
                    // the room by usernumber; otherwise it opens the user's profile by user id.
                    if (roomUser.getIs_show() == 1) {
                        if (mRecList.size() > 0) {
                            if (!isStop) {
                                iv_cover1.setVisibility(View.VISIBLE);
                                ZGPlayHelper.sharedInstance().stopPlaying(mRecList.get(0).anchor.id);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", roomUser.getUsernumber());
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        // Profile pages are keyed by user id, while rooms above are keyed by
                        // usernumber.
                        UserInfoActivity.startFrom(getContext(), roomUser.getUserid());
                    }
                }
            });
        }
    }

    /**
     * Finds the Activity behind a context by unwrapping ContextWrapper layers; a
     * ContextThemeWrapper around an Activity returns that Activity, and null input gives null.
     */
    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // An Application or Service context can never wrap an Activity, so these return null
        // without unwrapping.
        if (context instanceof Application || context instanceof Service) {
            return null;
        }
        // Each step goes one base context deeper; the loop ends at the first Activity, or at a
        // context that is not a ContextWrapper, and then returns null.
        while (context != null && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Empty list of day rank entries created with the widget.
     */
    ArrayList<HomeRankItem.ApiDataBean.DayBean> rankItems = new ArrayList<>();

}
