/*
 * Shows a ranking of users for a chosen game and period (day, week or all), loaded over HTTP into
 * a RecyclerView with pull-to-refresh. Loading is chained: getGameList fills mGames and picks the
 * first game, then posts ActionTagData, whose main-thread handler starts getUserList. That request
 * posts ActionListData, whose handler chooses between ranked rows and a single empty-data row and
 * redraws. The period and game popups change currentPeriod or mSelectedGame and call refreshList.
 * Follow and unfollow requests update the shared User objects, and any FollowEvent re-syncs
 * matching rows and triggers a redraw.
 */
package com.bratetix.commonapp.module.rank.home.game;

import android.content.Context;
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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.rank.DAWPop;
import com.bratetix.commonapp.module.rank.GameListPop;
import com.bratetix.commonapp.module.user.FollowEvent;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.pojo.rank.RankListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRankFragment extends BaseFragment {
    private LinearLayout typeLL;
    private LinearLayout tagLL;
    private TextView tv_send;
    private TextView tv_tag;
    private MyRecyclerView rv_users;
    private PullLayout pullView;
    /**
     * Local period codes; showPeriodPop maps DAWPop indexes onto them, and getUserList turns them
     * into the type parameter: day, week, or all (TOTAL reaches all through the else branch).
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    private int currentPeriod = DAY;
    /**
     * Backing list shared with mUserAdapter; it is created once in initList and afterwards only
     * cleared and refilled, so the adapter keeps the same reference. A single null entry stands
     * for the empty-data row.
     */
    private ArrayList<RankItem> mUsers;
    private DAWPop mPeriodPop;
    private UserAdapter mUserAdapter;
    /**
     * Label written into every row's tv_type by showConsumer, read from resources in
     * afterOnCreate.
     */
    private String typesend;
    private String pointName;
    private String balanceName;
    private GameListPop mGameListPop;
    /**
     * Game whose ranking is shown; null until a game-list load returns at least one game. While it
     * is null, refreshList does nothing and a pull reloads the game list instead.
     */
    private GameItem mSelectedGame;
    private ArrayList<GameItem> mGames;
    /**
     * Reusable event instances that carry no data; posting them only wakes the matching subscriber
     * methods below.
     */
    private ActionListData actionListData = new ActionListData();
    private ActionTagData actionTagData = new ActionTagData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamerank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_16);
        // Only pulling down refreshes; footer pulling is off because getUserList always asks for
        // page 0 with up to 100 rows.
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading starts from this hook rather than from afterOnCreate.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_send = findViewById(R.id.tv_send);
        tv_tag = findViewById(R.id.tv_tag);
        tagLL = findViewById(R.id.tagLL);
        typeLL = findViewById(R.id.typeLL);
        pullView = findViewById(R.id.pullView);
        rv_users = findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        typeLL.setOnClickListener(this);
        tagLL.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout layout) {
                // Without a selected game there is nothing to rank, so the rows are dropped and
                // the game list is fetched again; its completion event then loads users if a game
                // was found.
                if (mSelectedGame == null) {
                    mUsers.clear();
                    getGameList();
                } else {
                    getUserList();
                }
            }

            @Override
            public void onFooting(PullLayout layout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.typeLL) {
            showPeriodPop();
        } else if (id == R.id.tagLL) {
            showTagListPop();
        }
    }

    @Override
    public void onDestroy() {
        // Cached row listeners are dropped before the fragment leaves the bus.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the adapter, resets the period to day and starts the chain: game list, then
     * ActionTagData, then the user list.
     */
    private void initData() {
        initList();
        currentPeriod = DAY;
        showProgress();
        getGameList();
    }

    /**
     * Reloads the ranking for the current game and period, scrolling to the top first so the new
     * list is shown from rank one; the progress shown here is dismissed by onListDataChange.
     */
    private void refreshList() {
        if (mSelectedGame == null) {
            return;
        }
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * Sets the adapter's mode for every position: true draws rank rows, false draws one full-size
     * empty-data row. Only the two load-complete handlers set it, each just before
     * notifyDataSetChanged.
     */
    private boolean haveListData = true;

    /**
     * Requests one page of up to 100 rows for currentPeriod and the selected game. The callback
     * posts ActionListData on success, on a non-200 code, on a parse error and on a network
     * failure alike, so the pull and progress indicators always finish.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (currentPeriod == DAY) {
            param.add("type", "day");

        } else if (currentPeriod == WEEK) {
            param.add("type", "week");

        } else {
            param.add("type", "all");
        }
        // gameid is sent only when the selected game has a non-empty id; otherwise the request
        // goes without it.
        if (mSelectedGame != null && !TextUtils.isEmpty(mSelectedGame.gameid)) {
            param.add("gameid", mSelectedGame.gameid);
        }
        param.add("page", "0");
        param.add("num", "100");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/yingxiong?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A network failure leaves mUsers with its old rows, which are simply redrawn.
                EventBus.getDefault().post(actionListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    RankListResponse response = new Gson().fromJson(result, RankListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<RankItem> data = response.data;
                        // Rows are replaced only on a 200 response; on any other code or a parse
                        // error the old rows stay.
                        mUsers.clear();
                        // Listeners are cached by user id and hold their User object, so they are
                        // dropped with the old rows; otherwise new rows would reuse listeners
                        // bound to stale items.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mUsers.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(actionListData);
            }
        });

    }


    private void showPeriodPop() {
        // The popup is created once and reused; later selections only change currentPeriod and
        // reload.
        if (mPeriodPop == null) {
            mPeriodPop = new DAWPop(getActivity());
            mPeriodPop.setListener(new DAWPop.Listener() {
                @Override
                public void onSelected(int index, String word) {

                    // Any index other than DAWPop.DAY or DAWPop.WEEK is treated as the total
                    // period.
                    if (index == DAWPop.DAY) {
                        currentPeriod = DAY;
                    } else if (index == DAWPop.WEEK) {
                        currentPeriod = WEEK;
                    } else {
                        currentPeriod = TOTAL;
                    }
                    // The word chosen in the popup becomes the period label.
                    tv_send.setText(word);
                    refreshList();
                }
            });
        }
        mPeriodPop.showAsDropDown(tv_send);
    }

    private void getGameList() {
        // A new list is made on each load; the GameListPop is given the current list each time it
        // is shown and reads indexes from mGames, so both match.
        mGames = new ArrayList<>();
        // ActionTagData is posted even after a network or parse failure, so onTagDataChange can
        // end the progress and show the empty state.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/list?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(actionTagData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    GameListResponse response = new Gson().fromJson(result, GameListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<GameItem> data = response.data;
                        if (data != null && data.size() != 0) {
                            mGames.addAll(data);
                            // The first game is selected by default; mSelectedGame stays as before
                            // when the response is empty or fails.
                            mSelectedGame = mGames.get(0);
                        }
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(actionTagData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagDataChange(ActionTagData data) {
        // Runs on the main thread after every game-list load. With no game, it shows whatever rows
        // remain in mUsers or, if there are none, turns on the empty view; with a game, it labels
        // the tag and loads that game's ranking.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mSelectedGame == null) {// 获取失败
            if (mUsers != null && mUsers.size() != 0) {
                haveListData = true;
            } else {
                haveListData = false;
                // The null entry gives the adapter exactly one position on which to draw the
                // empty-data layout.
                mUsers.add(null);
            }
            mUserAdapter.notifyDataSetChanged();
        } else {
            tv_tag.setText(mSelectedGame.name);
            // refreshList shows the progress again right after it was dismissed above, so the
            // spinner stays up until the user list arrives.
            refreshList();
        }
    }


    private void showTagListPop() {
        if (mGameListPop == null) {
            mGameListPop = new GameListPop(getActivity());
            mGameListPop.setTags(mGames);
            mGameListPop.setListener(new GameListPop.Listener() {
                @Override
                public void onSelected(int index) {
                    // Choosing a game updates the label and reloads the ranking, keeping the
                    // current period.
                    mSelectedGame = mGames.get(index);
                    tv_tag.setText(mSelectedGame.name);
                    refreshList();
                }
            });
        }
        mGameListPop.setTags(mGames);
        mGameListPop.showAsDropDown(tv_send);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActionListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // A list holding only the earlier null placeholder counts as empty, so a later refresh
        // with no new data keeps the empty-data view.
        if (mUsers != null && mUsers.size() != 0 && mUsers.get(0) != null) {
            haveListData = true;
        } else {
            haveListData = false;
            // Only an empty list receives the null placeholder, so a list that already holds one
            // never gets a second.
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over mUsers whose view type depends only on haveListData, not on the item, so every
     * position is drawn the same way until the next notifyDataSetChanged.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {


        public UserAdapter(Context context, ArrayList<RankItem> values) {
            super(context, values);
        }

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
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // A null item, the placeholder, draws nothing in rank mode.
                if (item != null) {
                    showConsumer(holder, position, item);
                }
            } else {// 显示无数据
                // The empty-data row is stretched to the RecyclerView's current size so it fills
                // the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Fields stay null when the inflated layout lacks these ids, as with the empty-data layout;
     * only rank rows use them.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;
        public ImageView iv_icon;
        public TextView tv_type;//赠送/收礼
        public TextView tv_num;//数量
        public TextView tv_unit;//单位

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }


    private void showReceiver(Holder holder, int position, RankItem item) {

    }

    /**
     * Positions 0, 1 and 2 get the first, second and third place badges. Every other position
     * hides the badge, which also clears it from a recycled view.
     */
    private void showCommon(Holder holder, int position, User item) {

        if (position == 0) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_one));
        } else if (position == 1) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_two));
        } else if (position == 2) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_three));
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
        holder.avatarView.setVipTime(item.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(item.nickname);
        holder.infoView.setGender(item.gender);
        holder.infoView.setLevel(item.rank_id);
        // Only the string "1" counts as followed; any other value, null included, shows the
        // not-followed icon.
        if ("1".equals(item.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // Both views get the same cached listener for this user id, and ItemClickListener tells
        // them apart by the clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(item.id, item));
        holder.itemView.setOnClickListener(addItemListener(item.id, item));
    }

    private void showConsumer(Holder holder, int position, RankItem item) {
        // Row content comes from item.consumer, item.total and the two labels read in
        // afterOnCreate.
        showCommon(holder, position, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(item.total);
    }

    //------------------------------点击事件控制开始------------------------------
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns the listener cached for this id, creating it on first use, so rebinding a recycled
     * row does not allocate a new one. For example, two binds for id "7" return the same object,
     * still holding the User from the first bind, until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String id, User u) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(u);
            mUserInfoListeners.put(id, itemClickListener);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {


        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_status) {
                // Acts as a toggle: a user marked "1" is unfollowed, and any other value leads to
                // a follow.
                if ("1".equals(mItem.is_follow)) {
                    unfollowUser(mItem);
                } else {
                    followUser(mItem);
                }
            } else if (id == R.id.userRL) {
                // The row click opens the profile only when the clicked view's id is userRL.
                UserInfoActivity.startFrom(getContext(), mItem.id);
            }
        }
    }

    /**
     * Refuses to follow the logged-in user. On a 200 response it marks the user followed,
     * broadcasts a FollowEvent, redraws the list, raises the logged-in user's follow count and
     * posts the updated UserInfo. Other codes show the server message or a default, and network or
     * parse errors show a toast.
     */
    private void followUser(User mItem) {
        if (mItem.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + mItem.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult rr = new Gson().fromJson(result, ResponseResult.class);
                    if (rr.getApi_code().equals("200")) {
                        mItem.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(mItem.id, mItem.is_follow));
                        EventBus.getDefault().post(actionListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // The count from getFavNumInt is raised by one and stored back as text;
                        // for example, 5 becomes "6".
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(rr.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Follows the same flow as followUser but sets is_follow to "0" and lowers the follow count by
     * one, for example 5 to "4"; there is no self check here.
     */
    private void unfollowUser(User mItem) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + mItem.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult rr = new Gson().fromJson(result, ResponseResult.class);
                    if (rr.getApi_code().equals("200")) {
                        mItem.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(mItem.id, mItem.is_follow));
                        EventBus.getDefault().post(actionListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(rr.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    //------------------------------点击事件控制结束------------------------------

    //    关注状态改变,刷新
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        // Runs on a background thread, including for this fragment's own FollowEvents. It copies
        // the new state into each row whose consumer id matches, then posts ActionListData so the
        // redraw itself happens on the main thread.
        for (RankItem item : mUsers) {
            // Skips the empty-data placeholder.
            if (item == null) {
                continue;
            }
            User user = item.consumer;
            if (user != null && user.id.equals(event.userid)) {
                user.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(actionListData);
    }
}
