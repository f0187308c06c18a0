/*
 * Shows a ranking of users for one activity gift, ranked by what they sent or by what they
 * received, with pull-to-refresh, a gift picker and follow buttons. Loading runs in two stages:
 * the gift list is fetched first, its first entry becomes the selection, and only then is the
 * ranking for that gift requested. Each HTTP callback reports back by posting one of two reusable
 * marker objects on EventBus, and the matching main-thread subscriber ends the refresh state and
 * redraws. The adapter switches between real rows and one full-size empty view through the shared
 * haveListData flag, with a null entry in mUsers as the placeholder row.
 */
package com.bratetix.commonapp.module.rank.action;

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

public class ActionRankFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; only the header pull is used, and each EventBus handler finishes
     * both its header and footer states.
     */
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    private TextView tv_send;
    private TextView tv_tag;
    private LinearLayout tagLL;
    private LinearLayout typeLL;
    private SendReceivePop mSendReceivePop;

    /**
     * Backing list handed to UserAdapter in initList; after that it is only cleared and refilled
     * in place, so the adapter keeps reading the same object. A single null entry stands for the
     * empty view.
     */
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;

    /**
     * Local codes for currentTag. They choose the server's type parameter, which User of a
     * RankItem a row shows, and which unit label goes beside the total.
     */
    private final int SEND = 0;
    private final int RECEIVE = 1;

    private int currentTag = SEND;

    /**
     * One click listener per user id, reused across binds so rebinding a row does not allocate a
     * new one; emptied whenever new rows are applied and on destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Read once in afterOnCreate from the app config; the balance name is the unit for sent totals
     * and the point name for received totals.
     */
    private String pointName;
    private String balanceName;
    private String typesend;
    private String typereceive;

    private ArrayList<Tag> mTags;
    /**
     * Gift whose ranking is shown; null until a tag reply with at least one entry arrives, and no
     * code here sets it back to null.
     */
    private Tag mSelectedTag;
    private TagListPop mTagListPop;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_actionrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. EventBus throws if the same object is
        // registered twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_7);
        typereceive = getResources().getString(R.string.Rank_txt_8);
        // Footer pulls are turned off because only the first page of the ranking is requested;
        // onFooting is left empty.
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading starts only once the fragment is first visible, not when it is created.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tagLL = (LinearLayout) findViewById(R.id.tagLL);
        typeLL = (LinearLayout) findViewById(R.id.typeLL);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        typeLL.setOnClickListener(this);
        tagLL.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout who) {
                // Without a selected gift the ranking cannot be requested, so a pull retries the
                // tag list. Rows are cleared first so onTagDataChange sees an empty list and adds
                // the placeholder.
                if (mSelectedTag == null) {
                    mUsers.clear();
                    getTagList();
                } else {
                    getUserList();
                }
            }

            @Override
            public void onFooting(PullLayout who) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.typeLL) {
            showSendReceivePop();
        } else if (id == R.id.tagLL) {
            showTagListPop();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners and the User objects they hold, then stops event delivery,
        // mirroring onCreate.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        initList();
        // The first load is the sender ranking.
        currentTag = SEND;
        showProgress();
        getTagList();
    }

    private void refreshList() {
        // Before a gift is selected there is nothing to query; a mode change made in the popup is
        // kept in currentTag and applies to the next load.
        if (mSelectedTag == null) {
            return;
        }
        // Jumps back to the top so the new ranking is seen from first place.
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
     * Requests the ranking for mSelectedTag in the current mode. Callers must ensure mSelectedTag
     * is non-null, as refreshList and onHeading do.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (currentTag == SEND) {
            param.add("type", "sender");
        } else {
            param.add("type", "receiver");
        }
        param.add("gid", mSelectedTag.gift_id);
        // Asks for the first page of up to 100 entries; no later page is ever requested.
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/activitygiftrank?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On network failure the rows stay as they were; the event still ends the pull
                // state and the progress dialog.
                EventBus.getDefault().post(actionListData);
            }

            @Override
            public void onHttpSuccess(String str) {
                // A parse failure leaves response null; the null dereference inside run() is
                // caught, so the old rows stay and the redraw event is still posted.
                RankListResponse response = null;
                try {
                    response = new Gson().fromJson(str, RankListResponse.class);
                } catch (Exception e) {

                }
                final RankListResponse rankListResponse = response;
                // The reply is applied on the main thread, where the adapter reads mUsers.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only api_code "200" replaces the rows; any other code keeps the
                            // previous ones. The listener cache is cleared with them so new rows
                            // get listeners bound to their new User objects.
                            if (rankListResponse.getApi_code().equals("200")) {
                                ArrayList<RankItem> list = rankListResponse.data;
                                mUsers.clear();
                                clearItemListener();
                                // An empty or missing list leaves mUsers empty, which
                                // onListDataChange turns into the empty view.
                                if (list != null && list.size() != 0) {
                                    mUsers.addAll(list);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Posted in every case, success or not, so the spinner and progress dialog
                        // end.
                        EventBus.getDefault().post(actionListData);
                    }
                });
            }
        });
    }

    private void showSendReceivePop() {
        // Built on first use and reused for later shows; its listener reads the fields at
        // selection time, so it stays valid.
        if (mSendReceivePop == null) {
            mSendReceivePop = new SendReceivePop(getActivity());
            mSendReceivePop.setListener(new SendReceivePop.Listener() {
                @Override
                public void onSelected(int i, String txt) {
                    // Maps the popup's own constant onto this class's SEND; any other index means
                    // receive.
                    if (i == SendReceivePop.SEND) {
                        currentTag = SEND;
                    } else {
                        currentTag = RECEIVE;
                    }
                    tv_send.setText(txt);
                    refreshList();
                }
            });
        }
        mSendReceivePop.showAsDropDown(tv_send);
    }

    private void getTagList() {
        // A new list is made on every call; the TagListPop is given the current list each time it
        // is shown.
        mTags = new ArrayList<>();
        // No parameters; the reply only fills mTags and the selection, and everything visible
        // happens later in onTagDataChange on the main thread.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/activitygiftlist?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(actionTagData);
            }

            @Override
            public void onHttpSuccess(String str) {
                try {
                    TagListResponse tagListResponse = new Gson().fromJson(str, TagListResponse.class);
                    if (tagListResponse.getApi_code().equals("200")) {
                        ArrayList<Tag> list = tagListResponse.data;
                        // The first gift becomes the default selection. An empty or failed reply
                        // leaves mSelectedTag null, since this runs only at the first load or from
                        // a pull while nothing is selected.
                        if (list != null && list.size() != 0) {
                            mTags.addAll(list);
                            mSelectedTag = mTags.get(0);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted on every outcome, failures included, so the pull state and progress
                // dialog end.
                EventBus.getDefault().post(actionTagData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagDataChange(ActionTagData node) {
        // Both pull states are finished even though only the header pull is enabled.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mSelectedTag == null) {
            if (mUsers != null && mUsers.size() != 0) {
                haveListData = true;
            } else {
                haveListData = false;
                // placeholder row for the empty view
                mUsers.add(null);
            }
            mUserAdapter.notifyDataSetChanged();
        } else {
            tv_tag.setText(mSelectedTag.gift_name);
            refreshList();
        }
    }

    private void showTagListPop() {
        if (mTagListPop == null) {
            mTagListPop = new TagListPop(getActivity());
            mTagListPop.setTags(mTags);
            mTagListPop.setListener(new TagListPop.Listener() {
                @Override
                public void onSelected(int i) {
                    // Reads mTags by index at selection time, so i refers to the list last handed
                    // to the popup by setTags.
                    mSelectedTag = mTags.get(i);
                    tv_tag.setText(mSelectedTag.gift_name);
                    refreshList();
                }
            });
        }
        mTagListPop.setTags(mTags);
        // Anchored under the send/receive label, the same anchor as the mode popup.
        mTagListPop.showAsDropDown(tv_send);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActionListData node) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Real data means a non-empty list whose first entry is not the null placeholder. For
        // example, after a failed reload of an empty view mUsers is [null]: haveListData becomes
        // false and the size check below keeps a second null from being added.
        if (mUsers != null && mUsers.size() != 0 && mUsers.get(0) != null) {
            haveListData = true;
        } else {
            haveListData = false;
            // placeholder row for the empty view
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Every row shares one view type taken from haveListData; flipping the flag and calling
     * notifyDataSetChanged swaps all rows between ranking rows and the empty layout.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {


        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Chooses the layout from the flag rather than the viewType argument; both come from
            // haveListData.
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
                // Null entries such as the placeholder are skipped in data mode.
                RankItem item = getItem(position);
                if (item == null) {
                    return;
                }
                if (currentTag == SEND) {
                    showConsumer(holder, position, item);
                } else {
                    showReceiver(holder, position, item);
                }
            } else {
                // Stretches the single empty row to the RecyclerView's current size so the empty
                // layout fills it; if the list has not been laid out yet both sizes are 0.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Used for both layouts; a field whose id the inflated layout lacks comes back null, which
     * does no harm because the fields are only touched in data mode.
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
     * Fills the parts shared by both modes. Positions 0, 1 and 2 get the first-, second- and
     * third-place icons; later positions hide the icon so a recycled view does not keep a medal.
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
        // Only the string "1" counts as followed; any other value, null included, shows the
        // not-followed icon.
        if ("1".equals(user.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));

        }
        // Both views share one cached listener per user, which tells them apart by view id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Sender mode: the row shows the consumer, with the balance name as unit.
     */
    private void showConsumer(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(item.total);
    }

    /**
     * Receiver mode: the row shows the receiver, with the point name as unit.
     */
    private void showReceiver(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.receiver);
        holder.tv_type.setText(typereceive);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(item.total);
    }

    /**
     * Returns the cached listener for userId, creating it on first use. If the same id appears on
     * two rows, the listener keeps the User from whichever row was bound first since the last
     * clear.
     */
    private ItemClickListener addItemListener(String userId, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userId);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(userId, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Reads mItem.is_follow at click time, so each tap toggles from the current state. A row click
     * opens the profile only if the clicked view's id is userRL.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_status) {
                if ("1".equals(mItem.is_follow)) {
                    unfollowUser(mItem);
                } else {
                    followUser(mItem);
                }
            } else if (id == R.id.userRL) {
                UserInfoActivity.startFrom(getContext(), mItem.id);
            }
        }
    }

    /**
     * Shared by the adapter and both subscribers; starts true and is set by the subscribers before
     * each redraw.
     */
    private boolean haveListData = true;

    /**
     * Single reusable marker instances; subscribers ignore their contents, and the event type
     * alone picks the handler.
     */
    private ActionListData actionListData = new ActionListData();
    private ActionTagData actionTagData = new ActionTagData();

    private void followUser(User user) {
        // Following oneself is refused locally with a toast before any request is made.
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
            public void onHttpSuccess(String str) {
                try {
                    ResponseResult rr = new Gson().fromJson(str, ResponseResult.class);
                    // On success the shared User is marked followed, FollowEvent tells other
                    // subscribers (this fragment too, via onFollowChanged), and the list redraws.
                    // Then follow_num is set to getFavNumInt() + 1: if that returns 5, it becomes
                    // "6", and the updated UserInfo is posted.
                    if (rr.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(actionListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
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

    private void unfollowUser(User user) {
        // Unlike followUser, there is no self check before the request.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String str) {
                try {
                    ResponseResult rr = new Gson().fromJson(str, ResponseResult.class);
                    if (rr.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(actionListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Mirrors followUser: is_follow becomes "0" and follow_num becomes
                        // getFavNumInt() - 1, so 5 turns into "4".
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

    /**
     * Runs on the main thread, where mUsers is reloaded, and edits User objects shared with the
     * adapter. The redraw is then posted to the main-thread subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Every row whose shown user has the event's id is updated, so duplicate rows stay in
        // step; the null placeholder is skipped.
        for (RankItem item : mUsers) {
            if (item == null) {
                continue;
            }
            User user = null;
            // Only the side shown in the current mode is checked; the other User in each RankItem
            // keeps its old flag.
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
        EventBus.getDefault().post(actionListData);
    }


}
