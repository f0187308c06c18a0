/*
 * Shows the people found for a search key as a paged list that can be refreshed or extended, and
 * lets the user follow or unfollow each person from the list. A search fetches one page over HTTP
 * into mUsers, and then posts the shared searchKeyListData event. The fragment receives that event
 * itself on the main thread and redraws the list in onListDataChange. An empty result becomes a
 * single null entry that the adapter draws as a full-size empty view. Follow changes also travel
 * as events, so other screens and this list stay in step.
 */
package com.bratetix.commonapp.module.user.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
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

public class UserListFragment extends BaseFragment {

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private PullLayout pullView;
    private MyRecyclerView rv_users;

    /**
     * Zero-based page index sent as "page". A refresh resets it to 0, and a load-more derives it
     * from how many users are already held.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num". It is also the divisor that decides whether another page may exist.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;

    private ArrayList<User> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * One click listener per user id, shared by the row and its status view. It is emptied
     * whenever the list is replaced, so that listeners never keep User objects from an earlier
     * result.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Counts the requests sent. A response is applied only if no newer request has started since.
     */
    private int searchCount = 0;
    private String searchKey;

    private SearchKeyListData searchKeyListData = new SearchKeyListData();
    private String defaultSumary;

    /**
     * True when mUsers holds real users. False when it holds only the null placeholder. Every
     * row's view type and binding depend on this flag.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_userlist_search);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so posted list and follow events reach
        // this fragment while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        initList();
        // A key set before the views existed was only stored by setSearchKey, so the first fetch
        // happens here.
        if (!TextUtils.isEmpty(searchKey)) {
            getUserList();
        }
    }

    @Override
    protected void onFindView(Bundle bundle) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullToRefreshLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullToRefreshLayout) {
                // Picks the next page from the count already loaded. For example, 30 users with
                // pageNum 15 gives page 2. Foot pulls are enabled only when the count is a nonzero
                // multiple of pageNum, so the division is exact.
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
     * The list is reset and fetched again only once the views exist. Before that, afterOnCreate
     * uses the stored key.
     */
    public void setSearchKey(String key) {
        searchKey = key;
        if (rv_users != null) {
            mUsers.clear();
            clearItemListener();
            // Called directly to finish any pull animation and show the empty state while the new
            // search runs.
            onListDataChange(null);
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getUserList();
        }
    }

    private void getUserList() {
        // Each call takes a new id, so a slower reply to an older search is ignored in
        // onHttpSuccess.
        searchCount++;
        final int searchId = searchCount;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "person");
        param.add("condition", searchKey);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        String host = NetConfig.HOST;
        HttpUtils.getInstance().get(host + "v1/search?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // More pages are offered only when the list is a nonzero multiple of the page
                // size. For example, 30 users allows a foot pull, but 29 or 0 does not.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting the event ends the pull animations and redraws the list via
                // onListDataChange.
                EventBus.getDefault().post(searchKeyListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                // only the latest of overlapping searches updates the list
                if (searchId != searchCount) {
                    return;
                }
                try {
                    // A reply that cannot be parsed, or any exception while reading it, leaves
                    // mUsers as it was. The pull state and redraw below still run.
                    UserListResponse objectResult = new Gson().fromJson(result, UserListResponse.class);
                    if (objectResult.getApi_code().equals("200")) {
                        ArrayList<User> tempArray = objectResult.data;
                        // A refresh replaces the list and its cached listeners. A load-more
                        // appends to them.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        if (tempArray != null && tempArray.size() != 0) {
                            mUsers.addAll(tempArray);
                        }
                    }
                } catch (Exception e) {

                }
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(searchKeyListData);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SearchKeyListData data) {
        pullView.headFinish();
        pullView.footFinish();
        if (mUsers != null) {
            // Removes at most the first null. Only one placeholder is ever added, so that one is
            // enough.
            mUsers.remove(null);
        }
        if (mUsers != null && mUsers.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            // placeholder item for the empty view
            mUsers.add(null);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    private class Holder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public TextView iv_status;
        public AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (TextView) itemView.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Binds mUsers through BaseAdapter. The view type comes from the fragment-wide haveListData
     * flag, not from the position, so every row shares one type.
     */
    private class UserAdapter extends BaseAdapter<Holder, User> {

        public UserAdapter(Context context, ArrayList<User> array) {
            super(context, array);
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
            // Picks the layout from haveListData rather than viewType, which agrees with
            // getItemViewType.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_summary_text, parent, false);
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
                User item = getItem(position);
                if (item != null) {
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
                    holder.avatarView.setVipTime(item.vip_util);
                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.nickname);
                    holder.infoView.setGender(item.gender);
                    holder.infoView.setLevel(item.rank_id);
                    if (TextUtils.isEmpty(item.summary)) {
                        holder.tv_sumary.setText(defaultSumary);
                    } else {
                        holder.tv_sumary.setText(item.summary);
                    }

                    // A value of exactly "1" counts as followed. Any other value, or null, gets
                    // the other label and style.
                    if ("1".equals(item.is_follow)) {
                        holder.iv_status.setTextColor(Color.parseColor("#ffa39ea8"));
                        holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu1);
                        holder.iv_status.setText("已关注");
                    } else {
                        holder.iv_status.setTextColor(Color.parseColor("#8040FF"));
                        holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu2);
                        holder.iv_status.setText("关注");
                    }

                    // Both clicks go to the same cached listener, which tells them apart by view
                    // id.
                    holder.iv_status.setOnClickListener(addItemListener(item.id, item));

                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // Stretches the empty view to the size of the RecyclerView, so the single
                // placeholder row fills it.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Handles both clicks on a row. The status view toggles the follow state, and a view with id
     * userRL opens that user's profile. Clicks from views with any other id do nothing.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User item) {
            this.mItem = item;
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

    /**
     * Returns the cached listener for the given id, or creates and stores one. A rebind reuses the
     * listener, which keeps the User it was first made with until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String key, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<String, ItemClickListener>();
        }
        ItemClickListener listener = mUserInfoListeners.get(key);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(key, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private void followUser(User item) {
        // Following yourself is refused before any request is made.
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }

        String host = NetConfig.HOST;
        HttpUtils.getInstance().get(host + "v1/follow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult objectResult = new Gson().fromJson(result, ResponseResult.class);
                    if (objectResult.getApi_code().equals("200")) {
                        // Updates the local item first. The FollowEvent updates every other entry
                        // with the same id, and the posted list event redraws the list.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(searchKeyListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Adds one to the follow count, based on getFavNumInt. The updated
                        // UserInfo is then posted so other views can react.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(objectResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }

    /**
     * Mirrors followUser, but has no self check and lowers the count by one.
     */
    private void unfollowUser(User item) {

        String host = NetConfig.HOST;
        HttpUtils.getInstance().get(host + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult objectResult = new Gson().fromJson(result, ResponseResult.class);
                    if (objectResult.getApi_code().equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(searchKeyListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(objectResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }


    /**
     * Runs on the main thread, like every other change to mUsers. The
     * list redraw is sent through the main-thread event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Updates every entry with the event's id and skips the null placeholder. This fragment
        // also receives its own posts from followUser and unfollowUser.
        for (User u : mUsers) {
            if (u != null && u.id.equals(event.userid)) {
                u.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(searchKeyListData);
    }

}
