/*
 * Shows a gift star ranking where the user picks a gift tag and whether to rank senders or
 * receivers, then sees the ranked users with follow buttons. Both network calls only fill fields
 * and then post an empty marker object on EventBus; the main-thread subscribers for GiftTagData
 * and GiftListData stop the pull and progress indicators and redraw. Loading runs in order: first
 * the tag list, whose first entry becomes the selected tag, then the user list for that tag.
 * mUsers is shared by the adapter, the request callbacks and the follow-event handler, and a
 * single null entry in it stands for the empty-data view.
 */
package com.bratetix.commonapp.module.rank.gift;

import android.content.Context;
import android.os.Bundle;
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
import com.bratetix.commonapp.module.rank.SendReceivePop;
import com.bratetix.commonapp.module.rank.TagListPop;
import com.bratetix.commonapp.module.user.FollowEvent;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.pojo.rank.RankListResponse;
import com.bratetix.commonapp.pojo.rank.Tag;
import com.bratetix.commonapp.pojo.rank.TagListResponse;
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

public class GiftRankFragment extends BaseFragment {
    private TextView tv_send;
    private TextView tv_tag;
    private LinearLayout tagLL;
    private LinearLayout typeLL;
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    /**
     * Values for currentTag: SEND picks the sender ranking and the consumer side of each RankItem,
     * RECEIVE the receiver ranking and the receiver side.
     */
    private final int SEND = 0;
    private final int RECEIVE = 1;
    /**
     * Read when building the request, when binding rows and when matching follow events, so each
     * change is followed by refreshList.
     */
    private int currentTag = SEND;
    private SendReceivePop mSendReceivePop;
    private TagListPop mTagListPop;
    /**
     * Tags from the last tag request, replaced by a new list on every getTagList call.
     */
    private ArrayList<Tag> mTags;
    /**
     * Null until a tag request returns data; while null, no user list is requested and
     * pull-to-refresh retries the tag request.
     */
    private Tag mSelectedTag;
    /**
     * Backs the adapter and holds either ranked items or a single null placeholder when there is
     * nothing to show.
     */
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;
    private String pointName;
    private String balanceName;
    private String typesend;
    private String typereceive;
    /**
     * Payload-free event objects reused for every post; the subscriber that runs depends only on
     * their type.
     */
    private GiftListData giftListData = new GiftListData();
    private GiftTagData giftTagData = new GiftTagData();
    /**
     * Global switch for the adapter: true draws ranked rows, false draws the single full-size
     * empty-data view.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_giftrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, matching the subscriber methods below that
        // receive the posted events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Unit labels: the balance name goes beside sender totals and the point name beside
        // receiver totals.
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_7);
        typereceive = getResources().getString(R.string.Rank_txt_8);
        pullView.setDelayDist(150);
        // Footer pulling is turned off here, and the list is loaded as a single page.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Data loading waits until the fragment is first shown.
        initData();
    }

    @Override
    protected void onFindView(Bundle bundle) {
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tagLL = (LinearLayout) findViewById(R.id.tagLL);
        typeLL = (LinearLayout) findViewById(R.id.typeLL);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);

    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        typeLL.setOnClickListener(this);
        tagLL.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Without a tag there is nothing to rank, so the refresh restarts from the tag
                // request, first clearing any placeholder so onTagDataChange sees an empty list.
                if (mSelectedTag == null) {
                    mUsers.clear();
                    getTagList();
                    return;
                }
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
            case R.id.typeLL:

                showSendReceivePop();
                break;
            case R.id.tagLL:
                showTagListPop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached click listeners and the User objects they hold before unregistering.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        initList();
        // Each full load starts on the sender ranking.
        currentTag = SEND;
        // The progress shown here is dismissed by onTagDataChange, which runs after the tag
        // request whatever its outcome.
        showProgress();
        getTagList();
    }

    private void refreshList() {
        // Guards calls made before any tag exists, e.g. choosing send or receive after the tag
        // request failed.
        if (mSelectedTag == null) {
            return;
        }
        // Jumps back to the top so the new ranking starts at rank one.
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

    private void getUserList() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // The type parameter follows currentTag: SEND sends "sender", any other value "receiver".
        if (currentTag == SEND) {
            requestParam.add("type", "sender");
        } else {
            requestParam.add("type", "receiver");
        }
        requestParam.add("gid", mSelectedTag.gift_id);
        // One request for page 0 with up to 100 entries; no further pages are requested.
        requestParam.add("page", "0");
        requestParam.add("num", "100");
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.get(NetConfig.HOST + "v1/rankinglist/giftstarrank?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failure still posts the event, so the indicators stop and the current list is
                // redrawn.
                EventBus.getDefault().post(giftListData);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    RankListResponse responseResult = new Gson().fromJson(s, RankListResponse.class);
                    // Only an api_code of "200" replaces the list; any other code or a parse error
                    // keeps the previous items.
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<RankItem> results = responseResult.data;
                        mUsers.clear();
                        // Listeners are cached per user id and hold the User object, so they are
                        // dropped together with the old items and no click stays bound to stale
                        // data.
                        clearItemListener();
                        // An empty or missing result leaves mUsers empty, which onListDataChange
                        // turns into the placeholder.
                        if (results != null && results.size() != 0) {
                            mUsers.addAll(results);
                        }
                    }

                } catch (Exception e) {
                }
                EventBus.getDefault().post(giftListData);
            }

        });
    }


    private void showSendReceivePop() {
        // Built once and reused; its listener maps the chosen position to SEND or RECEIVE, updates
        // the label and reloads.
        if (mSendReceivePop == null) {
            mSendReceivePop = new SendReceivePop(getActivity());
            mSendReceivePop.setListener(new SendReceivePop.Listener() {
                @Override
                public void onSelected(int position, String text) {
                    if (position == SendReceivePop.SEND) {
                        currentTag = SEND;
                    } else {
                        currentTag = RECEIVE;
                    }
                    tv_send.setText(text);
                    refreshList();

                }
            });
        }
        mSendReceivePop.showAsDropDown(tv_send);
    }

    /**
     * Requests the available gift tags with no parameters; on success with data, the first tag
     * becomes selected, replacing any earlier selection.
     */
    private void getTagList() {
        // A fresh list each call; the TagListPop is given the current list each time it is shown.
        mTags = new ArrayList<>();
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.get(NetConfig.HOST + "v1/rankinglist/giftstarlist?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(giftTagData);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    TagListResponse responseResult = new Gson().fromJson(s, TagListResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<Tag> results = responseResult.data;
                        // With no tags, mSelectedTag keeps its earlier value, which is null on the
                        // first load.
                        if (results != null && results.size() != 0) {
                            mTags.addAll(results);
                            mSelectedTag = mTags.get(0);
                        }
                    }

                } catch (Exception e) {
                }
                // Posted after success, API error or parse failure alike, and onException posts it
                // too, so each request ends in one onTagDataChange.
                EventBus.getDefault().post(giftTagData);
            }

        });
    }

    /**
     * Main-thread handler after each tag request: with no tag it shows the empty-data placeholder;
     * with one it labels the tag button and starts the user request, which shows the progress
     * indicator again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagDataChange(GiftTagData tagData) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mSelectedTag == null) {
            // Example: on first load mUsers is empty, so haveListData becomes false and one null
            // is added, giving the adapter exactly one item to draw as the empty view.
            if (mUsers != null && mUsers.size() != 0) {
                haveListData = true;
            } else {
                haveListData = false;
                mUsers.add(null);
            }
            mUserAdapter.notifyDataSetChanged();
        } else {
            tv_tag.setText(mSelectedTag.gift_name);
            refreshList();
        }
    }

    /**
     * Main-thread handler after each user request and after each follow change; it redraws the
     * whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(GiftListData listData) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // A list holding only the null placeholder counts as empty, so follow changes, which also
        // post this event, keep the empty-data view.
        if (mUsers != null && mUsers.size() != 0 && mUsers.get(0) != null) {
            haveListData = true;
        } else {
            haveListData = false;
            // The size check keeps a second placeholder out when one is already present.
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        }
        mUserAdapter.notifyDataSetChanged();
    }

    private void showTagListPop() {
        // Built once; the current mTags is handed over before every show, so positions index the
        // list the pop shows.
        if (mTagListPop == null) {
            mTagListPop = new TagListPop(getActivity());
            mTagListPop.setTags(mTags);
            mTagListPop.setListener(new TagListPop.Listener() {
                @Override
                public void onSelected(int position) {
                    // Picking a tag updates the label at once and reloads the ranking for it.
                    mSelectedTag = mTags.get(position);
                    tv_tag.setText(mSelectedTag.gift_name);
                    refreshList();
                }
            });
        }
        mTagListPop.setTags(mTags);
        // Both pops drop down from the send/receive label.
        mTagListPop.showAsDropDown(tv_send);
    }

    /**
     * Adapter over mUsers whose row type comes from haveListData rather than from each item, so in
     * one pass every row is either a ranked row or the empty view.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Checks the flag instead of viewType; the two agree because getItemViewType is
            // derived from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // A null entry draws nothing in the ranked layout.
                if (item == null) {
                    return;
                }
                if (currentTag == SEND) {
                    showConsumer(holder, position, item);
                } else {
                    showReceiver(holder, position, item);
                }
            } else {
                // The empty view is stretched to the RecyclerView's current size so it fills the
                // whole list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }
    }

    /**
     * Sender rows show the consumer user, the send label and the total in balance units.
     */
    private void showConsumer(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(item.total);
    }

    /**
     * Receiver rows show the receiving user, the receive label and the total in point units.
     */
    private void showReceiver(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.receiver);
        holder.tv_type.setText(typereceive);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(item.total);
    }

    /**
     * Fills the parts both sides share. Positions 0, 1 and 2 get the list_one, list_two and
     * list_three badges, and position 3 or later hides the badge with GONE; every branch sets
     * visibility because holders are recycled and would otherwise keep an earlier row's badge.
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
        // Only the string "1" counts as followed; any other value, including null, shows the
        // unfollowed icon.
        if ("1".equals(user.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // The icon and the row share one cached listener per user id, which tells the two clicks
        // apart by view id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }


    /**
     * Caches the row's child views so binding does not search the layout again.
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
     * Click listeners keyed by user id, cleared when a new list arrives and on destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns the listener for userid, creating it on first use; it keeps the User it was created
     * with, so later binds for the same id reuse that object until the cache is cleared.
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
     * Handles clicks for one user: the follow icon toggles following, a view with id userRL opens
     * that user's profile, and any other id does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status:
                    // is_follow is read at click time, so the action follows the value last set by
                    // a follow response or a FollowEvent.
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
     * Follows the user on the server unless it is the signed-in user, who gets a toast instead.
     */
    private void followUser(User user) {
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.get(NetConfig.HOST + "v1/follow/" + user.id + "?", null, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
                    // On success the shared User is marked followed, other screens learn through
                    // FollowEvent, this list is redrawn, and the signed-in user's follow count
                    // rises by one, e.g. 12 becomes "13", before the updated UserInfo is posted.
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(giftListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf((userInfo.getFavNumInt() + 1));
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
     * Mirror of followUser without the self check: on success is_follow becomes "0" and the follow
     * count drops by one.
     */
    private void unfollowUser(User user) {
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.get(NetConfig.HOST + "v1/unfollow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(giftListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf((userInfo.getFavNumInt() - 1));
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
     * Runs on a background thread for every FollowEvent, including those this fragment posts
     * itself, and copies the new state into matching users on the side now shown; the redraw is
     * left to the posted GiftListData, which is delivered on the main thread.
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
            // Every matching entry is updated, since the loop does not stop at the first match.
            if (user != null && user.id.equals(event.userid)) {
                user.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(giftListData);
    }

}
