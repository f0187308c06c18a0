/*
 * Shows a weekly ranking of up to 100 users in one of two tabs, senders or receivers, and lets the
 * viewer follow or unfollow a ranked user or open their profile. Each list request, whether it
 * succeeds or fails, ends by posting the shared weekListData object on the EventBus.
 * onListDataChange receives it on the main thread and is the only place the adapter is told to
 * redraw. currentTag is shared state: it picks the endpoint in getUserList, which side of each
 * RankItem is bound, and which side onFollowChanged updates. Row click listeners are cached per
 * user id and dropped whenever a list response with code "200" arrives.
 */
package com.bratetix.commonapp.module.rank.week;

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

public class WeekRankFragment extends BaseFragment {

    private TextView tv_send;
    private TextView tv_receive;
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    /**
     * Backing list shared with mUserAdapter; after a load with no rows it holds a single null
     * placeholder, which every reader either skips or treats as the empty state.
     */
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * Cache of one click listener per user id, so rebinding a recycled row reuses a listener
     * instead of allocating one; the first User object registered for an id is the one its
     * listener keeps.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private int txtColorNo;
    private int txtColorOn;
    private final int SEND = 0;
    private final int RECEIVE = 1;
    /**
     * Selected tab; set before each fetch and read by getUserList, afterBindViewHolder and
     * onFollowChanged to choose between the consumer and receiver side.
     */
    private int currentTag = SEND;

    private String pointName;
    private String balanceName;
    private String typesend;
    private String typereceive;

    private WeekListData weekListData = new WeekListData();
    /**
     * True while mUsers holds real rows; the adapter switches every position between the rank row
     * and the full-size empty layout on this flag, and it is only changed in onListDataChange,
     * just before notifyDataSetChanged.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_weekrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole lifetime up to onDestroy; both @Subscribe methods, and so every
        // list redraw, depend on this registration.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_7);
        typereceive = getResources().getString(R.string.Rank_txt_8);
        // Uses pullView, so onFindView must already have bound it; footer pulling is disabled
        // below, so only the pull-down refresh is active.
        pullView.setDelayDist(150.0F);
        txtColorOn = getResources().getColor(R.color.rank_top2_txt_on);
        txtColorNo = getResources().getColor(R.color.rank_top2_txt_no);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The list is built and the send tab fetched only on first visibility, not at creation.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_receive = (TextView) findViewById(R.id.tv_receive);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_send.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down reloads the current tab without the progress dialog; onListDataChange
                // ends the pull through headFinish.
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_send:
                selectSendList();
                break;
            case R.id.tv_receive:
                selectReceiveList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops cached listeners and unregisters from EventBus, pairing with the registration in
        // onCreate.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void selectSendList() {
        tv_send.setTextColor(txtColorOn);
        tv_receive.setTextColor(txtColorNo);
        // The tag is set before getUserList because that method picks the endpoint from it; the
        // list is scrolled to the top so the new tab starts at first place.
        currentTag = SEND;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    private void selectReceiveList() {
        tv_send.setTextColor(txtColorNo);
        tv_receive.setTextColor(txtColorOn);
        currentTag = RECEIVE;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }


    private void initData() {
        // initList must run first: the fetch started by selectSendList fills mUsers and redraws
        // through mUserAdapter, both created here.
        initList();
        selectSendList();
    }

    private void initList() {
        mUsers = new ArrayList<RankItem>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * Fetches one page (page 0, up to 100 rows) of this week's ranking from the send or receive
     * endpoint chosen by currentTag. mUsers is replaced only when the response parses and api_code
     * is "200"; a network failure, parse error or other code leaves the previous rows in place.
     * Either way weekListData is posted, so onListDataChange stops the pull and progress
     * indicators.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        String api;
        if (this.currentTag == SEND) {
            api = "rankinglist/platform?";
        } else {
            api = "rankinglist/plateformreceive?";
        }
        param.add("type", "week");
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {

                EventBus.getDefault().post(weekListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    RankListResponse response = new Gson().fromJson(result, RankListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<RankItem> users = response.data;
                        mUsers.clear();
                        // Listeners hold the old User objects, so they are dropped with the old
                        // rows; new ones are created as rows bind.
                        clearItemListener();
                        // A null or empty data array leaves mUsers empty, which onListDataChange
                        // turns into the placeholder.
                        if (users != null && users.size() != 0) {
                            mUsers.addAll(users);
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(weekListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(WeekListData user) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mUsers == null || mUsers.size() == 0 || mUsers.get(0) == null) {
            haveListData = false;
            // placeholder row for the empty-data view
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    private void showCommon(Holder holder, int position, User user) {
        // Positions 0 to 2 get the first, second and third place badges; the icon is hidden
        // otherwise because a recycled holder may still show a badge from an earlier position.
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
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // Only the string "1" counts as followed; null or any other value shows the not-followed
        // icon.
        if ("1".equals(user.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // Both views share the cached listener for this user id, which tells them apart by view
        // id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }


    /**
     * Send tab shows the consumer with the balance unit name, while the receive tab below shows
     * the receiver with the point unit name; both show item.total as given.
     */
    private void showConsumer(Holder holder, int position, RankItem user) {
        showCommon(holder, position, user.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(user.total);
    }

    private void showReceiver(Holder holder, int position, RankItem user) {
        showCommon(holder, position, user.receiver);
        holder.tv_type.setText(typereceive);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(user.total);
    }


    /**
     * Lazily creates the cache and returns the listener for userid, creating it on first request.
     * A later call with the same id returns the existing listener even if a different User object
     * is passed, so the map is cleared on each reload to keep listeners pointing at current rows.
     */
    private ItemClickListener addItemListener(String userid, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Following oneself is refused with a toast before any request. On api_code "200" the User
     * object shared with mUsers is marked followed and a FollowEvent is posted, which
     * onFollowChanged here also receives. The list is then redrawn, and the logged-in user's
     * follow_num is incremented, e.g. "4" becomes "5", before the user info is posted. Any other
     * code shows the response message via getApi_msg with User_tip_1 passed in. Network and parse
     * failures show their own toasts and change nothing.
     */
    private void followUser(User user) {
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(weekListData);
                        UserInfo info = App.getApp().getUserInfo();
                        info.follow_num = String.valueOf(info.getFavNumInt() + 1);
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
     * Mirror of followUser without the self check: success sets is_follow to "0" and decrements
     * follow_num, e.g. "5" becomes "4".
     */
    private void unfollowUser(User user) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {

                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(weekListData);
                        UserInfo info = App.getApp().getUserInfo();
                        info.follow_num = String.valueOf(info.getFavNumInt() - 1);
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

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers) {
            if (item == null) {
                continue;
            }
            User user = null;
            if (currentTag == SEND) {
                user = item.consumer;
            } else {
                user = item.receiver;
            }
            // The empty-data null entry is skipped above; a missing user side is skipped here.
            if (user != null && user.id.equals(event.userid)) {
                user.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(weekListData);
    }

    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        /**
         * Every position gets the same type, 1 in empty mode and 0 otherwise, so holders inflated
         * for one layout are not reused for the other.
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
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemview, int viewType) {
            return new Holder(itemview);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // A null entry is skipped rather than bound.
                if (item != null) {
                    if (currentTag == SEND) {
                        showConsumer(holder, position, item);
                    } else {
                        showReceiver(holder, position, item);
                    }
                }
            } else {
                // In empty mode the single placeholder row is resized to the RecyclerView's
                // current size so the empty view fills it.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }


    }

    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;

        /**
         * Looks up the rank-row views; with the empty-data layout these fields may be null, which
         * empty mode tolerates because it only touches itemView.
         */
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
     * Dispatches on the clicked view's id: the status icon toggles follow from the kept User's
     * current is_follow, and a view with id userRL opens that user's profile. A row click
     * therefore opens the profile only when the row's root view carries that id.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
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
}
