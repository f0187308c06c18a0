/*
 * Shows another user's profile page: a square cover image, name, summary, price, fan count and
 * follow state, a strip of up to three top contributors, and a paged list of that user's posts.
 * Three GET requests start together after creation. Each HTTP callback only changes fields and
 * then posts a marker object on EventBus, and the @Subscribe methods, which run on the main
 * thread, redraw the views. The post list grows one page of fifteen at a time through the pull
 * footer, and a single null row stands in for an empty list. Taps on a post go through one cached
 * ItemClick per post id, which opens the picture viewer, the detail screen or a live room, or
 * likes, deletes or reports the post.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.personal.ContribuListData;
import com.bratetix.commonapp.module.rank.contribu.ContributionActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.ContributionItem;
import com.bratetix.commonapp.pojo.rank.ContributionResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * afterOnCreate uses pullView, rv_dynamic and mUserId, so it must run after onFindView and
 * onGetIntent have filled them.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Paging modes for queryDynamic. In refresh mode the list is emptied before new rows are
     * added, and in load-more mode rows are appended to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private AppBarLayout appbar;
    private TextView tv_call;
    private TextView tv_name;
    private TextView tv_sumary;
    private TextView tv_price;
    private TextView tv_contribute;
    private ImageView iv_more;
    private ImageView iv_back;
    private LinearLayout contributionLL;
    private PullLayout pullView;
    private MyRecyclerView rv_contribution;
    private MyRecyclerView rv_dynamic;
    private TextView tv_fannum;
    private TextView tv_follow;
    private TextView tv_chat;
    private ImageView iv_cover;
    private RelativeLayout coverRL;

    private UserOpDialog mOpDialog;

    private String mUserId;
    private User mUserInfo;
    private ArrayList<ContributionItem> mContributionItems;
    private ContributionAdapter mContributionAdapter;
    /**
     * Set after the first showInfo so the cover is loaded once; later redraws after a follow or
     * unfollow leave the image alone.
     */
    private boolean isShowBanner = false;
    /**
     * Price string from the launch intent; it is shown with the configured balance name appended
     * and is parsed as a long in toCallWait.
     */
    private String mPrice;
    /**
     * Marker object posted on EventBus after the profile changes; the subscriber here ignores its
     * contents and only uses its type to choose which views to redraw, as with the two list
     * markers below.
     */
    private UserDetailData userDetailData = new UserDetailData();

    private ContribuListData contribuListData = new ContribuListData();

    /**
     * Zero-based page index and page size for the post list; onFooting derives the page from the
     * list size, e.g. 30 loaded items give page 30 / 15 = 2.
     */
    private int pageNo = 0;
    private int pageNum = 15;

    private ArrayList<DynamicItem> mDynamics;

    private DynamicAdapter mDynamicAdapter;
    private int currentMode = MODE_REFRESH;

    private DynamicListData dynamicListData = new DynamicListData();

    /**
     * Created on first use and then reused; the extras are overwritten on each click before the
     * intent is passed on.
     */
    private Intent largePhotoIntent;

    private Intent detailIntent;
    /**
     * One ItemClick per post id, reused across binds; cleared on refresh and in onDestroy so no
     * listener keeps a post that has left the list.
     */
    private HashMap<String, ItemClick> itemListener;
    /**
     * Height in pixels given to each picture in a post's grid, computed once in initDynamicList.
     */
    private int itemPicSize;
    /**
     * False when the list holds only the null placeholder; the adapter reads it to choose between
     * the post layouts and the empty layout.
     */
    private boolean hasDynamic = false;

    /**
     * Reuses the caller's intent and only retargets it to this activity, so any extras it carries,
     * such as userid and price, are kept; with null a bare intent is started.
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
     * Sets the userid and price extras that onGetIntent reads back into mUserId and mPrice.
     */
    public static void startFrom(Context context, String userid,String price) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        starter.putExtra("userid", userid);
        starter.putExtra("price", price);
        context.startActivity(starter);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_1v1userinfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber methods already receive any event
        // posted while the base class runs its creation hooks; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        this.mUserId = intent.getStringExtra("userid");
        this.mPrice = intent.getStringExtra("price");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Header and footer views are off here; footing is switched on later by queryDynamic, and
        // only after a full page has arrived.
        pullView.setStayTime(0);
        pullView.setPullableView(rv_dynamic);
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);
        // Lists and adapters must exist before the requests go out, because the callbacks write
        // into mContributionItems and mDynamics.
        initContributionList();
        initDynamicList();
        // One progress indicator covers all three requests; whichever contribution or post event
        // arrives first dismisses it.
        showProgress();
        getUserInfo();
        getContribution();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        appbar = findViewById(R.id.appbar);
        tv_call = findViewById(R.id.tv_call);
        tv_name = findViewById(R.id.tv_name);
        tv_sumary = findViewById(R.id.tv_sumary);
        tv_price = findViewById(R.id.tv_price);
        tv_contribute = findViewById(R.id.tv_contribute);
        iv_more = findViewById(R.id.iv_more);
        iv_back = findViewById(R.id.iv_back);
        contributionLL = findViewById(R.id.contributionLL);
        pullView = findViewById(R.id.pullView);
        rv_contribution = findViewById(R.id.rv_contribution);
        rv_dynamic = findViewById(R.id.rv_dynamic);
        tv_fannum = findViewById(R.id.tv_fannum);
        tv_follow = findViewById(R.id.tv_follow);
        tv_chat = findViewById(R.id.tv_chat);
        iv_cover = findViewById(R.id.iv_cover);
        coverRL = findViewById(R.id.coverRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The cover container and image are made square, with height equal to the screen width;
        // onPulling scales the image from this size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverRL.getLayoutParams();
        params.height = DisplayUtil.getDisplayMetrics(this).widthPixels;
        coverRL.setLayoutParams(params);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
        coverParams.height = DisplayUtil.getDisplayMetrics(this).widthPixels;
        iv_cover.setLayoutParams(coverParams);
        tv_contribute.setText(App.getApp().getAppConfig().point_name + getResources().getString(R.string.Personal_txt_6));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        contributionLL.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        // Pulling is allowed only while the app bar is fully expanded (offset 0), so a drag with
        // the header partly collapsed does not trigger the pull.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                pullView.setCanPullHead(verticalOffset == 0);
            }
        });

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index comes from what is loaded: with 15 items it asks for page 1.
                // Footing is enabled only when the size is a nonzero multiple of 15, so the
                // division is exact.
                pageNo = mDynamics.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }

            @Override
            public void onPulling(float rate) {
                super.onPulling(rate);

                int width = DisplayUtil.getDisplayMetrics(UserInfoActivity.this).widthPixels;

                iv_cover.setPivotX(width * 0.5f);
                iv_cover.setPivotY(0);
                // Scale grows with the pull distance: width 1080 and rate 108 give (1080 + 108) /
                // 1080 = 1.1. The pivot at top centre makes the cover grow downward and evenly to
                // both sides.
                float zoomRate = (width + rate) / width;
                iv_cover.setScaleX(zoomRate);
                iv_cover.setScaleY(zoomRate);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_more:
                showOpDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                // mUserInfo stays null until the detail request succeeds, so follow, chat and call
                // taps made before then are ignored.
                if (mUserInfo == null) {
                    return;
                }
                // An is_follow of "1" means already followed, so the same button switches between
                // follow and unfollow.
                if ("1".equals(mUserInfo.is_follow)) {
                    unfollowUser(mUserInfo);
                } else {
                    followUser(mUserInfo);
                }
                break;
            case R.id.tv_chat:
                if (mUserInfo == null) {
                    return;
                }
                // Chatting with one's own profile is refused with a toast, and calling is refused
                // the same way below.
                if (mUserId.equals(App.getApp().getUserInfo().userid)) {
                    showToastShort(getResources().getString(R.string.UserDetail_tip_4));
                } else {
                    ChatActivity.startFrom(UserInfoActivity.this, mUserId, mUserInfo.nickname);
                }
                break;
            case R.id.tv_call:
                if (mUserInfo == null) {
                    return;
                }
                if (mUserId.equals(App.getApp().getUserInfo().userid)) {
                    showToastShort(getResources().getString(R.string.OTO_tip_7));
                    return;
                }
                toCallWait();
                break;
            case R.id.contributionLL:
                ContributionActivity.startFrom(this, mUserId);
                break;
        }
    }

    private void toCallWait() {
        try {
            // Both values are strings; a null or non-numeric one makes parseLong throw
            // NumberFormatException, which gets the same toast as a low balance. Example: balance
            // "50" and price "60" stop here, while "60" and "60" go on.
            long mybalance = Long.parseLong(App.getApp().getUserInfo().balance);
            long needBalance = Long.parseLong(mPrice);
            if (mybalance < needBalance) {
                showToastLong(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToastLong(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        // The room screen gets the price text with the balance name appended, the profile object,
        // the one-to-one mode and the user's room number from haoma.
        Intent intent = new Intent();
        intent.putExtra("price", mPrice + App.getApp().getAppConfig().balance_name);
        intent.putExtra("userinfo", mUserInfo);
        intent.putExtra("mode2", WatchLiveActivity.MODE2_1V1);
        intent.putExtra("roomnumber", mUserInfo.haoma);
        WatchLiveActivity.startFrom(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so events posted by HTTP callbacks that finish later
        // no longer reach this activity's views.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private void initContributionList() {
        mContributionItems = new ArrayList<>();
        mContributionAdapter = new ContributionAdapter(this, mContributionItems);
        rv_contribution.setLayoutManager(new AutoMeasureLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_contribution.setAdapter(mContributionAdapter);
    }

    private void initDynamicList() {
        // Screen width minus 15dp on each side, split into three columns; e.g. width 1080 px with
        // 30dp converting to 90 px gives (1080 - 90) / 3 = 330 px.
        itemPicSize = (DisplayUtil.getDisplayMetrics(this).widthPixels - DisplayUtil.dip2px(15 + 15, this)) / 3;
        mDynamics = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    /**
     * Called only from onUserInfoChange, which runs after mUserInfo has been set, so mUserInfo is
     * non-null here.
     */
    private void showInfo() {
        if (!isShowBanner) {
            ImageUtil.showUrl(this, iv_cover, NetConfig.getImageUrl(mUserInfo.live_banner));
            isShowBanner = true;
        }
        // Price comes from the launch intent, not from the fetched profile.
        tv_price.setText(mPrice + App.getApp().getAppConfig().balance_name);
        tv_name.setText(mUserInfo.nickname);
        // A null or empty summary shows a default string instead.
        tv_sumary.setText(TextUtils.isEmpty(mUserInfo.summary) ? getResources().getString(R.string.UserItem_txt_1) : mUserInfo.summary);
        tv_fannum.setText(mUserInfo.fans_num);
        if ("1".equals(mUserInfo.is_follow)) {
            tv_follow.setText(getResources().getString(R.string.UserDetail_txt_4));
        } else {
            tv_follow.setText(getResources().getString(R.string.UserDetail_txt_1));
        }
    }

    private void getUserInfo() {
        String url = NetConfig.HOST + "v1/users/detail/" + mUserId + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    User user = gson.fromJson(result, User.class);
                    // Only a "200" api_code stores the profile. Any other code shows the server
                    // message or a fallback, and any exception while parsing or reading the result
                    // ends in the parse-error toast.
                    if (user.getApi_code().equals("200")) {
                        mUserInfo = user;
                        // Posting rather than calling showInfo directly moves the redraw onto the
                        // main thread through ThreadMode.MAIN.
                        EventBus.getDefault().post(userDetailData);
                    } else {
                        showToastShort(user.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void getContribution() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        // Asks for page 0 with 3 entries of the total ranking for this user; the loop below keeps
        // at most 3 even if more come back.
        rp.add("page", "0");
        rp.add("num", "3");
        rp.add("id", mUserId);
        rp.add("type", "total");
        String url = NetConfig.HOST + "v1/rankinglist/person?";
        HttpUtils.getInstance().get(url, rp, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // Posted on failure too, so the pull and progress states are still finished.
                EventBus.getDefault().post(contribuListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ContributionResponse response = gson.fromJson(result, ContributionResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<ContributionItem> containers = response.data;
                        // Cleared only on a 200 response; on any other code or a parse error the
                        // previous items stay.
                        mContributionItems.clear();
                        if (containers != null && containers.size() != 0) {
                            int size = containers.size();
                            // Caps the strip at three: 5 returned entries keep indices 0 to 2, and
                            // 2 entries keep both.
                            if (size >= 3) {
                                size = 3;
                            }
                            for (int i = 0; i < size; i++) {
                                mContributionItems.add(containers.get(i));
                            }
                        }
                    }

                } catch (Exception e) {
                } finally {
                    // In finally so every outcome of the callback (success, error code or
                    // exception) refreshes the strip and dismisses progress.
                    EventBus.getDefault().post(contribuListData);
                }
            }
        });
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        // pageNo is 0 on the first load and is set by onFooting for later pages.
        rp.add("page", String.valueOf(pageNo));
        rp.add("num", String.valueOf(pageNum));

        String url = NetConfig.HOST + "v1/post/list/" + mUserId + "?";
        HttpUtils.getInstance().get(url, rp, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // Footing stays possible only when the list is a nonzero multiple of the page
                // size. With 15 or 30 items another page is allowed, 14 means the last page was
                // short, and 0 leaves nothing to extend.
                if ((mDynamics.size() % pageNum == 0) & (mDynamics.size() != 0)) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    DynamicListResponse response = gson.fromJson(result, DynamicListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> dynamicItems = response.data;

                        // Any mode other than load-more replaces the list, which also removes an
                        // earlier null placeholder. It drops the cached listeners too, because
                        // they hold the old post objects.
                        if (currentMode != MODE_LOADMORE) {
                            mDynamics.clear();
                            clearItemListener();
                        }

                        // Only a non-empty result is appended; an empty page leaves the list as it
                        // is.
                        if (((dynamicItems != null ? 1 : 0) & (dynamicItems.size() != 0 ? 1 : 0)) != 0) {
                            mDynamics.addAll(dynamicItems);

                        }
                    }

                } catch (Exception e) {
                } finally {
                    if ((mDynamics.size() % pageNum == 0) & (mDynamics.size() != 0)) {
                        pullView.setCanPullFoot(true);
                    } else {
                        pullView.setCanPullFoot(false);
                    }
                    // Posted in finally so the pull finishes and the adapter refreshes whatever
                    // the response was.
                    EventBus.getDefault().post(dynamicListData);
                }
            }
        });
    }

    /**
     * Runs on the main thread for every change to the post list, including like, delete and load
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DynamicListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list gets a single null entry so the adapter has one row for the empty layout.
        // hasDynamic must be set before notifyDataSetChanged, because the adapter's type and
        // layout choices read it.
        if (mDynamics != null && mDynamics.size() != 0) {
            hasDynamic = true;
        } else {
            hasDynamic = false;
            mDynamics.add(null);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserDetailData data) {
        // showInfo reads mUserInfo, which getUserInfo, followUser and unfollowUser update before
        // they post.
        showInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContribuListChange(ContribuListData data) {
        // Ends any pull together with the contribution refresh.
        pullView.headFinish();
        dismissProgress();
        mContributionAdapter.notifyDataSetChanged();
    }

    private void followUser(final User user) {
        // Following oneself is refused before any request is sent.
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        String url = NetConfig.HOST + "v1/follow/" + user.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        // Counts are strings that are bumped locally instead of refetched:
                        // fans_num "9" becomes "10", and the current user's follow_num also goes
                        // up by one. The FollowEvent and the UserInfo object are posted for other
                        // subscribers.
                        user.fans_num = String.valueOf(user.getFanNumInt() + 1);
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(userDetailData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Mirror of followUser without the self check: on success is_follow becomes "0", and both
     * counts drop by one.
     */
    private void unfollowUser(final User user) {
        String url = NetConfig.HOST + "v1/unfollow/" + user.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        user.fans_num = String.valueOf(user.getFanNumInt() - 1);
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(userDetailData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * The dialog is built once and reused; both of its callbacks act on mUserId.
     */
    private void showOpDialog() {
        if (mOpDialog == null) {
            mOpDialog = new UserOpDialog(this);
            mOpDialog.setListener(new UserOpDialog.Listener() {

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

    private void reportPerson(String userid) {
        // Reporting one's own id is refused with a toast before any request, as is blacklisting in
        // laHeiPerson.
        if (userid.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_2));
            return;
        }
        String url = NetConfig.HOST + "v1/report/person/" + userid + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_5)));
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void laHeiPerson(String userid) {
        if (userid.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_3));
            return;
        }
        String url = NetConfig.HOST + "v1/blacklist/add/" + userid + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_6)));
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Fills the author row, time, counters and action buttons that picture and video posts share.
     * All three buttons get the same cached ItemClick, which tells them apart by view id.
     */
    private void showCommonItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        User dyUser = dynamicItem.user;
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(dyUser.id, dyUser.update_avatar_time));
        holder.avatarView.setVipTime(dyUser.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_dynamic_name_txt));
        holder.infoView.setNick(dyUser.nickname);
        holder.infoView.setGender(dyUser.gender);
        holder.infoView.setLevel(dyUser.rank_id);
        // created_at is in seconds; multiplying by 1000L in long arithmetic gives the milliseconds
        // the formatter takes, e.g. 1 becomes 1000.
        long time = dynamicItem.created_at * 1000L;
        holder.tv_time.setText(DateUtil.getFixedTime(time, "yyyy-MM-dd HH:mm:ss"));

        holder.tv_like_count.setText(dynamicItem.like_num);
        holder.tv_comment_count.setText(dynamicItem.comment_num);
        holder.iv_like.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        holder.iv_delete.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        holder.iv_report.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));

        // The author sees delete and not report; everyone else sees report and not delete.
        if (dyUser.id.equals(App.getApp().getUserInfo().userid)) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_report.setVisibility(View.GONE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_report.setVisibility(View.VISIBLE);
        }
    }

    private void showPicItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        holder.tv_content.setText(dynamicItem.content);
        ArrayList<String> imgs = dynamicItem.getImgs_thumb();
        // A null or empty thumbnail list counts as zero pictures.
        int imgSize = (imgs != null && imgs.size() != 0) ? imgs.size() : 0;

        ImageView[] imgViews = {holder.iv_img1, holder.iv_img2, holder.iv_img3,
                holder.iv_img4, holder.iv_img5, holder.iv_img6, holder.iv_img7, holder.iv_img8, holder.iv_img9};
        for (int i = 0; i < imgSize; i++) {
            ImageUtil.showUrl(this, imgViews[i], imgs.get(i));
            imgViews[i].setVisibility(View.VISIBLE);
            imgViews[i].getLayoutParams().height = itemPicSize;
            imgViews[i].setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        }

        // Unused slots pad out the current grid row: 2 pictures leave slot 2 INVISIBLE so the row
        // keeps three columns, and 4 pictures leave slots 4 and 5 INVISIBLE. With 3 or 6 pictures
        // the row is full. Every later slot is GONE, and listeners are cleared because recycled
        // holders may still carry them.
        for (int i = imgSize; i < 9; i++) {
            if ((imgSize < 3 && i < 3) || (imgSize < 6 && imgSize > 3 && i < 6) || (imgSize < 9 && imgSize > 6 && i < 9)) {
                imgViews[i].setVisibility(View.INVISIBLE);
            } else {
                imgViews[i].setVisibility(View.GONE);
            }
            imgViews[i].setOnClickListener(null);
        }
        // Taps elsewhere on the post go through the same ItemClick, which switches on the view id.
        holder.itemView.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
    }

    private void showVideoItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        User dyUser = dynamicItem.user;
        // The thumbnail is the author's live banner, requested at 310 by 250.
        ImageUtil.showUrl(this, holder.iv_video, 310, 250, NetConfig.getImageUrl(dyUser.live_banner));
        holder.tv_num.setText(dynamicItem.view_num);
        // Uploaded videos show the upload label and their text; other videos show the other label
        // and hide the text.
        if (dynamicItem.isUpLoad()) {
            holder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_1));
            holder.tv_content.setText(dynamicItem.content);
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_2));
            holder.tv_content.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
    }

    private void showLivingItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        // The item fills the list width at 16:9, with the integer division done first: width 1080
        // gives 1080 / 16 = 67, times 9 = 603.
        holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
        holder.itemView.getLayoutParams().height = holder.itemView.getLayoutParams().width / 16 * 9;
        User dyUser = dynamicItem.user;
        ImageUtil.showUrl(this, holder.iv_photo, 310, 250, NetConfig.getImageUrl(dyUser.live_banner));
        holder.tv_viewer.setText(dynamicItem.view_num);
        holder.itemView.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
    }

    /**
     * Returns the listener cached for this post id and creates it on first use. A later call with
     * a different object for the same id still gets the first listener, so the cache must be
     * cleared whenever the list is replaced.
     */
    private ItemClick addItemListener(String id, DynamicItem dynamicItem) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick savedClick = itemListener.get(id);
        if (savedClick == null) {
            savedClick = new ItemClick(dynamicItem);
            itemListener.put(id, savedClick);
        }
        return savedClick;
    }

    /**
     * Does nothing if no item has been bound yet and the map is still null.
     */
    private void clearItemListener() {
        if (itemListener == null) {
            return;
        }
        itemListener.clear();
    }

    private void likeDyanmic(DynamicItem item) {
        String url = NetConfig.HOST + "v1/post/star/" + item.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // like_num is parsed, increased by one and written back, so "4" becomes
                        // "5"; a non-numeric value throws and ends in the parse-error toast.
                        int count = Integer.valueOf(item.like_num);
                        count++;
                        item.like_num = String.valueOf(count);
                        // The post refreshes the list through onDynamicsChange on the main thread.
                        EventBus.getDefault().post(dynamicListData);//不移动ITEM
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Time of the last hint tap for delete or report; both methods read and write this one field.
     */
    private long itemClickTime;

    private void deleteDynamic(DynamicItem item) {

        // first click only shows a hint; a second click within one second deletes
        long now = DateUtil.getCurrentMS();
        // Example: a tap at t = 0 shows the hint and stores 0, and a tap at 600 ms is within 1000
        // ms and sends the request. The time is stored only on the hint path, so a later tap at
        // 2000 ms is 2000 ms after the stored value and shows the hint again.
        if (now - itemClickTime >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_8));
            itemClickTime = now;
            return;
        }

        String url = NetConfig.HOST + "v1/post/delete/" + item.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // The post is removed locally rather than reloaded; footing is turned off
                        // because the list size no longer counts whole pages.
                        mDynamics.remove(item);
                        pullView.setCanPullFoot(false);
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_2)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void reportDynamic(String id) {
        // first click only shows a hint; a second click within one second reports
        long now = DateUtil.getCurrentMS();
        if (now - itemClickTime >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTime = now;
            return;
        }
        String url = NetConfig.HOST + "v1/report/post/" + id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    // The server message or its fallback is shown whatever the api_code is.
                    showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicEvent event) {

        // Updates the counts in place on the matching post; the null check skips the placeholder
        // row. Cached ItemClick objects keep pointing at these same items.
        for (DynamicItem item : mDynamics) {
            if (item != null) {
                if (item.id.equals(event.dynamicId)) {
                    item.like_num = event.like_num;
                    item.comment_num = event.comment_num;
                }
            }
        }

        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * One holder type serves every post layout and the empty layout. Views missing from the
     * inflated layout come back null from findViewById, so each show method touches only the views
     * of its own layout.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_time;
        public TextView tv_content;
        public ImageView iv_like;
        public TextView tv_like_count;
        public ImageView iv_comment;
        public TextView tv_comment_count;
        public ImageView iv_report;
        public ImageView iv_delete;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        public ImageView iv_img5;
        public ImageView iv_img6;
        public ImageView iv_img7;
        public ImageView iv_img8;
        public ImageView iv_img9;
        public TextView tv_num;
        public TextView tv_type;
        public ImageView iv_video;
        public View v_top;
        public ImageView iv_photo;
        public TextView tv_viewer;

        public DynamicHolder(View itemView) {
            super(itemView);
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
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            v_top = itemView.findViewById(R.id.v_top);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_viewer = (TextView) itemView.findViewById(R.id.tv_viewer);

        }
    }

    private class ContribuHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;

        public ContribuHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        }
    }

    /**
     * Binds each contributor's avatar and VIP time from item.consumer.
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
        protected ContribuHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ContribuHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(ContribuHolder holder, int position) {
            ContributionItem item = getItem(position);
            User user = item.consumer;
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
            holder.avatarView.setVipTime(user.vip_util);
        }
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, DynamicItem> {

        public DynamicAdapter(Context context, ArrayList<DynamicItem> list) {
            super(context, list);
        }

        /**
         * Types are 0 for live, 1 for video, 2 for picture and 3 for the empty placeholder; 3 is
         * returned only when hasDynamic is false.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                DynamicItem dynamicItem = getItem(position);
                if (dynamicItem.isLiving()) {
                    return 0;
                } else if (dynamicItem.isVideo()) {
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
            if (hasDynamic) {
                if (viewType == 0) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_live, parent, false);
                } else if (viewType == 1) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_video, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_pic, parent, false);
                }
            } else {
                // The empty layout is used for the single placeholder row.
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // Live posts use only showLivingItem; video and picture posts bind the shared header
            // first and then their own part.
            if (hasDynamic) {
                DynamicItem dynamicItem = getItem(position);
                if (dynamicItem != null) {
                    if (dynamicItem.isLiving()) {
                        showLivingItem(position, holder, dynamicItem);
                    } else if (dynamicItem.isVideo()) {
                        showCommonItem(position, holder, dynamicItem);
                        showVideoItem(position, holder, dynamicItem);
                    } else {
                        showCommonItem(position, holder, dynamicItem);
                        showPicItem(position, holder, dynamicItem);
                    }
                }
            } else {
                // The placeholder row takes the full size of the list so the empty view fills the
                // area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
                holder.v_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handler for one post, built once per id by addItemListener; it pairs full-size and
     * thumbnail URLs up front for the picture viewer.
     */
    private class ItemClick implements View.OnClickListener {

        private DynamicItem mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(DynamicItem dynamicItem) {
            this.mDynamic = dynamicItem;
            ArrayList<String> imgStr = dynamicItem.imgs;
            mImgs = new ArrayList<PicItem>();
            // Each large URL at index i is paired with the thumbnail at the same index.
            if (imgStr != null && imgStr.size() != 0) {
                for (int i = 0; i < imgStr.size(); i++) {
                    PicItem item = new PicItem();
                    item.large = imgStr.get(i);
                    item.thum = mDynamic.getImgs_thumb().get(i);
                    mImgs.add(item);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // For a live post any tap opens the author's room by number, whatever view was tapped.
            if (mDynamic.isLiving()) {
                Intent intent = new Intent();
                intent.putExtra("roomnumber", mDynamic.user.haoma);
                WatchLiveActivity.startFrom(UserInfoActivity.this, intent);
            } else {
                if (largePhotoIntent == null) {
                    largePhotoIntent = new Intent();
                }
                if (detailIntent == null) {
                    detailIntent = new Intent();
                }
                // Picture slots iv_img1 to iv_img9 pass positions 0 to 8 along with the full list,
                // so the viewer opens on the tapped picture.
                switch (v.getId()) {
                    case R.id.iv_like:
                        likeDyanmic(mDynamic);
                        break;
                    case R.id.iv_img1:
                        largePhotoIntent.putExtra("position", 0);
                        largePhotoIntent.putExtra("list", mImgs);
                        LargePicActivity.startFrom(UserInfoActivity.this, largePhotoIntent);//传ITEM集合和当前点击的下标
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
                    case R.id.iv_delete:
                        deleteDynamic(mDynamic);
                        break;
                    // A click on the view with id itemRL opens the detail screen for this post's
                    // id.
                    case R.id.itemRL:
                        detailIntent.putExtra("dynamicid", mDynamic.id);
                        DynamicDetailActivity.startFrom(UserInfoActivity.this, detailIntent);
                        break;
                    case R.id.iv_report:
                        reportDynamic(mDynamic.id);
                        break;
                }
            }
        }
    }
}
