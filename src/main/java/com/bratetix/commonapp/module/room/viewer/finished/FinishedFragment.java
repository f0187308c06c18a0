/*
 * Shows the screen a viewer sees when a live broadcast has ended: the anchor's avatar and
 * nickname, a count passed in through the arguments bundle, a decoded background image and a
 * two-column grid of currently hot live rooms. Startup runs in a fixed order: arguments are read,
 * views are found and click handlers are wired, and then afterOnCreate starts both the room-list
 * HTTP request and a background bitmap decode. Neither result touches views directly. Each result
 * is posted on EventBus and handled on the main thread by onListDataChange or onLoadBitmap, so the
 * fragment must stay registered from onCreate until onDestroy. Item taps go through per-anchor
 * cached ItemClickListener instances that open either the live room or the anchor's profile.
 */
package com.bratetix.commonapp.module.room.viewer.finished;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.hot.ListDataChange;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.room.RoomInfo;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 直播结束
 */
public class FinishedFragment extends BaseFragment {

    private static final int MODE_REFRESH = 0;//下拉刷新
    private static final int MODE_LOADMORE = 1;//上拉加载
    /**
     * Raw count text from the "count" argument; afterOnCreate replaces a null or empty value with
     * "0" before showing it in tv_count.
     */
    private String mCount;
    private TextView tv_count;
    /**
     * Host callback; when it is null, the back-home tap does nothing and live-cover taps fall back
     * to launching WatchLiveActivity directly.
     */
    private Listener listener;

    private RelativeLayout parentRL;
    private TextView tv_user;
    TextView tv_name;
    private ImageView iv_bg;
    private TextView tv_backhome;
    /**
     * Room of the broadcast that just ended, read from the "roominfo" argument; onClick and
     * onLoadBitmap dereference it without a null check, so the argument must be supplied.
     */
    RoomInfo roomInfo;

    private AvatarView avatarView;
    private InfoView infoView;


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onHome is required, while jumpRoom defaults to a no-op. A host that sets a listener but
     * keeps the default therefore makes taps on live covers do nothing, because the
     * WatchLiveActivity fallback only runs when no listener is set.
     */
    public interface Listener {
        void onHome();

        default void jumpRoom(String code) {
        }
    }

    /**
     * Starts at page 0 with 100 rooms per page in refresh mode; nothing in this class changes
     * these values later, so each successful response replaces the whole list.
     */
    public FinishedFragment() {
        currentMode = MODE_REFRESH;
        pageNo = 0;
        pageNum = 100;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_anchor_bye);
    }

    /**
     * Reads the arguments supplied by the host; the parameter is dereferenced directly, so a
     * missing bundle would throw here.
     */
    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
        super.onGetBundle(savedInstanceState);
        mCount = savedInstanceState.getString("count");
        roomInfo = (RoomInfo) savedInstanceState.getSerializable("roominfo");
    }

    /**
     * Registration is paired with the unregister call in onDestroy, and it must already be in
     * place when afterOnCreate starts work whose results arrive only as EventBus events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter and layout manager must exist before getLiveList runs, because the request
     * callback fills mLives and the event handler notifies mLiveAdapter.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initLiveList();
        getLiveList();

        loadBitmap();
        if (TextUtils.isEmpty(mCount)) {
            mCount = "0";
        }

        tv_count.setText(mCount);
    }

    private MyRecyclerView rv_livelist;
    /**
     * Chooses between the two item layouts; initLiveList sets it to true, so the grid layout and
     * showItemGrid are what this fragment uses.
     */
    private boolean isHotGrid = false;
    /**
     * Column count of the grid, also used by showItemGrid to divide the screen width into cover
     * widths.
     */
    private final int mHotGriSpan = 2;
    private GridLayoutManager mHotGriLayoutM;
    private LiveAdapter mLiveAdapter;
    /**
     * Backing list shared with LiveAdapter; it is filled only by the HTTP callback and read during
     * binding.
     */
    private ArrayList<LiveItem> mLives;
    private int currentMode;
    private int pageNo;
    private int pageNum;
    private int mCoverSpace;
    /**
     * Full screen width in pixels, the base for every cover and thumbnail size computed while
     * binding.
     */
    private int mCoverSize;
    /**
     * Click listeners cached by anchor user id so that rebinding reuses one instance per anchor;
     * it is created lazily and emptied whenever the list is replaced.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = findViewById(R.id.parentRL);
        tv_user = this.findViewById(R.id.tv_user);
        tv_name = this.findViewById(R.id.tv_name);
        rv_livelist = this.findViewById(R.id.rv_livelist);
        iv_bg = this.findViewById(R.id.iv_bg);
        tv_count = this.findViewById(R.id.tv_count);
        tv_backhome = this.findViewById(R.id.tv_backhome);
        infoView = findViewById(R.id.infoView);
        avatarView = findViewById(R.id.avatarView);
    }

    /**
     * The back-home button is always clickable, but when the running app's package name equals the
     * hard-coded one, the method returns before the profile-related views get click handlers.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_backhome.setOnClickListener(this);
        //该包名下不允许点击查看用户
        if("com.example.livestream".equals(getActivity().getPackageName())){
            return;
        }
        // parentRL has no case in onClick below, so tapping it only reaches the base class
        // handler.
        parentRL.setOnClickListener(this);
        tv_user.setOnClickListener(this);
    }

    /**
     * tv_user opens the ended room anchor's profile, and tv_backhome hands control to the host
     * through Listener.onHome.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_user:
                UserInfoActivity.startFrom(getContext(), roomInfo.userid);
                break;
            case R.id.tv_backhome:
                if (listener != null) {
                    listener.onHome();
                }
                break;
        }
    }

    /**
     * Converts 5 dp to pixels for mCoverSpace and records the display width for sizing covers. The
     * grid manager and adapter are then attached to rv_livelist, and the adapter shares the same
     * mLives instance that the request callback fills.
     */
    private void initLiveList() {
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;

        mLives = new ArrayList<>();
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);

        isHotGrid = true;

        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter);
    }


    /**
     * Requests one page of hot rooms using pageNo and pageNum as the "page" and "num" query
     * parameters. The response is handled asynchronously, and the UI is only refreshed through the
     * ListDataChange event.
     */
    private void getLiveList() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/hot?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                int count = mLives.size();
                if (count % pageNum == 0) {
                    mLives.size();
                }
            }

            // Parses the body with Gson and uses the data only when api_code is "200". Any parsing
            // exception is swallowed, so a bad body leaves mLives as it was.
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(result, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> memberList = response.data;
                        if (currentMode != MODE_LOADMORE) {//如果是直接覆盖模式，将原来的数据清空。如下拉刷新
                            mLives.clear();
                            // Cached listeners hold references to the old LiveItem objects, so
                            // they are dropped together with the items; otherwise a cached
                            // listener would keep opening a room from the previous list.
                            clearItemListener();

                        }
                        if (memberList == null || memberList.size() == 0) {
                        } else {
                            mLives.addAll(memberList);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted even when parsing failed or the code was not "200", so the progress
                // indicator is always dismissed; any other subscriber to ListDataChange receives
                // this event too.
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * A single event instance reused for every post; it carries no data, and receivers read the
     * fragment's own fields.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Starts true and is recomputed on every list event; it decides between the room layouts and
     * the full-size empty-data layout.
     */
    private boolean haveListData = true;

    /**
     * Runs on the main thread whenever any ListDataChange is posted, not only this fragment's. An
     * empty result switches the adapter to the empty layout before notifying it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange dataChange) {
        dismissProgress();
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives = new ArrayList<>();
        } else {
            haveListData = true;
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over mLives with optional single-header support. View type and layout are chosen
     * from the fragment's isHotGrid and haveListData flags rather than from the item itself.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * View type reserved for the header so it never shares a recycled holder with room items.
         */
        private int TYPE_HEADER = 1001;

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        /**
         * Returns 1001 for the header slot. Otherwise it returns 0 for grid rooms, 1 for list
         * rooms, or 2 when there is no data, so changing haveListData forces new holders and
         * layouts.
         */
        @Override
        public int getItemViewType(int position) {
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

        /**
         * The layout is picked from the current flags, not from viewType; this only stays
         * consistent because getItemViewType derives its value from the same flags.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                View view;
                if (isHotGrid) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
                return view;
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        /**
         * Null until addHeaderView is called; its presence shifts every item position by one.
         */
        public View VIEW_HEADER;

        /**
         * For the header type, the inflated view is replaced with VIEW_HEADER, so a header holder
         * always wraps that one instance.
         */
        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            LiveHolder itemView;
            if (viewType == TYPE_HEADER) {
                itemView = new LiveHolder(VIEW_HEADER);
            } else {
                itemView = new LiveHolder(view);
            }
            return itemView;
        }

        /**
         * Skips the header, then maps the adapter position to a list index. An out-of-range index
         * is logged and the holder is left unbound instead of crashing.
         */
        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                // With a header, adapter position 1 is list index 0, so the index is moved back by
                // one before getItem.
                if (haveHeaderView()) {
                    position--;
                }
                LiveItem item;
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item != null) {
                    User user = item.anchor;
                    if (isHotGrid) {
                        showItemGrid(position, holder, item, user);
                    } else {
                        showItemUserInfo(holder, item, user);//基本信息
                        showItemLocation(holder, item, user);//位置
                        showItemStatus(position, holder, item, user);
                        showItemYingXiang(holder, item, user);
                        showItemGame(holder, item, user);

                        // In the list layout, the user row shares the cached per-anchor listener,
                        // which opens the profile for the userRL id.
                        holder.userRL.setOnClickListener(addItemListener(user.id, item));
                    }

                }
            } else {
                // In empty mode, the single item view is stretched to the RecyclerView's current
                // size so the empty-data layout fills the list area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }

        /**
         * Installs the span lookup as soon as the adapter is attached, so a header added later or
         * earlier spans the full width; failures are only logged.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only a GridLayoutManager gets the lookup. The header position takes every column (2
         * here), and every other position takes one.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            RecyclerView.LayoutManager manager = rv_livelist.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                layoutManager.getSpanSizeLookup();
                layoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? layoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * Allows exactly one header and throws IllegalStateException on a second call. The lookup
         * is reapplied and insertion at position 0 is announced, so existing items shift down one
         * slot.
         */
        public void addHeaderView(View view) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = view;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }


    }


    /**
     * Each of the four thumbnails is hidden when its URL is empty and otherwise shown as a square
     * half the screen width; for a 1080 px screen that is 540 by 540. INVISIBLE keeps the empty
     * slots' space in the row.
     */
    private void showItemGame(LiveHolder holder, LiveItem liveItem, User user) {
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
     * Falls back to a localized default string when the room has no location.
     */
    private void showItemLocation(LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(liveItem.location);
        }
    }

    /**
     * Fills the anchor's avatar, nickname, gender and level; the avatar URL is built from the user
     * id and the avatar update time.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id,user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(120,getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        // The list-layout cover is a square as wide as the screen.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    /**
     * An empty endtime marks a room that is still live, so the viewer count is shown only for
     * those rooms. The cover tap is then routed through the cached listener, which also uses
     * endtime to choose between the room and the profile.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        if (TextUtils.isEmpty(item.endtime)) {//直播中
            holder.tv_num.setText(item.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (!item.isPayMode()) {
                TextUtils.isEmpty(item.anchor.pwd);
            }

        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));

    }


    /**
     * Binds one grid cell. Each cover is a column width minus 20 px with a 3:4 width-to-height
     * ratio, computed with integer division. For a 1080 px screen, width = 1080 / 2 - 20 = 520,
     * and height = 520 / 3 * 4 = 173 * 4 = 692.
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        //设置大小
        coverParams.width = mCoverSize / mHotGriSpan - 20;
        coverParams.height = (mCoverSize / mHotGriSpan - 20) / 3 * 4;
        holder.coverRL.setLayoutParams(coverParams);

        if(TextUtils.isEmpty(item.catename)){
            holder.tv_show_lb.setVisibility(View.GONE);
        }else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);
        }

        // Gender "1" gets the boy icon, and every other value, including null, gets the girl icon.
        // ResBitmapCache supplies the bitmaps so they are not decoded again for each cell.
        if ("1".equals(user.gender)){
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        }else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        //头衔标签
        if("".equals(item.chenghao_img)||item.chenghao_img==null){
            // The title badge is hidden for both an empty and a null image URL.
            holder.chenghao.setVisibility(View.GONE);
        }else {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
        }
        holder.ivLevel.setLevel2(user.starlevel);

        // People count followed by a fixed unit suffix.
        holder.tv_num.setText(item.people_num + "人");

        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        // Falls back to defaultTitle when the room has no show title.
        holder.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);
        holder.tvname.setText(user.nickname);

        // The cover and user row share one listener per anchor; the row opens the profile, and the
        // cover opens the live room or the profile depending on endtime.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
        holder.userLL.setOnClickListener(addItemListener(user.id, item));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id,user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        //位置信息
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        //推荐和pk标签。
        if (item.is_pk == 1 && item.is_dhtj == 1) {
            // Combined PK-and-recommended is checked first, so a room with both flags shows the
            // combined icon instead of either single one. The background is cleared before each
            // set so a recycled holder does not keep its previous badge.
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
        } else if (item.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
        } else if (item.is_pk == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
        }


    }

    /**
     * One holder class serves the grid layout, the list layout, the empty layout and the header.
     * findViewById returns null for ids the inflated layout lacks, so each bind method only
     * touches fields present in its own layout.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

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

        private ImageView iv_head;
        private BiaoQianView bqview1;
        private RelativeLayout coverRL;
        private ImageView iv_gender;
        private TextView tv_title;
        private TextView tv_type;
        private LinearLayout userLL;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private final TextView tv_location1;
        public AvatarView avatarView;

        public InfoView infoView;
        private LevelView ivLevel;
        private ImageView chenghao;

        public LiveHolder(View itemView) {
            super(itemView);
            coverRL = itemView.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            bqview1 = itemView.findViewById(R.id.bqview1);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            avatarView=itemView.findViewById(R.id.avatarView);
            infoView=itemView.findViewById(R.id.infoView);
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
            tv_type = itemView.findViewById(R.id.tv_type);
            // tv_location1 is looked up by the same id as tv_location, so both fields refer to the
            // same view.
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb=itemView.findViewById(R.id.tv_show_lb);

            chenghao=itemView.findViewById(R.id.chenghao);
        }
    }


    /**
     * Keeps the LiveItem it was created for and dispatches on the id of the tapped view, so one
     * instance can serve the cover, userLL and userRL.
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
                    if (TextUtils.isEmpty(mItem.endtime)) {//直播中,跳播放器
                        // A host listener gets the anchor's room number; otherwise
                        // WatchLiveActivity is started with it as the "roomnumber" extra.
                        if (listener!=null){
                            listener.jumpRoom(mItem.anchor.haoma);
                        }else {
                            Intent intent = new Intent();
                            new Intent();
                            intent.putExtra("roomnumber", mItem.anchor.haoma);
                            WatchLiveActivity.startFrom(getActivity(), intent);
                        }
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                // Both user-row variants open the anchor's profile regardless of live status.
                case R.id.userLL:
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    /**
     * Returns the cached listener for this anchor id or creates one bound to the given item. When
     * two list entries have the same anchor id, both get the listener bound to the first entry
     * seen since the last clear.
     */
    private ItemClickListener addItemListener(String userid, LiveItem liveItem) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(liveItem);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    /**
     * Called on every non-load-more response so cached listeners never outlive the items they
     * point to.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Stops the decode thread, recycles the background bitmap and unregisters from EventBus before
     * the base teardown, so no later event reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Holder for the decoded background, shared between the worker thread that fills it and the
     * main-thread handler that displays it.
     */
    private BitmapData bitmapData;

    /**
     * Decodes the finish background off the main thread, reusing the existing bitmap unless it is
     * missing or recycled. The result is posted as an event so onLoadBitmap applies it on the main
     * thread.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmapHD(getActivity().getResources(), R.drawable.finish_bg);
                    bitmapData.bitmap = bitmap;
                }
                // Always posted, so onLoadBitmap also runs when the bitmap was already cached; any
                // other BitmapData subscriber receives it too.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * Title shown in grid cells whose room has no showtitle.
     */
    private String defaultTitle;
    /**
     * Sets the background only when the bitmap is still usable, then fills the anchor header from
     * roomInfo. The header therefore waits for the decode task to post its event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
        // The avatar URL is built with no update time, unlike the list items, which pass
        // update_avatar_time.
        avatarView.setAvatarUrl(NetConfig.getAvatar(roomInfo.userid,null));
        infoView.setNickStyle(150,getResources().getColor(R.color.finish_live_name));
        infoView.setNick(roomInfo.nickname);
        tv_name.setText(roomInfo.nickname);
    }
}
