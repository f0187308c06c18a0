/*
 * Shows a two-column grid of live rooms fetched from one HTTP endpoint, filtered by an optional
 * category id from the fragment arguments, with pull-down refresh and pull-up load-more.
 * getLiveList sends the request, and both its success and failure callbacks end by posting a
 * ListDataChange event. onListDataChange receives that event on the main thread, ends the pull
 * animations, hides the progress and redraws the adapter. mLives is the one list shared by the
 * adapter, the paging math and the empty-page check. Taps on a cell open a live room or a profile
 * through click listeners cached per anchor id.
 */
package com.bratetix.commonapp.module.home.dihuang;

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

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.near.ListDataChange;
import com.bratetix.commonapp.module.home.near.NewScrollEvent;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.BeiJingBean;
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
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class PartyListSingleFragment extends BaseFragment {
    /**
     * Sent as the category filter and also compared with each event's id, so this instance only
     * reacts to results of requests made with the same category.
     */
    private String showercateid;

    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    private LiveAdapter mLiveAdapter;
    private int spanSize = 2;//一行显示的个数
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int currentMode = MODE_REFRESH;

    /**
     * Page size sent as "num", and also the divisor for the next page index and for deciding
     * whether a full last page allows loading more.
     */
    private int pageNum = 500;
    /**
     * Zero-based page index sent with each request.
     */
    private int pageNo = 0;

    private String defaultLocation;
    private String defaultTitle;


    private ArrayList<LiveItem> mLives;
    /**
     * Created only by startRefreshTask and reset to null by stopRefreshTask; null means no timer
     * is running.
     */
    private ScheduledExecutorService mExecutorService;

    private ArrayList<BeiJingBean.ApiDataBean.CatesBean> mTags;

    /**
     * Screen width in pixels, halved per cell in showItemGrid to size each square cover.
     */
    private int mCoverSize;

    /**
     * Click listeners keyed by anchor user id, emptied on every successful refresh and in
     * onDestroy.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    /**
     * 是否有列表数据（用来区分是否显示空白）
     */
    private boolean haveListData = true;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.frag_party_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts the whole fragment life and is paired with unregister in onDestroy;
        // events posted by other instances also arrive here and are filtered by category.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // May be null or empty; then no category filter is sent and only list-change events
        // without a category are handled, since onListDataChange needs a matching id.
        showercateid = bundle.getString("showercateid");

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist((float) 150);
        // The title from the app config wins, and the string resource is only the fallback when it
        // is null or empty; items without their own title show this value.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
        // Must run before initData, because getLiveList does nothing while mLives is still null.
        initLiveList();

        initData();

    }

    private void initData() {
        // The progress indicator is dismissed in onListDataChange once this request's event comes
        // back.
        showProgress();
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh restarts at page 0, and since the mode is not load-more, a successful
                // reply replaces the list instead of appending to it.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Footing is only enabled when the list size is a non-zero multiple of pageNum, so
                // this division is exact: 1000 items give page 2, the third page.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }



    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;

        mLives = new ArrayList<>();

        mLiveAdapter = new LiveAdapter(getContext(), mLives);

        // Two columns, from spanSize.
        rv_livelist.setLayoutManager(new GridLayoutManager(getContext(), spanSize));
        rv_livelist.setAdapter(mLiveAdapter);
    }


    /**
     * Called by the permissions dispatcher once location permission is granted.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        // No rationale is shown; proceed goes straight on to the system permission request.
        request.proceed();
    }

    public void onLocationPermissionNeverAsk() {

    }

    public void onLocationPermissionRefuse() {

    }


    /**
     * One event object is reused for every request, and its category is overwritten at the start
     * of each call.
     */
    private ListDataChange listDataChange = new ListDataChange();
    private void getLiveList() {
        listDataChange.showercateid=showercateid;
        // Before initLiveList has run, no request is sent and no event is posted.
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("room_type", "2");
        // The category parameter is left out when the id is null or empty, which returns rooms of
        // every category.
        if (!TextUtils.isEmpty(showercateid))
            param.add("showercateid", showercateid);

        // Neither callback touches the adapter; the redraw happens in onListDataChange, which
        // EventBus runs on the main thread whatever thread posts the event.
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/new?", param, new HttpListener() {
            @Override
            public void onException(Throwable it) {
                // On failure the list is unchanged, so the foot pull stays enabled only when the
                // list already ends on a full page.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Any exception here, such as malformed JSON or a missing api_code, is
                    // swallowed so that the foot state and the event below are still updated.
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    // Any code other than "200" leaves the list untouched, even on a refresh.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> d = response.data;
                        // The old items and cached listeners are dropped only after a good
                        // response, so a failed refresh keeps the previous list on screen.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }

                        if (d != null && d.size() != 0) {
                            mLives.addAll(d);
                        }

                    }
                } catch (Exception pe) {

                }
                // A full page keeps loading possible: 500 items give 500 % 500 == 0, so the foot
                // pull is enabled, while 620 items or an empty list disable it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    //刷新完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange dc) {
        if (dc == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an instance without a category matches
        // events from requests without a category.
        if (TextUtils.equals(dc.showercateid, showercateid)) {
            // Both are finished because the event does not say whether a head or foot pull started
            // the request.
            pullView.headFinish();
            pullView.footFinish();
            dismissProgress();
            // An empty list switches the adapter to empty-page mode, where a single full-size
            // empty layout is shown in place of cells.
            if (mLives == null || mLives.size() == 0) {
                this.haveListData = false;//没有数据，则加载空页面
                if (mLives == null) {
                    mLives = new ArrayList<>();
                }
            } else {
                this.haveListData = true;
            }
            // The whole set is redrawn because the view type and the item count both depend on
            // haveListData.
            mLiveAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Not filtered by category, so every registered instance scrolls to its top on this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent se) {
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events reaching a destroyed fragment, and clearing drops the
        // listeners that hold list items.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Binds one grid cell from a list item and its anchor; each branch sets visibility both ways,
     * so a recycled view never keeps a state left over from an earlier item.
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        // The cover is square, half the screen width less 10dp: with a width of 1080 px and 10dp
        // equal to 30 px, each side is 540 - 30 = 510 px.
        ll.width = mCoverSize / 2 - DisplayUtil.dip2px(10, App.getApp().getApplicationContext());
        ll.height = mCoverSize / 2 - DisplayUtil.dip2px(10, App.getApp().getApplicationContext());
        holder.coverRL.setLayoutParams(ll);

        //分类标签
        if (TextUtils.isEmpty(item.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);
        }
        if ("1".equals(user.gender)) {//性别为男显示男性图标，否则显示女性图标
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        // The chenghao image is hidden when chenghao_img is null or empty.
        if ("".equals(item.chenghao_img) || item.chenghao_img == null) {
            holder.chenghao.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
        }
        holder.ivLevel.setLevel2(user.starlevel);
        holder.tv_num.setText(item.people_num + "人");//观看人数
        //封面图
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));

        //显示直播标题
        String title;
        // Items without their own title fall back to defaultTitle.
        if (TextUtils.isEmpty(item.showtitle)) {
            title = defaultTitle;
        } else {
            title = item.showtitle;
        }
        holder.tv_title.setText(title);
        holder.tvname.setText(user.nickname);
        // Both areas share the listener cached for this anchor, and onClick tells them apart by
        // view id.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
        holder.userLL.setOnClickListener(addItemListener(user.id, item));

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        // An empty location shows the default location-failure text.
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        // The PK badge follows is_pk and the tuijian badge follows is_dhtj, each on its own; every
        // branch sets both views.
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
    }

    //按用户缓存点击监听
    private ItemOperateClick addItemListener(String userId, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        // A listener keeps the LiveItem it was created with, so a later item with the same anchor
        // id gets that same listener until clearItemListener empties the map.
        ItemOperateClick userInfoListener = mUserInfoListeners.get(userId);
        if (userInfoListener == null) {
            userInfoListener = new ItemOperateClick(item);
            mUserInfoListeners.put(userId, userInfoListener);
        }
        return userInfoListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * A cover tap opens the live room when endtime is empty and otherwise the anchor's profile,
     * while a tap on the user area always opens the profile.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {//直播中
                        Intent intent = new Intent();
                        // The room is opened by the anchor's haoma in audio mode.
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        intent.putExtra("mode2", WatchLiveActivity.MODE2_AUDIO);

                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {//录播中
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userLL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    /**
     * Runs getLiveList on the scheduler thread and leaves pageNo and currentMode as they are, so
     * it repeats whichever mode was set last.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            getLiveList();
        }
    }

    /**
     * Creates a scheduler only if none exists; the first refresh runs after 2 s and then every 20
     * s.
     */
    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            // shutdownNow also interrupts a running refresh and drops queued ones; resetting the
            // field to null lets startRefreshTask build a new scheduler.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    //直播列表数据
    private class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        public RelativeLayout coverRL;
        public ImageView iv_cover;
        public AvatarView avatarView;
        public InfoView infoView;
        private LinearLayout userLL;
        public RelativeLayout userRL;
        public BiaoQianView bqview;
        private ImageView iv_gender;
        public TextView tv_num;
        public TextView tv_location;
        public TextView tv_title;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private LevelView ivLevel;
        private TextView tv_type;
        public LinearLayout numLL;
        private TextView tv_location1;
        private BiaoQianView bqview1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private ImageView chenghao;

        /**
         * Looks up each child view once per holder, so binding never searches the view tree.
         */
        public LiveHolder(View itemView) {
            super(itemView);
            coverRL = (RelativeLayout) itemView.findViewById(R.id.coverRL);
            userLL = (LinearLayout) itemView.findViewById(R.id.userLL);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_gender = (ImageView) itemView.findViewById(R.id.iv_gender);
            bqview1 = (BiaoQianView) itemView.findViewById(R.id.bqview1);
            ivLevel = (LevelView) itemView.findViewById(R.id.ivLevel);

            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            bqview = (BiaoQianView) itemView.findViewById(R.id.bqview);

            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            // Bound to the same R.id.tv_location view as tv_location; showItemGrid writes the
            // location text through this field.
            tv_location1 = (TextView) itemView.findViewById(R.id.tv_location);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);
            iv_tuijian = (ImageView) itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = (TextView) itemView.findViewById(R.id.tv_show_lb);
            chenghao = (ImageView) itemView.findViewById(R.id.chenghao);

        }
    }

    /**
     * With no data, it shows one empty-page item in place of the grid.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context c, ArrayList<LiveItem> datas) {
            super(c, datas);
        }

        @Override
        public int getItemViewType(int position) {
            // -1 marks the empty-page layout, so it is never recycled as a grid cell.
            if (!haveListData) {
                return -1;
            }
            // Gives up to 16 view types, all inflated from the same grid layout: position 17 gets
            // type 1, and holders are only reused among cells of the same type.
            return position % 16;
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (!haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
        }


        @Override
        public int getItemCount() {
            // With no data the count is 1, which makes room for the empty-page item.
            if (getDatas() != null && getDatas().size() != 0) {
                return getDatas().size();
            }
            return 1;
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {


            if (haveListData) {
                LiveItem item;
                try {
                    // If the list shrank before this bind, the out-of-range position is logged and
                    // the cell is left unbound.
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                if (item != null) {
                    User user;
                    user = item.anchor;
                    holder.ivLevel.setLevel2(user.starlevel);
                    showItemGrid(position, holder, item, user);
                }
            } else {
                //空页面
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }



    }


}
