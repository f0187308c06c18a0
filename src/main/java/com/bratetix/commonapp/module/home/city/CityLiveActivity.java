/*
 * Shows a two-column grid of live rooms for one city, fetched page by page from the server and
 * refreshed when the user picks another city. The city code and name come from the launching
 * intent or from the city chooser's result, and each request sends a zero-based page index with a
 * page size of fourteen. The HTTP callback merges the response into mLives, decides whether
 * pulling up for more is allowed, then posts a ListDataChange event. The main-thread EventBus
 * subscriber ends the pull animations, hides progress and redraws the adapter. The adapter
 * switches between card and empty-state layouts through the shared haveListData flag, and cover
 * clicks open either the live room or the anchor's profile through listeners cached per anchor.
 */
package com.bratetix.commonapp.module.home.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.city.CityChooseActivity;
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
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityLiveActivity extends BaseActivity {
    /**
     * Mode of the pending request: a refresh replaces the list, a load-more appends to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Reuses the caller's intent when one is given, so its extras such as citycode and cityname
     * travel along; setClass retargets it at this activity, otherwise a bare intent is built.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, CityLiveActivity.class);
        } else {
            intent.setClass(context, CityLiveActivity.class);
        }

        context.startActivity(intent);
    }

    private ImageView iv_back;
    private LinearLayout locationLL;
    private TextView tv_city;
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;
    private LiveAdapter mLiveAdapter;
    private int mCoverSize;
    private int spanSize = 2;
    /**
     * Click listeners keyed by anchor user id, created lazily and emptied whenever the list is
     * replaced.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    private ArrayList<LiveItem> mLives;
    private String cityCode;
    private String cityName;
    /**
     * Read in the HTTP callback, so it must be set before getLiveList runs; it stays MODE_LOADMORE
     * after a load-more until a pull-down or a new city resets it.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Page size sent as num; the load-more check also relies on full pages being exactly this
     * long.
     */
    private int pageNum = 14;
    /**
     * Zero-based page index sent as page.
     */
    private int pageNo = 0;
    /**
     * One instance is posted for every finished request; the event carries no data, and the
     * subscriber rereads mLives.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Chooses between live cards and the single empty-state view in the adapter; it starts true,
     * so the first layout is the card layout.
     */
    private boolean haveListData = true;
    private String defaultLocation;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylive);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Missing extras fall back to city code 0 and the default location label.
        cityCode = intent.getStringExtra("citycode");
        cityName = intent.getStringExtra("cityname");
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "0";
        }

        if (TextUtils.isEmpty(cityName)) {
            cityName = getResources().getString(R.string.Location_failure_default);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before any setup run
        // from there can post ListDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Read before the first bind, since showItemStatus uses it as the location fallback.
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        // The adapter must exist before the first request, because the event handler that follows
        // the request notifies it.
        initLiveList();
        showProgress();
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        locationLL = (LinearLayout) findViewById(R.id.locationLL);
        tv_city = (TextView) findViewById(R.id.tv_city);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_city.setText(cityName);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        locationLL.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down always restarts from page 0 and replaces the list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index comes from the number of items held: with 28 items and 14
                // per page this requests page 2. The footer is pullable only when the count is a
                // nonzero multiple of 14, so the division is exact.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.locationLL:
                CityChooseActivity.startFromResult(CityLiveActivity.this, null);
                break;
        }
    }

    private void initLiveList() {
        // Each grid cell is a square one column wide; on a 1080px-wide screen with two columns
        // that is 540px.
        mCoverSize = DisplayUtil.getDisplayMetrics(this).widthPixels / spanSize;
        mLives = new ArrayList<>();
        // The adapter is built over mLives, which the request callback fills and onListDataChange
        // publishes through notifyDataSetChanged.
        mLiveAdapter = new LiveAdapter(this, mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(this, spanSize));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));

        HttpUtils httpUtils = HttpUtils.getInstance();

        // The city code is appended to the path; paging goes in the request parameters.
        httpUtils.get(NetConfig.HOST + "v1/live/list/nearby/" + cityCode + "?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                // Parse errors, or a response without api_code, land in the catch and leave mLives
                // untouched, but the footer check and the event below still run so the spinners
                // stop.
                try {
                    Gson gson = new Gson();
                    LiveListResponse liveListResponse = gson.fromJson(result, LiveListResponse.class);
                    // Only a 200 api_code changes the list; any other code leaves the old items on
                    // screen.
                    if (liveListResponse.getApi_code().equals("200")) {
                        ArrayList<LiveItem> data = liveListResponse.data;
                        // A refresh clears items and cached click listeners before appending, so
                        // listeners holding old items are not reused.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        // An empty or null page on refresh leaves the list empty, which
                        // onListDataChange turns into the empty-state view.
                        if (data != null && data.size() != 0) {
                            mLives.addAll(data);
                        }
                    }
                } catch (Exception e) {
                    // unparsable responses are ignored
                }
                // Load-more stays possible only after a full page: 14 or 28 items enable it, while
                // 20 or 0 disable it, since a short page means nothing follows.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting here instead of touching views lets the MAIN-thread subscriber do all UI
                // work, whatever thread the HTTP callback runs on.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable throwable) {
                // A failed request keeps the current items and applies the same footer rule, then
                // still posts the event so the loading indicators end.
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
    public void onListDataChange(ListDataChange changed) {
        // Both pull indicators are finished whichever one started the request, and the progress
        // shown for the first load or a city change is dismissed.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // The flag must change before notifyDataSetChanged so the adapter inflates the matching
        // layout for every row.
        if (mLives != null && mLives.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mLives.clear();
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events reaching a destroyed activity, and clearing drops the
        // listeners that hold LiveItem references.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    /**
     * View references for one live card; when the empty-state layout is bound, only itemView is
     * used.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
        }

    }


    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type follows the activity-wide flag rather than the position, so after the
            // flag flips RecyclerView will not recycle a card view as the empty state or the
            // reverse.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Reads haveListData instead of viewType; the two agree because getItemViewType
            // derives the type from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (!haveListData) {
                // The empty-state view is stretched to the list's current measured size so it
                // fills the area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
                return;
            }
            LiveItem item = getItem(position);
            // A null item is skipped, leaving whatever the recycled view last showed.
            if (item == null) {
                return;
            }
            User user = item.anchor;
            showItemUserInfo(holder, item, user);
            showItemStatus(position, holder, item, user);
            showItemGame(holder, item, user);
        }
    }

    private void showItemUserInfo(LiveHolder holder, LiveItem item, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        // The nickname gets two fifths of the cover width, computed in integer steps: 540 / 5 =
        // 108, times 2 = 216px.
        holder.infoView.setNickStylePXWidth(mCoverSize / 5 * 2, getResources().getColor(R.color.item_new_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // The cover is forced square at the column width so the grid rows line up.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(this, holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        // An empty endtime marks the room as live; otherwise the anchor is resting.
        if (TextUtils.isEmpty(item.endtime)) {
            holder.tv_num.setText(item.people_num);
            holder.tv_num.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(item.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);
            // Icon priority is a paid room first, then a password on the anchor, then a plain live
            // room.
            if (item.isPayMode()) {
                Bitmap bitmap = ResBitmapCache.get(R.drawable.shoufei);
                holder.iv_status.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(item.anchor.pwd)) {
                Bitmap bitmap = ResBitmapCache.get(R.drawable.mima);
                holder.iv_status.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = ResBitmapCache.get(R.drawable.living);
                holder.iv_status.setImageBitmap(bitmap);
            }
        } else {
            // INVISIBLE rather than GONE keeps resting cards the same size as live ones.
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
            Bitmap bitmap = ResBitmapCache.get(R.drawable.rest);
            holder.iv_status.setImageBitmap(bitmap);
        }
        // Set in both states; ItemOperateClick decides on click whether to open the room or the
        // profile.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }

    private void showItemGame(LiveHolder holder, LiveItem item, User user) {
        // Each of the four game thumbnails is hidden when its URL is empty, or else sized to a
        // square of half the cover width, 270px for a 540px cover.
        if (TextUtils.isEmpty(item.img1)) {
            // INVISIBLE keeps the slot, so the remaining images stay in place.
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img1, item.img1);
        }
        if (TextUtils.isEmpty(item.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img2, item.img2);
        }

        if (TextUtils.isEmpty(item.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img3, item.img3);
        }

        if (TextUtils.isEmpty(item.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img4, item.img4);
        }

    }

    /**
     * Returns the cached listener for the user id and creates it on first request. A listener
     * keeps the LiveItem it was created with, so a later item for the same anchor reuses the
     * earlier item's data until a refresh clears the map.
     */
    private ItemOperateClick addItemListener(String userId, LiveItem liveItem) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick infoClick = mUserInfoListeners.get(userId);
        if (infoClick == null) {
            infoClick = new ItemOperateClick(liveItem);
            mUserInfoListeners.put(userId, infoClick);
        }
        return infoClick;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Holds one LiveItem and acts only on clicks on the cover view.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem liveItem) {
            mItem = liveItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cover:
                    // A live room opens the watch screen by the anchor's room number; an ended one
                    // opens the anchor's profile by id.
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(CityLiveActivity.this, intent);
                    } else {
                        UserInfoActivity.startFrom(CityLiveActivity.this, mItem.anchor.id);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the location request is handled; a cancelled chooser leaves
        // the city and the list as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // result of the city chooser
                case RequestCode.LOCATION:
                    cityCode = data.getStringExtra("citycode");
                    cityName = data.getStringExtra("cityname");
                    tv_city.setText(cityName);
                    // Resets paging so the new city's list replaces the old one from page 0.
                    currentMode = MODE_REFRESH;
                    pageNo = 0;
                    showProgress();
                    getLiveList();
                    break;
            }
        }
    }
}
