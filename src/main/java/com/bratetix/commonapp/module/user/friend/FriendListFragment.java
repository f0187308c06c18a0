/*
 * Loads one user's friends from the server a page at a time into a RecyclerView, and lets the
 * viewer open a row's profile or toggle following it. A refresh replaces the list and a load-more
 * appends to it. Network callbacks and follow changes never touch the adapter directly: they
 * change mUsers and then post the shared friendListData object. The main-thread subscriber then
 * finishes the pull animations and redraws the list. An empty list becomes a single null row, and
 * the haveListData flag makes the adapter show a full-size empty view for it. Click listeners are
 * cached per user id and are dropped whenever the list is replaced.
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.bratetix.commonapp.pojo.user.FanFavItem;
import com.bratetix.commonapp.pojo.user.FanFavListResponse;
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

/**
 * Paged list of the friends of one user, with follow toggles. Every list change is signalled by
 * posting friendListData on EventBus, and onListDataChange does the redraw on the main thread.
 */
public class FriendListFragment extends BaseFragment {


    private PullLayout pullView;
    private MyRecyclerView rv_users;

    /**
     * One shared event object is reused for every redraw; onListDataChange never reads its
     * contents, so only its type matters for routing the post.
     */
    private FriendListData friendListData = new FriendListData();
    private UserAdapter mUserAdapter;

    /**
     * Holds one listener per user id, so rebinding a row reuses it instead of allocating a new
     * one; the map is emptied on refresh and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    private ArrayList<FanFavItem> mUsers;
    private String mUserId;
    /**
     * pageNo is the zero-based page index sent as "page", and pageNum is the page size sent as
     * "num"; currentMode decides whether a successful response replaces or appends.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int pageNo = 0;
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;
    private String defaultSumary;

    /**
     * False while mUsers holds only the null placeholder; the adapter reads it to choose the empty
     * layout for that single row.
     */
    private boolean haveListData=true;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_friendlist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays registered until onDestroy, so posts can arrive before initList has run, which is
        // why onListDataChange checks mUsers for null.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initList must come before getUserList, because the response callbacks read and modify
        // mUsers.
        initList();
        showProgress();
        getUserList();
    }


    @Override
    protected void onFindView(Bundle bundle) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout canPullLayout) {
                // A refresh restarts at page 0, and its response clears the list before adding the
                // new rows.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout canPullLayout) {
                // The next page index comes from the number of rows already loaded, e.g. 30 rows
                // with pageNum 15 requests page 2.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }


    /**
     * The first request reads mUserId when the fragment first becomes visible, so the id must be
     * set before then to take effect.
     */
    public void setUserId(String userid) {
        mUserId = userid;
    }

    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Falls back to the logged-in user's id when no id or an empty id was given; the fallback
        // is stored, so later pages use the same id.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = App.getApp().getUserInfo().userid;
        }
        param.add("user_id", mUserId);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1" + "/" + "friends?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Pulling the footer is allowed only when the list is a non-empty whole multiple
                // of pageNum, e.g. 30 rows allow it but 32 or 0 do not; a short last page ends
                // paging.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The list is left unchanged, but the post is still needed to stop the pull
                // animations and hide the progress.
                EventBus.getDefault().post(friendListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                ArrayList<FanFavItem> data = null;
                try {
                    Gson gson = new Gson();
                    FanFavListResponse response = gson.fromJson(result, FanFavListResponse.class);
                    // Only an api_code of "200" changes the list; any other code or a parse
                    // exception leaves mUsers as it was, yet still reaches the footer check and
                    // the redraw.
                    if (response.getApi_code().equals("200")) {
                        data = response.data;
                        // A refresh also removes the null placeholder, and drops the cached
                        // listeners because they hold User objects from the old data.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        // An empty or null page adds nothing, so an empty refresh leaves the list
                        // empty and onListDataChange inserts the placeholder.
                        if (data != null && data.size() != 0) {
                            mUsers.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Applies the same footer rule as onException, now to the updated list.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(friendListData);
            }

        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(FriendListData friendListData) {
        // Both pull states are finished whatever started the post, because refresh, load-more and
        // follow changes all post the same event.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (this.mUsers == null) {
            return;
        }
        // A list that is empty or holds only the placeholder counts as having no data; the null is
        // added only when the list is empty, so repeated posts never stack placeholders.
        if (this.mUsers.size() == 0 || (this.mUsers.size() == 1 && this.mUsers.get(0) == null)) {
            haveListData=false;
            // placeholder item so the empty view gets a row
            if (this.mUsers.size() == 0) {
                this.mUsers.add(null);
            }
        } else {
            haveListData=true;

        }
        mUserAdapter.notifyDataSetChanged();
    }

    private class UserAdapter extends BaseAdapter<Holder, FanFavItem> {

        public UserAdapter(Context context, ArrayList<FanFavItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the shared flag, not from the item, so all rows switch
            // layout together; with no data the only row is the placeholder.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_summary, parent, false);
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
            // A null item here is skipped without binding anything, which covers a stray
            // placeholder once data has arrived.
            if (haveListData) {
                FanFavItem fanFav = getItem(position);
                if (fanFav != null) {
                    User item = fanFav.getUser();

                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
                    holder.avatarView.setVipTime(item.vip_util);

                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.nickname);// 设置昵称
                    holder.infoView.setGender(item.gender);//  设置性别
                    holder.infoView.setLevel(item.rank_id);  // 设置等级

                    // 设置签名
                    if (TextUtils.isEmpty(item.summary)) {
                        holder.tv_sumary.setText(defaultSumary);
                    } else {
                        holder.tv_sumary.setText(item.summary);
                    }

                    if ("1".equals(item.is_follow)) {
                        holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
                    } else {
                        holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
                    }
                    // The same cached listener serves both the follow icon and the whole row;
                    // onClick tells them apart by the clicked view's id.
                    holder.iv_status.setOnClickListener(addItemListener(item.id, item));

                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // Stretches the empty-view row to the RecyclerView's current size so it fills the
                // screen.
                holder.itemView.getLayoutParams().height=rv_users.getHeight();
                holder.itemView.getLayoutParams().width=rv_users.getWidth();
            }
        }

    }

    private class Holder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;

        public Holder(View view) {
            super(view);
            avatarView = (AvatarView) view.findViewById(R.id.avatarView);
            infoView = (InfoView) view.findViewById(R.id.infoView);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) view.findViewById(R.id.tv_sumary);
        }
    }


    /**
     * Returns the listener cached for this id, creating it from item on first use; later calls for
     * the same id keep the first User object until the map is cleared.
     */
    private ItemClickListener addItemListener(String id, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(id, listener);
        }
        return listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Clicks on views with any other id do nothing.
            int id = v.getId();
            if (id == R.id.userRL) {
                UserInfoActivity.startFrom(getContext(), mItem.id);
            } else if (id == R.id.iv_status) {
                // The choice depends on the cached item's is_follow, which the follow callbacks
                // and onFollowChanged update in place.
                if ("1".equals(mItem.is_follow)) {
                    unfollowUser(mItem);
                } else {
                    followUser(mItem);
                }

            }
        }
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    private void followUser(User item) {
        // Following yourself is refused locally with a toast, and no request is sent.
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1" + "/" + "follow" + "/" + item.id
                + "?", null, new HttpListener() {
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
                        // Changes the shared User in place, then broadcasts a FollowEvent, which
                        // onFollowChanged here also receives, and redraws the list.
                        item.is_follow = "1";
                        FollowEvent event = new FollowEvent(item.id, item.is_follow);
                        EventBus.getDefault().post(event);
                        EventBus.getDefault().post(friendListData);


                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Raises the logged-in user's follow count by one and posts the same
                        // UserInfo object so that its subscribers can refresh.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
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
     * Mirrors followUser: on "200" it sets is_follow to "0", lowers the follow count by one and
     * posts the same events.
     */
    private void unfollowUser(User item) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1" + "/" + "unfollow" + "/" + item.id
                + "?", null, new HttpListener() {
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
                        item.is_follow = "0";
                        EventBus.getDefault().post(friendListData);
                        FollowEvent event = new FollowEvent(item.id, item.is_follow);
                        EventBus.getDefault().post(event);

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
     * Runs on the main thread, which also binds the items. The redraw is handed back through the
     * posted list event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        if (mUsers == null) {
            return;
        }
        // Every row whose user id matches is updated, so duplicate rows stay consistent.
        for (FanFavItem fanFavItem : mUsers) {
            // skip the empty-list placeholder
            if (fanFavItem == null) {
                continue;
            }
            User item = fanFavItem.getUser();
            if (item.id.equals(event.userid)) {
                item.is_follow = event.isfollow;
            }
        }
        // Posts even when no row matched, which triggers a redraw anyway.
        EventBus.getDefault().post(friendListData);
    }


}
