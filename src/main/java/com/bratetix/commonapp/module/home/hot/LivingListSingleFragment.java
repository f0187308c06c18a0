/*
 * Shows one tag's live-room list as a pull-to-refresh grid, fetched page by page from a URL passed
 * in the bundle under "tagid". onFindView builds the list and starts the first request; pull
 * gestures in onSetListener reset or advance pageNo and call getLiveList3 again. Each response is
 * merged into mLives, then a ListDataChange is posted on EventBus and handled on the main thread
 * by onListDataChange, which ends the pull animations, toggles the empty view and redraws
 * LiveAdapter. The haveListData flag set there decides which layout the adapter inflates, and
 * LiveHolder binds the views of whichever layout was used.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.nest.InterceptHorizontalRecyclerView;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingListSingleFragment extends BaseFragment {
    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    private InterceptHorizontalRecyclerView rv_tags;
    /**
     * Views found in onFindView; the list must exist before initLiveList attaches its layout
     * manager and adapter.
     */
    private LinearLayout ll_empty;//关于空界面

    /**
     * Full screen width in pixels, set in initLiveList; grid cells, cover images and game
     * thumbnails are sized from it.
     */
    private int mCoverSize;
    private int mCoverSpace;
    /**
     * Backing list shared by both adapters; getLiveList3 clears or appends to it in place, so
     * adapters see changes after notifyDataSetChanged.
     */
    private ArrayList<LiveItem> mLives;
    private LiveAdapter mLiveAdapter;
    private LiveAdapter mLiveAdapter2;
    /**
     * Chooses the grid layout (view type 0) over the list layout (view type 1) when rows are
     * bound; initLiveList sets it to true.
     */
    private boolean isHotGrid = false;
    private GridLayoutManager mHotGriLayoutM;
    private final int mHotGriSpan = 2;
    private ScheduledExecutorService mExecutorService;
    /**
     * One click listener per anchor id, reused across binds; emptied on refresh and on destroy so
     * new items get fresh listeners.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private String defaultTitle;
    /**
     * When not -1, together with tagpos, picks the item whose preview restarts in onVisible and
     * onResume.
     */
    int pos = -1;
    int lastpos = -1;
    TextureView mVodPlayer;
    private Bitmap mRecWaitBM;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_qiandu_hot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so posted ListDataChange and HotScrollEvent
        // events reach this instance from the start; the guard prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // The tag value is used as the base request URL; a trailing "?" is ensured so getLiveList3
        // can append its query parameters.
        tagid = bundle.getString("tagid");
        if (!tagid.endsWith("?")) {
            tagid += "?";
        }
        // The shared event carries this fragment's tag so onListDataChange can tell its own
        // responses from those posted by other instances.
        listDataChange.tagid = tagid;
    }

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * MODE_REFRESH replaces mLives on the next response, MODE_LOADMORE appends to it; the pull
     * listener sets it before each request.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Zero-based page index sent as "page"; pageNum (20) is sent as "num" and also used to decide
     * whether more pages may exist.
     */
    private int pageNo = 0;
    private int pageNum = 20;
    private String tagid;
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Set by onListDataChange; when false the adapter inflates the empty-data layout instead of
     * live rows.
     */
    private boolean haveListData = false;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The pull layout tracks the recycler view's scroll position to know when a head or foot
        // pull may start.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // Title shown on grid cells whose showtitle is empty; falls back to a string resource when
        // the app config leaves it blank.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        getLiveList3();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Restarts the preview only if a bind already captured a video surface and a position was
        // recorded; with tagpos 0 the list is read one slot back, e.g. pos 3 plays item index 2,
        // otherwise pos 3 plays index 3.
        if (mVodPlayer != null) {
            if (mLives.size() > 0 && pos != -1) {
                if (tagpos == 0) {
                    if (mLives != null && mLives.size() > pos - 1) {
                        if (mLives.get(pos - 1) != null)
                            startPreview(mLives.get(pos - 1).download_video_add, mLives.get(pos - 1).anchor.id, mVodPlayer);
                    }
                } else {
                    if (mLives != null && mLives.size() > pos) {
                        if (mLives.get(pos) != null)
                            startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
                    }
                }
            }
        }
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same preview restart as onVisible, but also requires the fragment to be the one
        // currently shown to the user.
        if (mVodPlayer != null && mLives.size() > 0 && pos != -1) {
            if (getUserVisibleHint()) {
                if (tagpos == 0) {
                    if (mLives.size() > pos - 1)
                        startPreview(mLives.get(pos - 1).download_video_add, mLives.get(pos - 1).anchor.id, mVodPlayer);
                } else if (mLives.size() > pos)
                    startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.out.println("//////////onDestroy");
        // Unregistering first stops further list events from reaching views that are being torn
        // down.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        // The bitmap is recycled only once and the field nulled so a repeated destroy does not
        // touch a recycled bitmap.
        if (mRecWaitBM != null) {
            if (!mRecWaitBM.isRecycled()) {
                mRecWaitBM.recycle();
            }
            mRecWaitBM = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_tags = (InterceptHorizontalRecyclerView) findViewById(R.id.rv_tags);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // The list must be set up before initData, because the response handler writes into mLives
        // and the pull layout.
        initLiveList();
        initData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A head pull restarts at page 0 in refresh mode, so the response replaces the
                // whole list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList3();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // A foot pull requests the next page in load-more mode, so the response is
                // appended; the foot is only pullable when getLiveList3 has enabled it.
                pageNo++;
                currentMode = MODE_LOADMORE;
                getLiveList3();
            }
        });
    }

    private void initLiveList() {
        // mCoverSpace is 5 dp in pixels; mCoverSize is the full display width in pixels, e.g. 1080
        // on a 1080-wide screen.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;

        mLives = new ArrayList<>();
        // Two columns; the span lookup set in LiveAdapter makes a header, if any, span both.
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
        isHotGrid = true;
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        // With no item animator, the full notifyDataSetChanged after each response redraws without
        // change animations.
        rv_livelist.setItemAnimator(null);
        rv_livelist.setAdapter(mLiveAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        // Every instance on the bus receives every post, so the tag is checked before finishing
        // the pull animations; the list refresh below still runs for any non-empty tag.
        if (event == null || TextUtils.isEmpty(event.tagid)) {
            return;
        }
        if (event.tagid.equals(tagid)) {
            if (pullView != null) {
                pullView.headFinish();
                pullView.footFinish();
            }
        }
        // An empty list shows the empty layout and switches the adapter to view type 2; a
        // non-empty list hides it and stops any periodic refresh task.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            ll_empty.setVisibility(View.VISIBLE);
            if (mLiveAdapter != null) {
                mLiveAdapter.notifyDataSetChanged();
            }
        } else {
            haveListData = true;
            ll_empty.setVisibility(View.GONE);
            if (mLiveAdapter == null) {
                mLiveAdapter = new LiveAdapter(getActivity(), mLives);
            }
            mLiveAdapter.notifyDataSetChanged();
            stopListTask();
        }
    }

    /**
     * Runnable used by startListTask to re-request the current page on the scheduler thread.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            getLiveList3();
        }
    }

    /**
     * When 0, the preview restart in onVisible and onResume reads mLives at pos - 1 instead of
     * pos.
     */
    int tagpos = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(HotScrollEvent scrollEvent) {
        if (rv_livelist != null) {
            rv_livelist.scrollToPositionWithOffset(0, 0);
        }
    }

    private void showItemGame(LiveHolder holder, LiveItem liveItem, User user) {
        // Each of the four thumbnails is a square half the screen width, e.g. 540 by 540 on a
        // 1080-wide screen; an empty URL makes it INVISIBLE so the slot keeps its space.
        if (TextUtils.isEmpty(liveItem.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img1, liveItem.img1);
        }
        if (TextUtils.isEmpty(liveItem.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img2, liveItem.img2);
        }

        if (TextUtils.isEmpty(liveItem.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img3, liveItem.img3);
        }

        if (TextUtils.isEmpty(liveItem.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img4, liveItem.img4);
        }

    }

    private void showItemYingXiang(LiveHolder holder, LiveItem liveItem, User user) {
        holder.bqview.setYingXiang(liveItem.yinxiang);
    }

    /**
     * A missing location shows the default location-failure text instead of an empty label.
     */
    private void showItemLocation(LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(liveItem.location);
        }
    }

    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {

        // The avatar URL is built from the user id and avatar update time, so a changed avatar
        // yields a different URL.
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);


        // In the list layout the cover is a full-width square, e.g. 1080 by 1080.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem liveItem, User user) {
        // An empty endtime means the room is live: the viewer count is shown; otherwise the count
        // row is hidden but keeps its space.
        if (TextUtils.isEmpty(liveItem.endtime)) {// 正常直播
            holder.tv_num.setText(liveItem.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (!liveItem.isPayMode()) {
                TextUtils.isEmpty(liveItem.anchor.pwd);
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        // Clicking the cover goes through the shared per-anchor listener, which picks the live
        // room or the profile from endtime.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));
    }

    private void showItemGrid(int position, LiveHolder holder, LiveItem liveItem, User user) {
        // The grid cell is a square half the screen width minus 10 dp, e.g. 540 - 30 = 510 px on a
        // 1080-px screen at density 3.
        final RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = (mCoverSize / 2) - DisplayUtil.dip2px(10, getContext());
        linearParams.height = (mCoverSize / 2) - DisplayUtil.dip2px(10, getContext());
        holder.coverRL.setLayoutParams(linearParams);

        // The heat badge appears only when a hot_icon URL is present, and then loads that icon as
        // its background with redu_fmt as text.
        if (liveItem.hot_icon != null && !liveItem.hot_icon.equals("")) {
            holder.rl_reli.setVisibility(View.VISIBLE);
            holder.tv_hani_hot_reli.setText(liveItem.redu_fmt);
            ImageUtil.showUrlnew(getContext(), holder.iv_relibg, liveItem.hot_icon);
        } else {
            holder.rl_reli.setVisibility(View.GONE);
        }
        // iv_xiuxizhong is hidden only when is_live is 1 and shown for any other value.
        if (liveItem.is_live == 1) {
            holder.iv_xiuxizhong.setVisibility(View.GONE);
        } else {
            holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(liveItem.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(liveItem.catename);
        }
        // Only gender "1" picks the boy icon; any other value, including null, picks the girl
        // icon.
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(liveItem.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));

        // Rows without their own title fall back to defaultTitle from afterOnCreate.
        holder.tv_title.setText(TextUtils.isEmpty(liveItem.showtitle) ? defaultTitle : liveItem.showtitle);
        holder.tvname.setText(user.nickname);
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));
        holder.userLL.setOnClickListener(addItemListener(user.id, liveItem));

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);


        if (TextUtils.isEmpty(liveItem.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(liveItem.location);
        }

        // The two badges are set independently from is_pk and is_dhtj, each shown only when its
        // flag is 1.
        if (liveItem.is_pk == 1 && liveItem.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (liveItem.is_dhtj == 1) {
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);
        } else if (liveItem.is_pk == 1) {
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }

        // This runs after the badge block, so a non-empty chenghao_img hides iv_tuijian even when
        // is_dhtj is 1.
        if ("".equals(liveItem.chenghao_img) || liveItem.chenghao_img == null) {
            holder.chenghao.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, liveItem.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        }

    }

    /**
     * Click handler bound to one LiveItem; the clicked view's id decides where it navigates, so
     * one instance serves cover and user areas.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coverRL:
                case R.id.iv_cover:
                    // A non-empty endtime means the room has ended, so the cover opens the
                    // anchor's profile; otherwise it opens the live room with the room number in
                    // the "roomnumber" extra.
                    if (!TextUtils.isEmpty(mItem.endtime)) {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    }
                    break;
                // The user area always opens the anchor's profile, whether or not the room is
                // live.
                case R.id.userLL:
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    public void startPreview(String input, String userId, TextureView ijkPlayer) {
    }

    /**
     * Returns the cached listener for the uid, creating it on first use; e.g. if the same anchor
     * id appears twice before a refresh, both rows open the first item bound.
     */
    private ItemClickListener addItemListener(String uid, LiveItem liveItem) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(liveItem);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private void getLiveList3() {
        // Requests go out only for a tag that starts with "http"; anything else is logged and no
        // event is posted, so pull animations are not finished here.
        if (TextUtils.isEmpty(tagid) || !tagid.startsWith("http")) {
            Log.e("slfkjsd", tagid);
            return;
        }
        if (!tagid.endsWith("?")) {
            tagid += "?";
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Query parameters are page index and page size, e.g. page=2&num=20 asks for the third
        // page of 20.
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(tagid, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                //不成功也要执行下面的操作
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    LiveListResponse response = new Gson().fromJson(content, LiveListResponse.class);
                    // Only api_code "200" changes the list; a refresh clears mLives and the
                    // listener cache before adding, a load-more only appends.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> liveItems = response.data;
                        boolean refresh = currentMode != MODE_LOADMORE;
                        if (refresh) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (liveItems != null && liveItems.size() != 0) {
                            mLives.addAll(liveItems);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or missing api_code leaves mLives unchanged but still falls
                    // through to the foot check and the post below.
                    e.printStackTrace();
                }
                // The foot is enabled only when the count is a non-zero multiple of pageNum, e.g.
                // 40 items enables loading more, 35 or 0 does not.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    private void startListTask() {
        // Only one scheduler exists at a time; it runs RefreshTask at once and then every 5000 ms
        // until stopListTask.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopListTask() {
        if (mExecutorService != null) {
            // After shutdown, shutdownNow also interrupts a running task; nulling the field lets
            // startListTask create a new scheduler later.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {
        /**
         * View type for the header; it only appears when VIEW_HEADER is set.
         */
        private int TYPE_HEADER = 1001;

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Header first; otherwise 0 for grid rows, 1 for list rows, and 2 when there is no
            // data.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                if (isHotGrid) {
                    return 0;
                } else {
                    return 1;
                }
            }
            return 2;
        }

        public View VIEW_HEADER;

        @Override
        public View createItemView(ViewGroup parent, int itemType) {
            // The layout is picked from haveListData and isHotGrid, not from itemType, so all
            // non-header types follow the current flags.
            if (haveListData) {
                if (isHotGrid) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // A header holder wraps VIEW_HEADER instead of the inflated view.
            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // With a header present, adapter position 0 is the header and data positions are
            // shifted down by one before getItem.
            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                if (haveHeaderView()) {
                    position--;
                }
                LiveItem liveItem = null;
                try {
                    // A stale position after the list changed is caught and the bind skipped
                    // instead of crashing.
                    liveItem = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (liveItem != null) {
                    User user = liveItem.anchor;
                    // Bound for both layouts before the grid/list split.
                    holder.ivLevel.setLevel2(user.starlevel);
                    if (isHotGrid) {
                        showItemGrid(position, holder, liveItem, user);
                        if (liveItem.isplay != null) {
                            // A row flagged isplay "1" hands its texture view to mVodPlayer, which
                            // onVisible and onResume reuse to restart the preview.
                            if (liveItem.isplay.equals("1")) {
                                System.out.println("position*********" + position);
                                mVodPlayer = holder.videoview;
                                startPreview(liveItem.download_video_add, liveItem.anchor.id, mVodPlayer);
                            } else {
                                if (lastpos == position) {
                                    lastpos = pos;
                                }
                                // Rows that are not playing show the cover image and hide the
                                // video surface.
                                holder.iv_cover.setVisibility(View.VISIBLE);
                                holder.videoview.setVisibility(View.INVISIBLE);
                            }
                        }
                        holder.coverRL.setOnClickListener(addItemListener(user.id, liveItem));
                    } else {
                        showItemUserInfo(holder, liveItem, user);
                        showItemLocation(holder, liveItem, user);
                        showItemStatus(position, holder, liveItem, user);
                        showItemYingXiang(holder, liveItem, user);
                        showItemGame(holder, liveItem, user);
                        holder.userRL.setOnClickListener(addItemListener(user.id, liveItem));
                    }
                }
            } else {
                // The empty-data placeholder is stretched to the recycler view's current size so
                // it fills the list area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();

            }

        }

        private boolean haveHeaderView() {
            if (VIEW_HEADER != null) {
                return true;
            }
            return false;
        }

        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                // The span lookup is set up when the adapter attaches, so a header added later
                // still spans the full width.
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void ifGridLayoutManager() {
            if (rv_livelist == null) return;
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The header takes every span (2 with mHotGriLayoutM); every other row
                        // takes one column.
                        return isHeaderView(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        public void addHeaderView(View headerView) {
            // Only one header is supported; a second call throws.
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度不能占满的情况
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header is stored before the span lookup is refreshed and the insert
                // notified, so position 0 already reports the header type.
                VIEW_HEADER = headerView;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }

        }
    }

    /**
     * Holds the views of whichever layout was inflated; ids absent from that layout leave their
     * fields null, so only the show methods for that layout may be used.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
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
        private BiaoQianView bqview;
        private TextView tv_location1;
        private ImageView chenghao;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private TextView tv_type;
        private TextView tvname;
        private ImageView iv_pk;
        private ImageView iv_tuijian;
        private TextView tv_show_lb;

        public LiveHolder(View view) {
            super(view);
            rl_reli = (RelativeLayout) view.findViewById(R.id.rl_reli);
            iv_relibg = (ImageView) view.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli = (TextView) view.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong = (ImageView) view.findViewById(R.id.iv_xiuxizhong);
            ivLevel = (LevelView) view.findViewById(R.id.ivLevel);
            videoview = (TextureView) view.findViewById(R.id.videoview);
            coverRL = itemView.findViewById(R.id.coverRL);
            coverRL = (RelativeLayout) view.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_gender = (ImageView) view.findViewById(R.id.iv_gender);
            bqview1 = (BiaoQianView) view.findViewById(R.id.bqview1);
            levelView = (LevelView) view.findViewById(R.id.levelView);
            avatarView = view.findViewById(R.id.avatarView);
            infoView = view.findViewById(R.id.infoView);
            userRL = view.findViewById(R.id.userRL);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_location = view.findViewById(R.id.tv_location);
            numLL = view.findViewById(R.id.numLL);
            tv_num = view.findViewById(R.id.tv_num);
            bqview = (BiaoQianView) view.findViewById(R.id.bqview);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) view.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) view.findViewById(R.id.iv_img4);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            // tv_location1 and tv_location resolve the same id, so the grid and list location code
            // write to one label.
            tv_location1 = (TextView) view.findViewById(R.id.tv_location);
            tvname = (TextView) view.findViewById(R.id.tv_name);
            iv_pk = (ImageView) view.findViewById(R.id.iv_pk);
            iv_tuijian = (ImageView) view.findViewById(R.id.iv_tuijian);
            tv_show_lb = (TextView) view.findViewById(R.id.tv_show_lb);
            chenghao = (ImageView) view.findViewById(R.id.chenghao);

        }
    }

}
