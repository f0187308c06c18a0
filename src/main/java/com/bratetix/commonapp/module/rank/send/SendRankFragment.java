/*
 * Shows a platform ranking of senders for day, week or all-time periods, with a follow toggle on
 * each row. Choosing a period tab or pulling the header calls getUserList, which fetches one page
 * of up to 100 entries into the shared mUsers list. Both the success and failure callbacks post
 * the SendListData marker, and the main-thread subscriber then stops the pull and progress
 * indicators and redraws. Follow clicks go through ItemClickListener to followUser or
 * unfollowUser; on success they post a FollowEvent, which onFollowChanged applies to matching rows
 * before asking for another redraw. haveListData, set during each redraw, switches the adapter
 * between ranking rows and a single full-size empty placeholder.
 */
package com.bratetix.commonapp.module.rank.send;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.user.FollowEvent;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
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

public class SendRankFragment extends BaseFragment {
    private MyRecyclerView rv_users;
    private UserAdapter mUserAdapter;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place rather than replaced;
     * after an empty load it holds exactly one null entry as the placeholder row.
     */
    private ArrayList<RankItem> mUsers;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_total;
    private PullLayout pullView;

    /**
     * Period codes kept in currentTag; getUserList maps them to the request types "day", "week"
     * and "all" (TOTAL falls to the else branch).
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    private int currentTag=DAY;
    /**
     * Highlight and normal colours for the three period tabs; exactly one tab gets txtColorOn per
     * selection.
     */
    private int txtColorOn;
    private int txtColorNo;
    /**
     * Click listeners cached per user id, created lazily by addItemListener and emptied on every
     * successful reload and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Label shown in each row's tv_type; balanceName fills tv_unit next to the total.
     */
    private String typesend;
    private String balanceName;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sendrank);
    }

    /**
     * Subscribes before the base class runs its creation steps; the subscription lasts until
     * onDestroy unregisters it, so both subscriber methods stay live for the fragment's whole
     * lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * Uses pullView, so onFindView must already have run; footer pulling is turned off because
     * only one page is ever requested.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend=getResources().getString(R.string.Rank_txt_7);
        pullView.setDelayDist(150);
        txtColorOn =getResources().getColor(R.color.rank_top2_txt_on);
        txtColorNo =getResources().getColor(R.color.rank_top2_txt_no);
        pullView.setCanPullFoot(false);
    }

    /**
     * Defers the first load until the fragment is first visible; initData builds the adapter and
     * then selects the day tab.
     */
    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_day = findViewById(R.id.tv_day);
        tv_week = findViewById(R.id.tv_week);
        tv_total = findViewById(R.id.tv_total);
        pullView = findViewById(R.id.pullView);
        rv_users = findViewById(R.id.rv_users);


    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_total.setOnClickListener(this);
        // Pulling the header reloads the current period without showing the progress dialog; the
        // pull indicator is finished in onListDataChange.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout parent) {
                getUserList();
            }

            @Override
            public void onFooting(PullLayout parent) {

            }
        });
    }


    /**
     * Each tab id maps to one select method, which highlights the tab, records the period and
     * reloads.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_day:
                selectDayList();
                break;
            case R.id.tv_week:
                selectWeekList();
                break;
            case R.id.tv_total:
                selectTotalList();
                break;
        }
    }


    /**
     * Drops cached listeners and the event subscription so later request callbacks or follow
     * events no longer reach this fragment through the bus.
     */
    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Scrolls to the top before reloading, so a new period starts at rank one; the progress shown
     * here is dismissed by onListDataChange after either callback.
     */
    private void selectDayList() {
        tv_day.setTextColor(txtColorOn);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorNo);
        currentTag = DAY;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    private void selectWeekList() {
        tv_day.setTextColor(txtColorNo);
        tv_week.setTextColor(txtColorOn);
        tv_total.setTextColor(txtColorNo);
        currentTag = WEEK;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    private void selectTotalList() {
        tv_day.setTextColor(txtColorNo);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorOn);
        currentTag = TOTAL;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    /**
     * initList must run before selectDayList, because the fetch callback writes into mUsers and
     * the redraw uses mUserAdapter.
     */
    private void initData() {
        initList();
        selectDayList();
    }

    /**
     * The adapter keeps a reference to mUsers, so later clear/addAll calls on that list are what
     * it displays after notifyDataSetChanged.
     */
    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * Fetches the ranking for currentTag; a period switched mid-request uses whichever response
     * finishes last, since both write into the same list.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();

        if (currentTag == DAY) {
            param.add("type", "day");
        } else if (currentTag == WEEK) {
            param.add("type", "week");
        } else {
            param.add("type", "all");
        }
        // Always the first page with up to 100 entries; there is no paging, matching the disabled
        // footer pull.
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/platform?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failed request leaves mUsers unchanged but still posts the refresh, so the
                // header and progress indicators stop.
                EventBus.getDefault().post(sendListData);
            }

            @Override
            public void onHttpSuccess(String s) {

                try {
                    Gson gson = new Gson();
                    RankListResponse result = gson.fromJson(s, RankListResponse.class);
                    // Only an api code of "200" replaces the list; any other code, or a parse
                    // error caught below, keeps the previous rows but still triggers the redraw.
                    if (result.getApi_code().equals("200")) {
                        ArrayList<RankItem> list = result.data;
                        // Clearing also removes any null placeholder, and clearing the listener
                        // cache makes the new User objects get fresh listeners instead of ones
                        // bound to the old objects.
                        mUsers.clear();
                        clearItemListener();
                        if (list != null && list.size() != 0) {
                            mUsers.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted after every response, including errors, so the event bus, not this
                // callback, delivers the UI update on the main thread.
                EventBus.getDefault().post(sendListData);

            }

        });


    }

    /**
     * One shared marker instance is reused for every refresh post; it carries no data.
     */
    private SendListData sendListData = new SendListData();

    /**
     * Runs on the main thread, so request callbacks and follow updates all funnel their
     * list redraws through here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SendListData listDatas) {
        // Both pull directions are finished, whichever one started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Example: an empty response leaves mUsers as [], so haveListData becomes false and one
        // null is added, giving a single placeholder row. On a later redraw with [null], get(0) is
        // null, so the flag stays false and no second null is added.
        if (mUsers != null && mUsers.size() != 0 && mUsers.get(0) != null) {
            haveListData = true;
        } else {
            haveListData = false;
            // placeholder entry so the empty-data layout gets one row
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        }

        // Must follow the flag update, because the adapter picks view types and layouts from
        // haveListData during the rebind.
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Starts true; it is read by the adapter for every position, so all rows share one view type
     * at a time.
     */
    private boolean haveListData = true;


    /**
     * Two modes driven by haveListData: ranking rows (type 0) or the empty-data layout (type 1),
     * never mixed in one pass.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        /**
         * Inflation follows the same flag as getItemViewType, so type 0 always gets the rank item
         * layout and type 1 the empty layout.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);

        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        /**
         * In list mode a null item is skipped instead of bound; in empty mode the single
         * placeholder is stretched to the RecyclerView's current size so the empty layout fills
         * the screen.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int postion) {
            if (haveListData) {
                RankItem rankItem = getItem(postion);
                if (rankItem != null) {
                    showConsumer(holder,postion, rankItem);
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Holds the views of one rank row; in empty mode the lookups find nothing in the placeholder
     * layout and its fields are never used.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;//头像
        public InfoView infoView;//信息
        public ImageView iv_status;//关注状态
        public AutofitTextView tv_sumary;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;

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

    /**
     * Positions 0, 1 and 2 get the first-, second- and third-place badges; any other position has
     * no badge.
     */
    private void showCommon(Holder holder, int position,  User user) {
        if (position==0){
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_one));
        }else if (position==1){
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_two));
        }else if (position==2){
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_three));
        }else {
            // Needed because rows are recycled: a view first bound at position 0 and reused at
            // position 5 would otherwise still show the first-place badge.
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // Only the string "1" counts as followed; any other value, including null, shows the
        // not-followed icon.
        if ("1".equals(user.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // Both views share the same cached listener for this user, which tells them apart by the
        // clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Fills the shared user fields, then this ranking's label, currency name and the entry's total
     * as returned by the server.
     */
    private void showConsumer(Holder holder, int position, RankItem item) {
        showCommon(holder,position, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(item.total);
    }


    /**
     * Bound to one User object; toggling follow changes that object's is_follow, so the next click
     * on the same row chooses the opposite action.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User user) {
            mItem = user;
        }

        @Override
        public void onClick(View v) {
            // The follow icon toggles based on the current is_follow value; the profile opens only
            // when the clicked view's id is userRL.
            switch (v.getId()) {
                case R.id.iv_status:
                    if ("1".equals(mItem.is_follow)) {
                        unfollowUser(mItem);
                    } else {
                        followUser(mItem);
                    }
                    break;
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.id);
                    break;
            }
        }
    }

    /**
     * Returns the listener cached for the key, creating it on first use. Example: the same user id
     * bound twice before a reload gets the first listener, still tied to the first User object
     * passed in.
     */
    private ItemClickListener addItemListener(String key, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(key);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(key, listener);
        }

        return listener;
    }

    /**
     * Refuses to follow the logged-in user and shows a toast instead of sending a request.
     */
    private void followUser(final User item) {
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {

                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(s, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // Updating the row's object first means the redraw posted next shows the
                        // new icon; the FollowEvent also reaches this fragment's onFollowChanged,
                        // which causes one more redraw.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(sendListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Keeps the cached follow count in step, one more than the value
                        // getFavNumInt() returned, then republishes the user info object for other
                        // subscribers.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

        });
    }

    /**
     * Mirrors followUser but has no self-check, sets is_follow to "0" and lowers the cached follow
     * count by one.
     */
    private void unfollowUser(final User item) {

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {

                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(s, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(sendListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Runs on the main thread alongside list reloads and only mutates row data; redrawing is handed
     * to the main-thread subscriber through the refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Null entries are the empty-list placeholder and have no consumer to update.
        for (RankItem item:mUsers) {
            if (item == null) {
                continue;
            }
            User user=item.consumer;
            if (user!=null){
                // Every row whose consumer id matches gets the new state, so the same user
                // appearing more than once stays consistent.
                if (user.id.equals(event.userid)){
                    user.is_follow=event.isfollow;
                }
            }
        }
        // Posts a redraw even when no row matched, which also finishes any pull indicator still
        // running.
        EventBus.getDefault().post(sendListData);
    }
}
