/*
 * Shows the home "hot" tab: an optional ad banner above a paged list of live rooms, with pull-down
 * refresh and pull-up load-more. The network callbacks in getLiveList and getAdvList only update
 * fields (mLives, mAdvs) and then post a ListDataChange or AdvDataChange event. The fragment
 * registers itself on EventBus, and its MAIN-thread subscribers apply those fields to the views.
 * The pull listener sets pageNo and currentMode before each request, and these decide how the
 * response is merged. Row click listeners are cached per anchor id in mUserInfoListeners and
 * dropped whenever the list is replaced.
 */
package com.bratetix.commonapp.module.home.hot;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.module.user.search.SearchUserActivity2;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合,其实是热门
 */
public class HotInHomeFragment extends BaseFragment {

    private LinearLayout searchLL;
    private RelativeLayout advRL;
    private ConvenientBanner cb_adv;
    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private ArrayList<AdvItem> mAdvs;
    private AdvBannerAdapter mAdvAdapter;
    private LiveAdapter mLiveAdapter;
    private ArrayList<LiveItem> mLives;
    /**
     * Screen width in pixels, set in initLiveList. Each cover is drawn as a square of this size,
     * and each of the four small images as a square of half of it.
     */
    private int mCoverSize;
    /**
     * Decides whether the next live-list response replaces the list (MODE_REFRESH) or is appended
     * (MODE_LOADMORE). The response callback reads it, so it must be set before getLiveList is
     * called.
     */
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Zero-based page index sent as the page parameter. pageNum is sent as num, and it is also the
     * divisor used to pick the next page and to decide whether more data may exist.
     */
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * Click listeners keyed by anchor id, so rebinding a row reuses one listener per anchor. The
     * map is created lazily in addItemListener and cleared on refresh and on destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * These event objects are reused for every post and carry no data. The subscribers read the
     * fragment fields instead.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * When false, the adapter renders every row with the empty-data layout. Only onListDataChange
     * sets it.
     */
    private boolean haveListData = true;
    private AdvDataChange advDataChange = new AdvDataChange();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hotinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Makes the list the scrollable child that the pull layout watches for refresh and
        // load-more gestures.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150.0F);
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initLiveList must run before initData, because the request callbacks read mLives and the
        // subscriber calls mLiveAdapter, and both are created there.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }


    private void initData() {
        // The progress is dismissed in onListDataChange, so it ends when the live-list request
        // finishes, whatever happens to the banner request.
        showProgress();
        getAdvList();
        getLiveList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the cache drops the listeners' references to the LiveItem objects.
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        searchLL = (LinearLayout) findViewById(R.id.searchLL);
        advRL = (RelativeLayout) findViewById(R.id.advRL);
        cb_adv = (ConvenientBanner) findViewById(R.id.cb_adv);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        searchLL.setOnClickListener(this);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar offset is 0, that is, when the
                // bar is fully expanded.
                pullView.setCanPullHead(verticalOffset == 0);
            }
        });

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh reloads both the banner and page 0. The MODE_REFRESH set here makes a
                // successful response replace mLives.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getAdvList();
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page comes from what is already loaded. With pageNum 15 and 30 items,
                // 30 / 15 gives page 2, the third page. Foot pulling is enabled only when the size
                // is a multiple of pageNum, so the division leaves no remainder.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchLL:
                SearchUserActivity2.startFrom(getActivity(), null);
                break;
        }
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // pageNo and pageNum are read when the request is built, so the pull listener must update
        // them first.
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/hot?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the list is left as it was. Load-more stays possible only when the
                // size is a nonzero multiple of pageNum: 30 items with pageNum 15 allows it, while
                // 0 or 22 items do not.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting even on failure is what ends the pull animation and the progress,
                // through onListDataChange.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A parse error or a null api code ends up in the empty catch. mLives is then
                    // unchanged, but the foot check and the post below still run.
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    String api_code = response.getApi_code();
                    if (api_code.equals("200")) {
                        ArrayList<LiveItem> tmplist = response.data;
                        // The list and the listener cache are cleared only on a 200 response
                        // outside load-more mode. A refresh that gets any other code keeps the old
                        // rows.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        // An empty or null page adds nothing. After a refresh this leaves mLives
                        // empty, and onListDataChange turns that into the empty-data view.
                        if (tmplist != null && tmplist.size() != 0) {
                            mLives.addAll(tmplist);
                        }
                    }
                } catch (Exception e) {

                }

                // A full last page, where the size is a nonzero multiple of pageNum, means more
                // may exist, so pulling up is enabled. A short total such as 37 items with pageNum
                // 15 disables it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        // Both finish calls are made because this one event ends either a refresh or a load-more.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // createItemView, getItemViewType and afterBindViewHolder all read haveListData, so it
        // must be updated before notifyDataSetChanged below.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }
        mLiveAdapter.notifyDataSetChanged();
    }


    private void getAdvList() {
        // The banner request has no parameters. Only an api code of 200 replaces mAdvs, and the
        // event is posted on success, failure and parse errors alike.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/adbanner?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(advDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AdvResponse response = new Gson().fromJson(result, AdvResponse.class);
                    String api_code = response.getApi_code();
                    if (api_code.equals("200")) {
                        mAdvs = response.data;
                    }
                } catch (Exception e) {

                }

                EventBus.getDefault().post(advDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange event) {
        // When there are no banners the whole banner area is hidden, including after a refresh
        // that returns none.
        if (mAdvs == null || mAdvs.size() == 0) {
            advRL.setVisibility(View.GONE);
        } else {
            // The banner is set up only for the first non-empty result. Once mAdvAdapter exists,
            // later results replace mAdvs but leave the adapter and indicator as they were.
            if (mAdvAdapter == null) {
                advRL.setVisibility(View.VISIBLE);
                // The height is the screen width divided by 3.75; for example, a 1080 px wide
                // screen gives a 288 px banner.
                advRL.getLayoutParams().height = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 3.75);
                mAdvAdapter = new AdvBannerAdapter(getActivity(), mAdvs);
                cb_adv.setAdapter(mAdvAdapter);

                // A single banner gets no indicator and does not turn. Two or more get
                // bottom-centred dots, looping, and a page turn every 5000 ms.
                if (mAdvs.size() == 1) {
                    cb_adv.setPageIndicatorVisible(false);
                } else {
                    cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    cb_adv.setPageIndicatorVisible(true);
                    cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                    cb_adv.setCanLoop(true);
                    cb_adv.startTurning(5000);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(HotScrollEvent event) {
        // Jumps the live list back to its first row with zero offset.
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View view) {
            super(view);
            iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Holds every view of a live row. The same holder class is also created for the empty-data
     * layout, where only itemView is used.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public TextView tv_location;
        public ImageView iv_status;
        public TextView tv_num;
        public LinearLayout numLL;
        public BiaoQianView bqview;
        public ImageView iv_img1, iv_img2, iv_img3, iv_img4;
        public RelativeLayout userRL;
        public AvatarView avatarView;
        public InfoView infoView;

        public LiveHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            bqview = (BiaoQianView) itemView.findViewById(R.id.bqview);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
        }
    }


    /**
     * Renders mLives. The row layout, view type and binding all depend on haveListData, so the
     * list shows either only real rows or only the empty-data page.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> lives) {
            super(context, lives);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder viewHolder, int position) {
            if (haveListData) {
                LiveItem item = getItem(position);
                if (item != null) {
                    User anchor = item.anchor;
                    showItemUserInfo(viewHolder, item, anchor);
                    showItemLocation(viewHolder, item, anchor);
                    showItemStatus(position, viewHolder, item, anchor);
                    showItemYingXiang(viewHolder, item, anchor);
                    showItemGame(viewHolder, item, anchor);

                    // Because listeners are cached per anchor id, rows with the same anchor share
                    // the listener built for the first of them.
                    viewHolder.userRL.setOnClickListener(addItemListener(anchor.id, item));
                }
            } else {
                // In empty mode the placeholder row is stretched to the list's current width and
                // height, so the empty page fills the view.
                viewHolder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                viewHolder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types keep RecyclerView from reusing a live-row holder for the empty
            // layout, or the other way round.
            if (haveListData)
                return 0;
            else
                return 1;
        }
    }

    /**
     * Each of the four images is shown as a square of half the screen width, for example 540 x 540
     * px on a 1080 px screen. A missing URL makes the view INVISIBLE, so it still keeps its place
     * in the layout.
     */
    private void showItemGame(LiveHolder viewHolder, LiveItem item, User anchor) {
        if (TextUtils.isEmpty(item.img1)) {
            viewHolder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_img1.setVisibility(View.VISIBLE);
            viewHolder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            viewHolder.iv_img1.getLayoutParams().width = viewHolder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), viewHolder.iv_img1, item.img1);

        }

        if (TextUtils.isEmpty(item.img2)) {
            viewHolder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_img2.setVisibility(View.VISIBLE);
            viewHolder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            viewHolder.iv_img2.getLayoutParams().width = viewHolder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), viewHolder.iv_img2, item.img2);
        }

        if (TextUtils.isEmpty(item.img3)) {
            viewHolder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_img3.setVisibility(View.VISIBLE);
            viewHolder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            viewHolder.iv_img3.getLayoutParams().width = viewHolder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), viewHolder.iv_img3, item.img3);
        }
        if (TextUtils.isEmpty(item.img4)) {
            viewHolder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_img4.setVisibility(View.VISIBLE);
            viewHolder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            viewHolder.iv_img4.getLayoutParams().width = viewHolder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), viewHolder.iv_img4, item.img4);
        }
    }

    private void showItemYingXiang(LiveHolder viewHolder, LiveItem item, User anchor) {
        viewHolder.bqview.setYingXiang(item.yinxiang);
    }

    private void showItemLocation(LiveHolder viewHolder, LiveItem item, User anchor) {
        if (TextUtils.isEmpty(item.location)) {
            viewHolder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            viewHolder.tv_location.setText(item.location);
        }
    }

    private void showItemStatus(int postion, LiveHolder viewHolder, LiveItem item, User anchor) {
        // An empty endtime means the room is live. The viewer count is then shown, with a badge
        // chosen in this order: paid, then password-protected, then plain live. Otherwise the rest
        // badge is shown, and the count is hidden but still takes up space.
        if (TextUtils.isEmpty(item.endtime)) {//直播中
            viewHolder.tv_num.setText(item.people_num);
            viewHolder.numLL.setVisibility(View.VISIBLE);
            if (item.isPayMode()) {
                viewHolder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.shoufei));
            } else if (!TextUtils.isEmpty(item.anchor.pwd)) {
                viewHolder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.mima));
            } else {
                viewHolder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.living));
            }

        } else {//不在直播
            viewHolder.numLL.setVisibility(View.INVISIBLE);
            viewHolder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.rest));
        }

        // The cover and the user area share this cached listener, and ItemClickListener tells them
        // apart by view id.
        viewHolder.iv_cover.setOnClickListener(addItemListener(anchor.id, item));
    }

    private void showItemUserInfo(LiveHolder viewHolder, LiveItem item, User anchor) {
        viewHolder.avatarView.setAvatarUrl(NetConfig.getAvatar(anchor.id, anchor.update_avatar_time));
        viewHolder.avatarView.setVipTime(anchor.vip_util);
        viewHolder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        viewHolder.infoView.setNick(anchor.nickname);
        viewHolder.infoView.setGender(anchor.gender);
        viewHolder.infoView.setLevel(anchor.rank_id);
        // The cover is forced to a square as wide as the screen.
        viewHolder.iv_cover.getLayoutParams().width = mCoverSize;
        viewHolder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(getContext(), viewHolder.iv_cover, NetConfig.getImageUrl(anchor.live_banner));
    }

    /**
     * Returns the listener cached for uid, creating one bound to item only when none exists yet.
     * Later items with the same uid get the original listener, which still holds the original
     * LiveItem.
     */
    private ItemClickListener addItemListener(String uid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(uid);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mUserInfoListeners.put(uid, itemClickListener);
        }
        return itemClickListener;
    }

    /**
     * Called when a refresh replaces the list and on destroy, so that new listeners are built for
     * the fresh items.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Binds each AdvItem to a banner page and routes a tap according to the item's fields.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            AdvItem item = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rank 9 opens one of two identity screens, chosen by whether the current user
                    // is verified or being verified.
                    if (item.rank == 9) {//用户实名认证
                        if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                            IdentingActivity.startFrom(HotInHomeFragment.this.getActivity(), null);
                        } else {
                            IdentityActivity.startFrom(HotInHomeFragment.this.getActivity(), null);
                        }
                    } else if ("browser".equals(item.app_open)) {
                        // When app_open is "browser", the URL with the user token added by
                        // UrlHelper goes to an external browser intent. Any other value opens
                        // WebActivity with that URL plus a title and share extras, where shareurl
                        // keeps the URL without the token.
                        Intent intent = IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                        startActivity(intent);
                    } else {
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

    /**
     * Shared by a row's cover and user area. The action depends on which view was clicked.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cover:
                    // Tapping the cover while the room is live (empty endtime) opens the room by
                    // its number. Otherwise it opens the anchor's profile, the same as tapping the
                    // user area.
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }
}
