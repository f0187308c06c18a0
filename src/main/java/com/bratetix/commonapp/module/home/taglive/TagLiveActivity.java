/*
 * Shows a two-column grid of live rooms for one tag, which arrives as the "TAG" extra, and loads
 * them from the server one page at a time. A pull from the top resets to page 0 and replaces the
 * list. A pull from the bottom works out the next page from the current list size and appends to
 * it. Every request, whether it succeeds or fails, posts a ListDataChange on the EventBus, and the
 * main-thread subscriber ends the pull animations, hides the progress indicator and refreshes the
 * adapter. The adapter switches between the live-item layout and a full-size empty view according
 * to haveListData, and cover clicks go through per-user listeners cached in a map.
 */
package com.bratetix.commonapp.module.home.taglive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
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

public class TagLiveActivity extends BaseActivity {


    /**
     * In refresh mode a successful response replaces the list contents, and in load-more mode it
     * appends to them.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    private ImageView iv_back;
    private TextView tv_title;
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;

    /**
     * The adapter was built with this exact list instance, so it must be changed in place and
     * never reassigned.
     */
    private ArrayList<LiveItem> mLives;
    private LiveAdapter mLiveAdapter;
    /**
     * Cover click listeners keyed by anchor user id, so all items of one user share the first
     * listener created.
     */
    private HashMap<String, TagLiveActivity.ItemOperateClick> mUserInfoListeners;

    /**
     * Edge in pixels of the square cover, equal to screen width divided by spanSize; for example
     * 1080 / 2 = 540.
     */
    private int mCoverSize;
    private int spanSize = 2;

    private int currentMode = MODE_REFRESH;
    /**
     * Page size, sent as "num". It is also the divisor for the next page index and for deciding
     * whether more pages may exist.
     */
    private int pageNum = 14;
    /**
     * Page index sent as "page": 0 on refresh, and list size / pageNum on load more.
     */
    private int pageNo = 0;

    /**
     * One shared event instance is posted after every request.
     */
    private ListDataChange listDataChange = new ListDataChange();

    /**
     * Set by onListDataChange and read by the adapter to choose between the item view and the
     * empty view.
     */
    private boolean haveListData = true;

    private String defaultLocation;
    private TagItem mTagItem;

    /**
     * Reuses the caller's intent so its extras are kept. Callers must put a TagItem under "TAG",
     * because the title and the request URL both read it.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TagLiveActivity.class);
        } else {
            intent.setClass(context, TagLiveActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag_livelist);
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The tag's name is used as the screen title and its id becomes part of the request path.
        mTagItem = (TagItem) intent.getSerializableExtra("TAG");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes before super.onCreate runs, and the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fallback text for live items whose location is empty.
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        initLiveList();
        // The progress indicator shown here is dismissed in onListDataChange once the first
        // request ends.
        showProgress();
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_title.setText(mTagItem.name);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down starts again from page 0 and replaces the list on success.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Derives the next page from the count. For example, 28 items / 14 gives page 2.
                // The footer is disabled whenever the count is not a multiple of pageNum, so this
                // division is exact when reached.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initLiveList() {
        // Width is split evenly across spanSize columns so that each square cover fills one cell.
        mCoverSize = DisplayUtil.getDisplayMetrics(this).widthPixels / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(this, mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(this, spanSize));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        String url = NetConfig.HOST + "v1/live/list/anchor-tag/" + mTagItem.id + "?";
        HttpUtils.getInstance().get(url, requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String responseInfo) {
                try {
                    LiveListResponse response = new Gson().fromJson(responseInfo, LiveListResponse.class);
                    // Only api_code "200" changes the list, so any other code leaves it as it was,
                    // even on refresh. Parse errors are swallowed and fall through to the footer
                    // check and the event.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> mItemlives = response.data;
                        // A refresh also drops the cached listeners, so listeners bound to old
                        // items are not reused for new ones.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (mItemlives != null && mItemlives.size() != 0) {
                            mLives.addAll(mItemlives);
                        }
                    }
                } catch (Exception e) {
                }
                // The footer is enabled only when the count is a non-zero multiple of pageNum. For
                // example, 28 % 14 = 0 allows a pull, while 30 or 0 disables it. A final page that
                // happens to be full therefore still allows one more pull, which adds nothing.
                if ((mLives.size() % pageNum) != 0 || mLives.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }

                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable exception) {
                // On failure the list is left untouched and the same footer rule is applied.
                if ((mLives.size() % pageNum) != 0 || mLives.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                // The event is posted on failure as well, so the progress indicator and pull
                // animations still end.
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Delivered on the main thread whichever thread posted it. Both the header and the footer are
     * finished because the event does not carry the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange d) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        if (mLives == null || mLives.size() == 0) {// 无列表数据
            haveListData = false;
            // The adapter holds this same list, so it is kept rather than replaced.
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }

        // A full refresh is needed because switching haveListData changes the view type of every
        // position.
        mLiveAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, which hold references to LiveItems.
        clearItemListener();
        super.onDestroy();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        /**
         * Every position gets the same type, which flips with haveListData. The two type values
         * keep RecyclerView from recycling a live-item view as the empty view, or the reverse.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }


        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int type) {
            return new LiveHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // In the empty case the item is stretched to the RecyclerView's current size so the
            // empty layout fills the screen.
            if (haveListData) {
                LiveItem item = getItem(position);
                if (item != null) {
                    User user = item.anchor;
                    showItemUserInfo(holder, item, user);
                    showItemStatus(position, holder, item, user);
                    showItemGame(holder, item, user);
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    /**
     * Also wraps the empty layout, where the lookups below find nothing, so its fields are used
     * only while haveListData is true.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

        //rv_livelist item_live_home_new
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

            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);

            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
        }
    }

    /**
     * Handles only the cover. An empty endtime means the room is live, so the click opens it by
     * the anchor's haoma; otherwise it opens the anchor's profile by id.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(TagLiveActivity.this, intent);
                    } else {
                        UserInfoActivity.startFrom(TagLiveActivity.this, mItem.anchor.id);
                    }
                    break;
            }
        }
    }

    /**
     * The nick width is taken in integer steps: 540 / 5 * 2 = 216. The cover is forced to a square
     * of mCoverSize.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem item, final User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStylePXWidth(mCoverSize / 5 * 2, getResources().getColor(R.color.item_new_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(this, holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem item, final User user) {
        // An empty endtime marks a live room, which shows its viewer count and location. Otherwise
        // both are made INVISIBLE, so their space in the layout is kept.
        if (TextUtils.isEmpty(item.endtime)) {
            holder.tv_num.setText(item.people_num);
            holder.tv_num.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(item.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);

            if (item.isPayMode()) {
            } else if (TextUtils.isEmpty(item.anchor.pwd)) {
            } else {
            }
        } else {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
        }
        // The listener comes from the per-user cache rather than being created on each bind.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }

    /**
     * Each of the four optional images is shown as a square half the cover size, for example 540 /
     * 2 = 270. An empty URL hides its slot with INVISIBLE so the other images do not shift.
     */
    private void showItemGame(LiveHolder holder, LiveItem item, final User user) {
        if (TextUtils.isEmpty(item.img1)) {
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
     * The map is created lazily. If a listener already exists for this user id, it is returned and
     * keeps the LiveItem from its first bind. Only a refresh or onDestroy clears it; load more
     * does not.
     */
    private ItemOperateClick addItemListener(String userid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        TagLiveActivity.ItemOperateClick operate = mUserInfoListeners.get(userid);
        if (operate == null) {
            operate = new TagLiveActivity.ItemOperateClick(item);
            mUserInfoListeners.put(userid, operate);
        }
        return operate;
    }

    /**
     * The null check covers the case where no item has been bound yet, since the map is only
     * created in addItemListener.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

}
