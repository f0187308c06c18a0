/*
 * Shows a ranking of receiving users for a day, week or all-time period, and lets the viewer
 * follow or unfollow each one. A tab click or a pull-down calls getUserList, which replaces mUsers
 * on the main thread and then posts the shared ReceiveListData event. onListDataChange handles
 * that event: it ends the refresh and progress indicators, picks the row or empty layout, and
 * redraws. Follow and unfollow responses change the shared User object and post a FollowEvent,
 * which onFollowChanged applies to matching rows. Row click listeners are cached per user id and
 * dropped whenever the list is reloaded.
 */
package com.bratetix.commonapp.module.rank.receive;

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

public class ReceiveRankFragment extends BaseFragment {

    private MyRecyclerView rv_users;
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;

    private PullLayout pullView;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_total;

    /**
     * One listener per user id, reused on every rebind; cleared on each successful reload and in
     * onDestroy, so the next bind builds listeners around the new User objects.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    private int txtColorOn;
    private int txtColorNo;
    /**
     * Tab codes held in currentTag, which getUserList maps to the request's type parameter; the
     * first load uses DAY.
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    private int currentTag = DAY;
    /**
     * A single instance serves as the refresh signal; onListDataChange never reads its contents,
     * only reacts to its arrival.
     */
    private ReceiveListData receiveListData = new ReceiveListData();
    private String pointName;
    private String typereceive;
    /**
     * Decides for every row at once whether the rank layout or the empty-data layout is used.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_receiverank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life and unregistered in onDestroy; onListDataChange
        // and onFollowChanged only fire while registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        typereceive = getResources().getString(R.string.Rank_txt_8);
        pullView.setDelayDist(150);
        txtColorOn = getResources().getColor(R.color.rank_top2_txt_on);
        txtColorNo = getResources().getColor(R.color.rank_top2_txt_no);
        // Only the header pull refreshes; getUserList always asks for page 0, so there is nothing
        // to load from the footer.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The first request is deferred until the fragment is first shown, not made at creation.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_total = (TextView) findViewById(R.id.tv_total);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_total.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A pull-down reloads whichever tab currentTag currently selects.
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

    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Highlights the tab, sets currentTag, scrolls to the top and shows progress before
     * requesting; onListDataChange dismisses the progress when any outcome arrives.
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

    private void initData() {
        // Must run before selectDayList, because the request callback writes into mUsers and the
        // adapter.
        initList();
        selectDayList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);

    }

    /**
     * Builds the query from currentTag, e.g. WEEK gives type=week, page=0, num=100, and TOTAL
     * gives type=all.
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
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/plateformreceive?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On network failure the old rows stay, but the event is still posted so the
                // spinner and pull header are closed.
                EventBus.getDefault().post(receiveListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                // A parse failure leaves response null; the check in run then throws inside its
                // try, the old rows stay and the event is still posted.
                RankListResponse response = null;
                try {
                    Gson gson = new Gson();
                    response = gson.fromJson(result, RankListResponse.class);
                } catch (Exception e) {
                }
                final RankListResponse responseResult = response;
                // Runs on the HTTP callback thread, so the list is changed on the main thread,
                // where the adapter and onFollowChanged read mUsers.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only api_code "200" replaces the rows; any other code keeps the
                            // previous list.
                            if (responseResult.getApi_code().equals("200")) {
                                ArrayList<RankItem> items = responseResult.data;
                                mUsers.clear();
                                // Cached listeners point at the old User objects, so they are
                                // dropped together with the rows.
                                clearItemListener();
                                // Null or empty data leaves mUsers empty, and onListDataChange
                                // then adds the placeholder row.
                                if (items != null && items.size() != 0) {
                                    mUsers.addAll(items);
                                }
                            }
                        } catch (Exception e) {
                        }
                        EventBus.getDefault().post(receiveListData);
                    }
                });
            }
        });

    }


    /**
     * Delivered on the main thread after every load, follow change or failure. With no items
     * mUsers becomes [null] and haveListData false, giving one empty-data row; with three items
     * haveListData stays true and three rank rows are drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ReceiveListData changed) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mUsers == null || mUsers.size() == 0 || mUsers.get(0) == null) {
            haveListData = false;
            // The null placeholder gives the adapter exactly one row to show the empty layout; a
            // later successful load clears it together with the other rows.
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();

    }

    /**
     * Positions 0, 1 and 2 get the list_one, list_two and list_three medal images; other positions
     * hide the icon, which is needed because holders are recycled. The row opens a profile only if
     * its root view has id userRL, since ItemClickListener switches on the clicked view's id.
     */
    private void showCommon(Holder holder, int position, User user) {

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

        // Only the exact string "1" counts as followed; any other value, null included, shows the
        // unfollowed image.
        if ("1".equals(user.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }

        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Renders the receiver's user data plus the row's total, labelled with the Rank_txt_8 text and
     * the point name from the app config.
     */
    private void showReceiver(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.receiver);
        holder.tv_type.setText(typereceive);
        holder.tv_unit.setText(pointName);

        holder.tv_num.setText(item.total);

    }


    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> items) {
            super(context, items);
        }

        /**
         * Every position returns the same type, so when haveListData flips, RecyclerView builds
         * holders of the other layout instead of reusing old ones.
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
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // Skips the null placeholder if it is ever bound while haveListData is true.
                if (item != null) {
                    showReceiver(holder, position, item);
                }
            } else {
                // Stretches the empty-data view to the list's current size so it fills the whole
                // area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }


    }


    /**
     * Used for both layouts; a lookup for an id absent from the inflated layout gives null, and
     * the fields are read only when haveListData is true.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;


        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }


    /**
     * Holds the shared User object, so it sees is_follow as changed by followUser, unfollowUser
     * and onFollowChanged.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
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
     * 添加点击事件的监听
     */
    private ItemClickListener addItemListener(String userid, User mItem) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(mItem);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private void followUser(User item) {
        // Following yourself is refused with a toast and no request; unfollowUser has no such
        // check.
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
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    // On success the cached User is marked followed. A FollowEvent is broadcast, a
                    // redraw is posted, and the viewer's follow_num becomes getFavNumInt() plus
                    // one before the updated UserInfo is posted.
                    if (responseResult.getApi_code().equals("200")) {
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(receiveListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        // Any other code shows the server message, with User_tip_1 passed to
                        // getApi_msg.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void unfollowUser(User item) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Mirror of followUser: marks the user unfollowed and lowers follow_num by
                        // one from getFavNumInt().
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(receiveListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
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
     * Runs on the main thread, where mUsers is reloaded. Skips the null placeholder rows and
     * entries with no receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Matches rows by receiver id rather than by object, so copies of the same user loaded
        // elsewhere are updated too.
        for (RankItem item : mUsers) {
            if (item == null) {
                continue;
            }
            User receiver = item.receiver;
            if (receiver != null && receiver.id.equals(event.userid)) {
                receiver.is_follow = event.isfollow;
            }

        }
        // Posts a redraw even when no row matched.
        EventBus.getDefault().post(receiveListData);
    }

}
