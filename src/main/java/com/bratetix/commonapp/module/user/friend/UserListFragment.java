/*
 * Shows a searchable, paged list of users from a remote search endpoint, with pull-to-refresh,
 * pull-to-load-more and a follow/unfollow toggle on each row. Setting a search key, or having one
 * when the fragment is created, calls getUserList, which loads a page into the shared mUsers list.
 * Every network outcome ends by posting the fragment's own SearchKeyListData event, which
 * onListDataChange receives on the main thread to end the pull indicators and redraw. An empty
 * list gets a single null placeholder so the adapter draws one full-size empty-state row. Follow
 * changes, made here or arriving as FollowEvent, update matching User objects and reuse the same
 * redraw path.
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
import com.bratetix.commonapp.pojo.user.UserListResponse;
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

public class UserListFragment extends BaseFragment {

    private MyRecyclerView rv_users;
    private PullLayout pullView;
    /**
     * Rows shown by the adapter; created in initList, and while empty it holds exactly one null
     * placeholder that onListDataChange adds and removes.
     */
    private ArrayList<User> mUsers;
    private UserAdapter mUserAdapter;
    private String searchKey;
    /**
     * Click listeners cached by user id and created lazily; cleared whenever the list is replaced,
     * because a cached listener keeps the User object it was made with and would otherwise act on
     * a discarded one.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private String defaultSumary;

    /**
     * Zero-based page index sent as "page"; pageNum is the page size sent as "num" and also the
     * boundary used to decide whether more pages may exist.
     */
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * Read in onHttpSuccess: refresh replaces mUsers, load-more appends to it.
     */
    private int currentMode = MODE_REFRESH;
    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;
    // number of the latest search request; only its result is applied
    private int searchCount = 0;

    /**
     * One reused instance posted only as a redraw signal; because this fragment subscribes to its
     * type, each post comes back to onListDataChange.
     */
    private SearchKeyListData searchKeyListData = new SearchKeyListData();
    /**
     * False while mUsers holds only the placeholder; the adapter reads it to choose the layout and
     * the binding.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friendlist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; this is what lets onListDataChange and
        // onFollowChanged receive events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        // Must run before getUserList, since the request callbacks read and change mUsers.
        initList();
        // Fetches a key that setSearchKey stored before the views existed.
        if (!TextUtils.isEmpty(searchKey)) {
            getUserList();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh always restarts from the first page.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Derives the next page from what is loaded, e.g. 30 users with a page size of 15
                // gives page 2, the third page. Foot pulling is only enabled when the size is a
                // non-zero multiple of pageNum, so this normally lands on the next unfetched page.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops cached listeners and stops event delivery before the fragment goes away.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        // The adapter is handed mUsers; the rest of the class edits that list and then calls
        // notifyDataSetChanged.
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    public void setSearchKey(String key) {
        searchKey = key;
        // A null rv_users means the views are not found yet; the key is only stored and
        // afterOnCreate fetches it.
        if (rv_users != null) {
            mUsers.clear();
            clearItemListener();
            // Called directly, not posted, so the empty state appears at once while the new
            // request runs; the argument is not used.
            onListDataChange(null);
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getUserList();
        }
    }


    private void getUserList() {
        // Each call takes a new id; the callback compares it with searchCount to recognise its own
        // result.
        searchCount++;
        final int searchId = searchCount;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("condition", searchKey);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/search-friend?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Foot pulling stays possible only when the list ends exactly on a page boundary:
                // 15 or 30 users enable it, 17 or 0 do not, and the lone placeholder (size 1) does
                // not.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Still posts on failure so the pull animations end and the list redraws.
                EventBus.getDefault().post(searchKeyListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                // A newer request was sent after this one, so this stale result is dropped to keep
                // an older key's list from overwriting it, whichever reply comes back first.
                if (searchId != searchCount) {
                    return;
                }

                try {
                    // A null body, malformed JSON or missing api_code throws inside this try and
                    // is swallowed, leaving mUsers as it was.
                    UserListResponse responseResult = new Gson().fromJson(json, UserListResponse.class);// 防止json 不规范问题
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<User> lists = responseResult.data;
                        // Refresh replaces the old rows and their listeners; load-more keeps them
                        // and appends.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        if (lists != null && lists.size() != 0) {
                            mUsers.addAll(lists);
                        }

                    }
                } catch (Exception e) {//防止崩溃
                }
                // Same page-boundary rule: a first page of 15 enables another pull, a page of 9
                // means the results ran out and disables it.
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
        // Both are finished whichever pull started the request.
        pullView.headFinish();
        pullView.footFinish();
        // Takes out the placeholder first so it is never counted as a user.
        mUsers.remove(null);
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            // With the flag false, the adapter draws this single row as the empty layout stretched
            // to the RecyclerView's size.
            mUsers.add(null);// 添加一个空数据，不然 不能触发方法显示错误样式
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the listener already cached for the key, so rebinding a row reuses it; the first
     * User object seen for an id stays attached until the cache is cleared.
     */
    private ItemClickListener addItemListener(String key, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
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
        // Following yourself is refused locally with a toast and no request is sent.
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));// 关注失败
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // Updates the row object, then broadcasts the change; the FollowEvent also
                        // returns to onFollowChanged here, which posts another redraw.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(searchKeyListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Raises the stored follow count by one from getFavNumInt and posts the
                        // user info so its subscribers refresh.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        // Shows the server's message via getApi_msg, passing a fallback string.
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));// 关注失败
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
                        // Mirrors followUser with "0" and a count lowered by one; there is no
                        // self-check on this path.
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(searchKeyListData);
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
     * Runs on the main thread, like the other changes to mUsers, and only edits User fields. The
     * list redraw is sent through the posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        for (User item : mUsers) {
            // Skips the null placeholder and updates every row whose id matches.
            if (item != null && item.id.equals(event.userid)) {
                item.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(searchKeyListData);
    }

    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
        }
    }

    private class UserAdapter extends BaseAdapter<Holder, User> {


        public UserAdapter(Context context, ArrayList<User> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type from the flag, so switching between data and empty
            // state changes the type and rows are recreated with the other layout.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Reads the flag rather than viewType; the two agree because getItemViewType derives
            // the type from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_summary, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View item, int viewType) {
            return new Holder(item);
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
                    // Only "1" counts as followed; any other value, null included, shows the
                    // not-followed icon.
                    if ("1".equals(item.is_follow)) {
                        holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
                    } else {
                        holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
                    }

                    // One listener serves both views; onClick tells them apart by view id, so the
                    // row root must carry the userRL id for the profile to open.
                    holder.iv_status.setOnClickListener(addItemListener(item.id, item));
                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // Stretches the empty-state row to fill the whole list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Holds the User it was made for and reads is_follow at click time, so each tap toggles from
     * the current state.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // A click on a view with any other id does nothing.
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
}
