/*
 * Shows the platform's daily ranking as one list that switches between spenders (SEND) and
 * receivers (RECEIVE). getUserList fetches up to 100 entries for the current tab and replaces
 * mUsers. It then posts the shared dayListData object on EventBus. onListDataChange runs on the
 * main thread: it ends the pull refresh, hides progress and redraws the list, inserting a single
 * null entry to show a full-size empty page. The same post doubles as a redraw signal after follow
 * and unfollow requests and FollowEvent updates. Registration on the bus in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.bratetix.commonapp.module.rank.day;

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

public class DayRankFragment extends BaseFragment {
    private TextView tv_send;//花费榜
    private TextView tv_receive;//收到榜

    private PullLayout pullView;
    private MyRecyclerView rv_users;

    private UserAdapter mUserAdapter;
    private ArrayList<RankItem> mUsers;

    private int txtColorOn;
    private int txtColorNo;

    private String pointName;
    private String balanceName;

    /**
     * currentTag picks both the endpoint in getUserList and which User of each RankItem (consumer
     * or receiver) is drawn and updated. It starts as SEND.
     */
    private final int SEND = 0;
    private final int RECEIVE = 1;

    private int currentTag = SEND;

    private String typesend;
    private String typereceive;
    /**
     * Click listeners are cached by user id, so rebinding a row reuses the same instance. The
     * cache is emptied whenever the list is refilled and when the fragment is destroyed.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * One shared instance is posted purely as a redraw signal and carries no data. Any registered
     * instance of this fragment class receives every post.
     */
    private DayListData dayListData = new DayListData();
    /**
     * The adapter reads this flag for every row. False means mUsers holds only the empty-state
     * placeholder.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_weekrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_7);
        typereceive = getResources().getString(R.string.Rank_txt_8);
        pullView.setDelayDist(150);
        txtColorOn = getResources().getColor(R.color.rank_top2_txt_on);
        txtColorNo = getResources().getColor(R.color.rank_top2_txt_no);
        // Only pull-down refresh is used. All ranks arrive in one page of up to 100, so there is
        // nothing to load at the foot.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The first load starts from this base-class hook rather than from afterOnCreate.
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
                // A pull refresh refetches the current tab without the progress dialog.
                // onListDataChange later calls headFinish to end the pull.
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
        // Listeners are dropped and the fragment leaves the bus before teardown, so later posts no
        // longer reach its views.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void selectSendList() {
        tv_send.setTextColor(txtColorOn);
        tv_receive.setTextColor(txtColorNo);
        // The tag must be set before the fetch, because getUserList and the bind methods both read
        // it.
        currentTag = SEND;
        // Jumps to the top so the refilled list starts at rank 1.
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

    /**
     * 初始化加载
     */
    private void initData() {
        // initList must run first: the fetch callbacks clear and fill mUsers and rely on the
        // adapter already being attached.
        initList();
        selectSendList();//默认是消耗榜

    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * 刷新新的一页
     */
    private void getUserList() {

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        // The endpoint depends only on currentTag: the spenders list for SEND and the receivers
        // list for anything else.
        String api = "";
        if (currentTag == SEND) {
            api = "rankinglist/platform?";
        } else {
            api = "rankinglist/plateformreceive?";
        }
        requestParam.add("type", "day");
        // Always page 0 with 100 entries. The list is replaced, not appended, so at most 100 ranks
        // are shown.
        requestParam.add("page", "0");
        requestParam.add("num", "100");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the signal is still posted so the refresh and progress
                // indicators stop. mUsers keeps its previous contents.
                EventBus.getDefault().post(dayListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {

                    RankListResponse responseResult = new Gson().fromJson(json, RankListResponse.class);
                    // A code other than "200" leaves mUsers untouched. Parse errors, including a
                    // null result or a null api_code, are swallowed by the catch, and every path
                    // still reaches the post below.
                    if (!responseResult.getApi_code().equals("200")) {
                    } else {
                        ArrayList<RankItem> data = responseResult.data;
                        mUsers.clear();
                        // Cached listeners are discarded with the old list because the rows will
                        // be rebound to new User objects.
                        clearItemListener();
                        if (data == null || data.size() == 0) {
                        } else {
                            mUsers.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(dayListData);
            }
        });
    }

    /**
     * 接收event 填充视图
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(DayListData event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Example: the server returns 0 items, so mUsers is empty, haveListData becomes false, and
        // one null is added, showing a single empty page. If the placeholder is already there
        // (size 1, first entry null), nothing is added. A repeated empty refresh therefore still
        // shows exactly one placeholder.
        if (mUsers == null || mUsers.size() == 0 || mUsers.get(0) == null) {
            haveListData = false;
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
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

    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the list-wide flag rather than from the row, so all rows
            // share one type at any moment.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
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
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {

            if (haveListData) {
                RankItem item = getItem(position);
                if (item != null) {
                    // The side drawn (consumer or receiver) is decided by currentTag at bind time,
                    // not when the data arrived.
                    if (currentTag == SEND) {
                        showConsumer(holder, position, item);//显示消耗榜
                    } else {
                        showReceiver(holder, position, item);//显示收到榜
                    }
                }
            } else {
                // The single placeholder row is sized to the RecyclerView so the empty layout
                // fills the visible area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

    }

    /**
     * Positions 0, 1 and 2 get the first, second and third medal icons. Every other row hides the
     * icon explicitly, because recycled holders may still show one.
     */
    private void showCommon(Holder holder, int position, User item) {
        if (position == 0) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get( R.drawable.list_one));
        } else if (position == 1) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get( R.drawable.list_two));
        } else if (position == 2) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get( R.drawable.list_three));
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
        holder.avatarView.setVipTime(item.vip_util);

        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(item.nickname);
        holder.infoView.setGender(item.gender);
        holder.infoView.setLevel(item.rank_id);

        // Only the exact string "1" counts as followed; null or any other value shows the
        // not-followed icon.
        if ("1".equals(item.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get( R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get( R.drawable.follow_no));
        }

        // The follow icon and the whole row share one listener, which tells them apart by view id.
        // A click on a view with any other id does nothing.
        holder.iv_status.setOnClickListener(addItemListener(item.id, item));
        holder.itemView.setOnClickListener(addItemListener(item.id, item));
    }

    private void showConsumer(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.consumer);

        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(item.total);
    }

    private void showReceiver(Holder holder, int position, RankItem item) {//主播
        showCommon(holder, position, item.receiver);

        holder.tv_type.setText(typereceive);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(item.total);
    }

    /**
     * The first call for an id creates a listener bound to that User. Later calls return the
     * cached listener even if a different User object is passed, until clearItemListener empties
     * the map.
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

    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User user) {
            mItem = user;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.id);
                    break;
                case R.id.iv_status:
                    if ("1".equals(mItem.is_follow)) {
                        unfollowUser(mItem);
                    } else {
                        followUser(mItem);
                    }
                    break;
            }
        }
    }

    private void followUser(User item) {
        // Following yourself is refused locally with a toast, and no request is sent.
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
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // Marks the shared User object that the row reads, then posts FollowEvent
                        // for other subscribers, the redraw signal, and the updated user info.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(dayListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        // follow_num is stored as a string and goes up by one through
                        // getFavNumInt, for example "5" to "6".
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

    private void unfollowUser(User item) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(dayListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // The same counter goes down by one, for example "6" to "5".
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
     * Runs on a background thread. Matching by user id also updates entries outside this list's
     * own follow clicks, and the final post hands the redraw to the main thread. For each
     * RankItem, only the User on the side of the current tab is updated.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers) {
            // the empty-list placeholder is a null entry
            if (item == null) {
                continue;
            }
            User user = null;
            if (currentTag == SEND) {
                user = item.consumer;
            } else {
                user = item.receiver;
            }
            if (user != null) {
                if (user.id.equals(event.userid)) {
                    user.is_follow = event.isfollow;
                }
            }
        }
        EventBus.getDefault().post(dayListData);
    }
}
