/*
 * Shows a scrolling grid of live items grouped by category, plus a horizontal row of tags above
 * it, and reloads the grid on pull-to-refresh and on a timer. getLiveList and getTagList fetch
 * JSON over HTTP, replace the contents of mLives or mTags, then post a marker event. The EventBus
 * subscribers pick that event up on the main thread and refresh the adapters. fix flattens the
 * categories into one list, with a header entry in front of each group. Click listeners are cached
 * in maps by id and cleared whenever the data is replaced. A single-thread scheduler polls the
 * live list while the fragment is visible or resumed.
 */
package com.bratetix.commonapp.module.home.gameshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.hot.TagChangeData;
import com.bratetix.commonapp.module.home.taglive.TagLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.home.GameShowListCate;
import com.bratetix.commonapp.pojo.home.GameShowListResponse;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameShowFragment extends BaseFragment {
    private LinearLayout tagsLL;
    private MyRecyclerView rv_tags;
    private AppBarLayout appbar;
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;
    private GridLayoutManager mHotGriLayoutM;

    private LiveAdapter mLiveAdapter;
    /**
     * Backing list shared by LiveAdapter, the span lookup and getLiveList. It stays null until
     * initLiveList runs, and getLiveList does nothing while it is null.
     */
    private ArrayList<LiveItem> mLives;
    private String defaultLocation;
    private int mCoverSize;

    private TagAdapter mTagAdapter;
    private ArrayList<TagItem> mTags;
    private int mTagItemSize;
    /**
     * Cached click listeners for live items and headers, keyed by anchor id or by "head" plus
     * group index. They are created lazily and emptied whenever the live list is reloaded.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    private HashMap<String, TagClickListener> mTagListeners;

    /**
     * Non-null only while polling is active, so null means "not running". startRefreshTask relies
     * on this to avoid scheduling twice.
     */
    private ScheduledExecutorService mExecutorService;

    private final int mHotGriSpan = 2;

    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Chooses between the normal grid layouts and the full-size empty-data layout in LiveAdapter.
     * It starts true and is recomputed in onListDataChange after every fetch.
     */
    private boolean haveListData = true;
    private TagChangeData tagChangeData = new TagChangeData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameshow_list);
    }

    /**
     * Registers with EventBus before the base onCreate runs, so the subscribers exist before any
     * later step can trigger a fetch. The matching unregister is in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);

        // Pulling up is turned off, so in practice refresh comes from pulling down from the head,
        // which reloads both tags and lives.
        pullView.setCanPullFoot(false);//是否可以上拉
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);//延迟刷新
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Both adapters must exist before initData, because the fetch callbacks end in
        // onListDataChange and onTagChange, which notify these adapters.
        initLiveList();
        initTagList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        showProgress();
        getTagList();
        getLiveList();
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        startRefreshTask();

    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        stopRefreshTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTask();
    }

    @Override
    public void onStop() {
        stopRefreshTask();
        super.onStop();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        clearTagListener();
        stopRefreshTask();
        super.onDestroy();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = findViewById(R.id.rv_livelist);
        pullView = findViewById(R.id.pullView);
        appbar = findViewById(R.id.appbar);
        rv_tags = findViewById(R.id.rv_tags);
        tagsLL = findViewById(R.id.tagsLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Pull-to-refresh from the head is allowed only while the app bar is fully expanded
        // (offset 0). Otherwise a downward drag would start a refresh instead of expanding the
        // bar.
        appbar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> pullView.setCanPullHead(verticalOffset == 0));
        pullView.setPullListener(new PullLayout.PullListener() {

            @Override
            public void onHeading(PullLayout pullToRefreshLayout) {
                getTagList();
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullToRefreshLayout) {
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    private void initLiveList() {
        // Each grid cell is half the screen width, for example 1080 px wide gives 540. Cover and
        // game-image sizes are derived from this value.
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / mHotGriSpan;
        mLives = new ArrayList<>();
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        mHotGriLayoutM.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the list, such as while it is being refilled, fall back to a
                // single column.
                if (position >= mLives.size()) {
                    return 1;
                }
                LiveItem item = mLives.get(position);
                if (item == null) {
                    return 1;
                }
                // group headers span the whole row
                return item.native_isInVisible ? 2 : 1;
            }
        });
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void initTagList() {
        mTagItemSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 5;
        rv_tags.getLayoutParams().height = (int) (mTagItemSize * 1.3f);
        mTags = new ArrayList<>();
        mTagAdapter = new TagAdapter(getActivity(), mTags);
        rv_tags.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        rv_tags.setAdapter(mTagAdapter);
    }

    /**
     * Requests the "game" category list and replaces mLives only on api_code "200". A non-200 code
     * keeps the old items. Every outcome, including a parse exception or a network failure, still
     * posts listDataChange, so the progress and the pull state are always closed. This method is
     * also called from the refresh timer thread.
     */
    private void getLiveList() {
        if (mLives == null) {
            return;
        }
        HttpUtils httpUtils = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("datatype", "game");
        String url = NetConfig.HOST + "v1/show_list_cate" + "?";
        httpUtils.get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String reponseString) {
                try {
                    GameShowListResponse response = new Gson().fromJson(reponseString, GameShowListResponse.class);
                    // The list and its cached listeners are cleared together, so no listener still
                    // refers to a LiveItem from the previous load.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<GameShowListCate> data = response.data;
                        mLives.clear();
                        clearItemListener();
                        if (data == null || data.size() == 0) {
                        } else {
                            mLives.addAll(fix(data));
                        }
                    }
                } catch (Exception e) {
                }
                // The list is changed in this callback but the adapter is notified only on the
                // main thread, through the MAIN-mode subscriber.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable exception) {
                EventBus.getDefault().post(listDataChange);
            }
        });

    }

    // Flattens the categories into one list, inserting a header item before each group
    private ArrayList<LiveItem> fix(ArrayList<GameShowListCate> list) {

        ArrayList<LiveItem> dataList = new ArrayList<>();
        // Example: categories A with 3 items and B with 2 become [headA, a0, a1, a2, headB, b0,
        // b1], 7 entries. The headers carry native_isInVisible = true and span 2 columns. A
        // category with no items adds no header. native_isfirstcolumn is true at item indexes 0
        // and 3 within each group.
        int pindex = 0;
        for (GameShowListCate gameShowListCate : list) {
            ArrayList<LiveItem> data = gameShowListCate.data;
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    LiveItem headItem = new LiveItem();
                    headItem.native_cate = gameShowListCate;
                    headItem.native_groupid = String.valueOf(pindex);
                    headItem.native_isInVisible = true;
                    headItem.native_isfirstcolumn = true;
                    headItem.native_p_position = pindex;
                    dataList.add(headItem);
                }
                LiveItem liveItem = data.get(i);
                liveItem.native_cate = gameShowListCate;
                liveItem.native_groupid = String.valueOf(pindex);
                liveItem.native_isInVisible = false;
                liveItem.native_isfirstcolumn = i % 3 == 0;
                liveItem.native_p_position = pindex;
                dataList.add(liveItem);
            }
            pindex++;
        }
        return dataList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange data) {
        // Both pull states are finished whichever direction started the load. The progress shown
        // by initData is dismissed here as well.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty or null list switches the adapter to the empty-data layout through
        // haveListData. mLives is recreated if null so that later fetches are not skipped.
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

    /**
     * Fetches the anchor tag list. As with getLiveList, mTags and the tag listeners are replaced
     * only on api_code "200", and tagChangeData is posted on success, on failure and on parse
     * error alike.
     */
    private void getTagList() {
        HttpUtils httpUtils = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("parentid", "102");
        String url = NetConfig.HOST + "v1/tags/anchor" + "?";
        httpUtils.get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String reponseString) {
                try {
                    TagResponse response = new Gson().fromJson(reponseString, TagResponse.class);
                    if (response.getApi_code().equals("200")) {
                        clearTagListener();
                        mTags.clear();
                        mTags.addAll(response.data);
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(tagChangeData);
            }

            @Override
            public void onException(Throwable exception) {
                EventBus.getDefault().post(tagChangeData);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagChangeData data) {
        // The whole tag section is hidden when no tags are loaded. The adapter is notified only
        // when the section is shown.
        if (mTags == null || mTags.size() == 0) {
            tagsLL.setVisibility(View.GONE);
        } else {
            tagsLL.setVisibility(View.VISIBLE);
            mTagAdapter.notifyDataSetChanged();
        }
    }

    private class TagAdapter extends BaseAdapter<TagHolder, TagItem> {

        public TagAdapter(Context context, ArrayList<TagItem> customList) {
            super(context, customList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_tag, parent, false);
        }

        @Override
        protected TagHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new TagHolder(v);
        }

        @Override
        protected void afterBindViewHolder(TagHolder holder, int position) {
            // Sizes every tag cell to one fifth of the screen width. For example, 1080 px gives
            // 216 px cells and a square icon of 118 px (216 × 0.55, truncated). The row height was
            // set to 280 px (216 × 1.3) in initTagList.
            holder.itemView.getLayoutParams().width = mTagItemSize;
            holder.iv_icon.getLayoutParams().width = (int) (mTagItemSize * 0.55f);
            holder.iv_icon.getLayoutParams().height = holder.iv_icon.getLayoutParams().width;
            TagItem item = getItem(position);
            holder.tv_name.setText(item.name);
            ImageUtil.showUrl(getContext(), holder.iv_icon, NetConfig.getImageUrl(item.img));
            // The listener is reused per tag id, so rebinding the same tag does not allocate a new
            // one.
            holder.itemView.setOnClickListener(addTagListener(item.id, item));

        }

    }

    private class TagHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_icon;

        public TagHolder(View v) {
            super(v);

            tv_name = (TextView) v.findViewById(R.id.tv_name);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        }
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> customList) {
            super(context, customList);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                LiveItem liveItem = getItem(position);
                if (liveItem.native_isInVisible) {
                    return 0;
                } else {
                    return position % 16 + 1;
                }
            } else {
                return -1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                if (viewType == 0) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);

                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new, parent, false);
                }
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new LiveHolder(v);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                LiveItem liveItem = getItem(position);
                if (liveItem == null) {
                    return;
                }
                if (liveItem.native_isInVisible) {
                    holder.tv_name.setText(liveItem.native_cate.catename_phone);
                    holder.headLL.setOnClickListener(addItemListener("head" + liveItem.native_groupid, liveItem));
                } else {

                    // Item rows are filled in three steps: avatar, nick and cover; viewer count,
                    // location and cover click; then the four game images.
                    User user = liveItem.anchor;
                    showItemUserInfo(holder, liveItem, user);
                    showItemStatus(position, holder, liveItem, user);
                    showItemGame(holder, liveItem, user);
                }
            } else {
                // The empty-data view is stretched to the RecyclerView's current size so that it
                // fills the list area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }

    }


    /**
     * One holder class serves the header, item and empty layouts. Each bind branch touches only
     * the fields its own layout supplies.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_cover;
        public TextView tv_num;
        public LinearLayout numLL;
        public TextView tv_location;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        public TextView tv_name;
        public LinearLayout headLL;

        public LiveHolder(View v) {
            super(v);

            avatarView = (AvatarView) v.findViewById(R.id.avatarView);
            infoView = (InfoView) v.findViewById(R.id.infoView);
            iv_cover = (ImageView) v.findViewById(R.id.iv_cover);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            numLL = (LinearLayout) v.findViewById(R.id.numLL);
            tv_location = (TextView) v.findViewById(R.id.tv_location);
            iv_status = (ImageView) v.findViewById(R.id.iv_status);
            iv_img1 = v.findViewById(R.id.iv_img1);
            iv_img2 = v.findViewById(R.id.iv_img2);
            iv_img3 = v.findViewById(R.id.iv_img3);
            iv_img4 = v.findViewById(R.id.iv_img4);
            tv_name = v.findViewById(R.id.tv_name);

            headLL = v.findViewById(R.id.headLL);
        }
    }


    /**
     * Each of the four image slots is made INVISIBLE rather than GONE when its URL is empty, so
     * the remaining slots keep their positions. Visible slots are squares of half a cover, for
     * example 270 px when the cover is 540 px.
     */
    private void showItemGame(LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img1, liveItem.img1);
        }
        if (TextUtils.isEmpty(liveItem.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img2, liveItem.img2);
        }
        if (TextUtils.isEmpty(liveItem.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img3, liveItem.img3);
        }
        if (TextUtils.isEmpty(liveItem.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img4, liveItem.img4);
        }
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem liveItem, User user) {
        // Items without an end time show the viewer count and the location, falling back to the
        // localized default when the location is empty. Items with an end time hide both views but
        // keep their space.
        if (TextUtils.isEmpty(liveItem.endtime)) {
            holder.tv_num.setText(liveItem.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(liveItem.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(liveItem.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);
            if (!liveItem.isPayMode()) {
                TextUtils.isEmpty(liveItem.anchor.pwd);
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);//隐藏位置，即地图
        }

        // The cover listener is keyed by anchor id. If the same anchor appears in two categories,
        // both covers share the listener created for whichever item was bound first since the last
        // reload.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));

    }

    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        // The nick area width is two fifths of a cover, computed in integer steps. For example,
        // 540 / 5 × 2 = 216 px.
        holder.infoView.setNickStylePXWidth(mCoverSize / 5 * 2, getResources().getColor(R.color.item_new_name_txt));
        holder.infoView.setNick(user.nickname);

        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(this, holder.iv_cover, NetConfig.getImageUrl(user.live_banner));

    }


    /**
     * A single listener type handles both header and cover clicks and picks the action by the
     * clicked view's id. A header opens the tag page for its category. A cover opens the room when
     * there is no end time and the anchor's profile otherwise.
     */
    private class ItemOperateClick implements View.OnClickListener {

        private LiveItem mItem;

        public ItemOperateClick(LiveItem mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.headLL) {
                TagItem tagItem = new TagItem();
                tagItem.id = mItem.native_cate.id;
                tagItem.name = mItem.native_cate.catename_phone;
                Intent intent = new Intent();
                intent.putExtra("TAG", tagItem);
                TagLiveActivity.startFrom(getContext(), intent);
            } else if (id == R.id.iv_cover) {
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            }
        }
    }

    /**
     * Returns the cached listener for the id, or creates one bound to this item on first use.
     * Later calls with the same id keep the item captured first, until clearItemListener empties
     * the map.
     */
    private ItemOperateClick addItemListener(String id, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick listener = mUserInfoListeners.get(id);
        if (listener == null) {
            listener = new ItemOperateClick(item);
            mUserInfoListeners.put(id, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class TagClickListener implements View.OnClickListener {
        private TagItem mItem;

        public TagClickListener(TagItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("TAG", mItem);
            TagLiveActivity.startFrom(getContext(), intent);
        }
    }

    /**
     * Works like addItemListener, but for tags keyed by tag id. The captured TagItem stays fixed
     * until clearTagListener runs after a successful tag reload.
     */
    private TagClickListener addTagListener(String id, TagItem item) {
        if (mTagListeners == null) {
            mTagListeners = new HashMap<>();
        }
        TagClickListener listener = mTagListeners.get(id);
        if (listener == null) {
            listener = new TagClickListener(item);
            mTagListeners.put(id, listener);
        }
        return listener;
    }

    private void clearTagListener() {
        if (mTagListeners != null) {
            mTagListeners.clear();
        }
    }

    /**
     * onVisible and onResume both call this, and the null check makes the second call a no-op.
     * Polling starts 2 s after creation and repeats every 20 s.
     */
    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            // The field is nulled after stopping so that a later startRefreshTask creates a fresh
            // executor; a shut-down one cannot be reused.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Runs on the scheduler thread. Only the HTTP request starts here; the UI is updated later
     * through the main-thread event.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            getLiveList();
        }
    }
}
