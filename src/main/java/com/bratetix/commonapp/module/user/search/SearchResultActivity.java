/*
 * Shows a paged list of users who match the SearchParams taken from the "searchkey" Intent extra,
 * with pull-down refresh and pull-up load-more. getUserList sends a GET built from the filters and
 * the current page. Its success and failure callbacks update mUsers and then post a
 * SearchResultListData event. onListDataChange receives that event on the main thread, ends the
 * pull states, hides the progress and redraws. An empty result becomes one null entry, which the
 * adapter draws as a full-size empty view. Tapping a row opens the profile, and tapping its icon
 * follows or unfollows.
 */
package com.bratetix.commonapp.module.user.search;

import android.content.Context;
import android.content.Intent;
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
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

/**
 * 搜索对象的搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {

    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_users;

    /**
     * Read from a string resource in afterOnCreate; shown for users whose summary is empty.
     */
    private String defaultSumary;

    /**
     * A zero-based page index sent as "page". It is reset to 0 on refresh and recomputed from the
     * list size on load-more.
     */
    private int pageNo = 0;// 页码
    private int pageNum = 15;// 每页条数
    /**
     * Read in the success callback to decide whether the fetched page replaces mUsers or is
     * appended to it.
     */
    private int currentMode = MODE_REFRESH;// 当前刷新方式
    private static final int MODE_REFRESH = 0;//下拉刷新
    private static final int MODE_LOADMORE = 1;// 上拉加载更多
    /**
     * A single shared instance posted as the redraw signal; it holds no data, and only its type
     * routes it to onListDataChange.
     */
    private SearchResultListData resultListData = new SearchResultListData();

    /**
     * The same list object is handed to UserAdapter, so changes here show after
     * notifyDataSetChanged. It may hold one null placeholder when there are no results.
     */
    private ArrayList<User> mUsers;
    /**
     * Click listeners keyed by user id; created on first use and cleared on refresh and in
     * onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    private UserAdapter mUserAdapter;

    private SearchParams mParams;
    /**
     * Chooses the adapter's view type, layout and binding; it is false when mUsers holds only the
     * null placeholder.
     */
    private boolean haveListData = true;

    /**
     * Retargets an Intent built by the caller and keeps its extras; a null Intent is replaced by a
     * bare one with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, SearchResultActivity.class);
        } else {
            intent.setClass(context, SearchResultActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, SearchParams params) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // Stored under "searchkey", the key that onGetIntent reads back.
        intent.putExtra("searchkey", params);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_user_result);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mParams = (SearchParams) intent.getSerializableExtra("searchkey");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber methods are active whatever
        // the base class starts during creation; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        // initList must run before getUserList, because the request callbacks use mUsers and
        // mUserAdapter.
        initList();
        showProgress();
        getUserList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        pullView = findViewById(R.id.pullView);
        rv_users = findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout whichView) {
                // A refresh starts again at page 0 in refresh mode, so the response replaces the
                // list instead of being added to it.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout whichView) {
                // The next page comes from the list size; for example, 30 users with pageNum 15
                // gives page 2, which is the third page with zero-based numbering.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The cached listeners are dropped and the EventBus registration is removed before the
        // base class tears down.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {

        // Created once here and shared with the adapter; later code clears and refills it instead
        // of replacing it.
        mUsers = new ArrayList<>();

        mUserAdapter = new UserAdapter(this, mUsers);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        rv_users.setLayoutManager(manager);
        rv_users.setAdapter(mUserAdapter);
    }

    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // time is always sent. gender is left out when it equals "-1", and age, star and city are
        // left out when null or empty.
        param.add("time_type", mParams.time);
        if (!mParams.gender.equals("-1")) {
            param.add("gender", mParams.gender);
        }
        if (!TextUtils.isEmpty(mParams.age)) {
            param.add("age_type", mParams.age);
        }
        if (!TextUtils.isEmpty(mParams.star)) {
            param.add("constellation", mParams.star);
        }
        if (!TextUtils.isEmpty(mParams.city)) {
            param.add("city_id", mParams.city);
        }

        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/filter?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    UserListResponse response = gson.fromJson(result, UserListResponse.class);
                    // Only api_code "200" changes mUsers. On another code, or on an exception that
                    // is caught and ignored, the list stays as it was, but the footer update and
                    // the redraw below still run.
                    if (response.getApi_code().equals("200")) {

                        ArrayList<User> list = response.data;

                        // In refresh mode the old rows and their cached listeners are cleared
                        // before the new page is added; in load-more mode the page is appended.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }

                        if (list != null && list.size() != 0) {
                            mUsers.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
                // A footer pull is allowed only when a non-empty list size is an exact multiple of
                // pageNum. For example, 30 with 15 allows another page, while 37 or 0 does not,
                // because a short page means no further results.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posted on every outcome, so the pull animations and the progress are always
                // ended by onListDataChange.
                EventBus.getDefault().post(resultListData);
            }

            @Override
            public void onException(Throwable exception) {
                // On a network failure the list is left unchanged and the footer state is
                // recomputed in the same way.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(resultListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SearchResultListData data) {
        // Both the header and the footer are finished, since either of them may have started this
        // load.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // The old placeholder is removed first. If the list is then empty, exactly one null is
        // added back and haveListData is cleared, so one empty view is shown.
        mUsers.remove(null);
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            mUsers.add(null);
        } else {

            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    private class UserAdapter extends BaseAdapter<Holder, User> {


        public UserAdapter(Context context, ArrayList<User> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the activity flag and not on the position, so all rows share one
            // type in each redraw: 0 for users and 1 for the empty view.
            if (haveListData) {
                return 0;
            }
            return 1;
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
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {

            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            // The null check skips the placeholder entry.
            if (haveListData) {
                User item = getItem(position);
                if (item != null) {
                    // The avatar URL is built from the user id and update_avatar_time.
                    vh.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
                    vh.avatarView.setVipTime(item.vip_util);
                    vh.infoView.setNickStyle(140, (getResources().getColor(R.color.item_userlist_name_txt)));
                    vh.infoView.setNick(item.nickname);
                    vh.infoView.setGender(item.gender);
                    vh.infoView.setLevel(item.rank_id);
                    //有座右铭显示座右铭，没有就显示默认宣传语
                    if (TextUtils.isEmpty(item.summary)) {
                        vh.tv_sumary.setText(defaultSumary);
                    } else {
                        vh.tv_sumary.setText(item.summary);
                    }
                    // Only "1" shows the followed icon; any other value, null included, shows the
                    // not-followed icon.
                    if ("1".equals(item.is_follow)) {
                        vh.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
                    } else {
                        vh.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
                    }
                    // One cached listener per user id serves both the icon and the whole row; its
                    // onClick branches on the view id.
                    vh.iv_status.setOnClickListener(addItemListener(item.id, item));
                    vh.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // The empty view is sized to the RecyclerView so it fills the list area.
                vh.itemView.getLayoutParams().height = rv_users.getHeight();
                vh.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

    }

    /**
     * Holds the User it was created with; because it is cached by id, that object stays in use
     * until the cache is cleared.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // userRL opens the user's profile by id. iv_status unfollows when is_follow is "1" and
            // follows otherwise.
            switch (v.getId()) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(SearchResultActivity.this, mItem.id);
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
     * Returns the cached listener for this id or creates and stores one. A repeated id reuses the
     * first listener and its User until refresh or onDestroy clears the cache.
     */
    private ItemClickListener addItemListener(String tag, User data) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(tag);
        if (listener == null) {
            listener = new ItemClickListener(data);
            mUserInfoListeners.put(tag, listener);
        }

        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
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

    private void followUser(final User target) {
        // Following yourself is refused with a toast when the target id equals the logged-in
        // user's id, and no request is sent.
        if (target.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        String url = NetConfig.HOST + "v1/follow/" + target.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult tr = gson.fromJson(result, ResponseResult.class);
                    // On "200" the local item is marked followed, a FollowEvent is posted for
                    // other subscribers and for onFollowChanged here, the list redraws, and the
                    // own follow count is raised and the updated UserInfo is posted.
                    if (tr.getApi_code().equals("200")) {
                        target.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(target.id, target.is_follow));
                        EventBus.getDefault().post(resultListData);
                        //关注成功后，自己的关注自增
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // follow_num is kept as a String, so it is parsed, raised and converted
                        // back; for example, "12" becomes "13".
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(tr.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    //取消关注
    private void unfollowUser(final User target) {
        // Unlike followUser, there is no self check before the request.
        String url = NetConfig.HOST + "v1/unfollow/" + target.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult tr = gson.fromJson(result, ResponseResult.class);
                    if (tr.getApi_code().equals("200")) {
                        target.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(target.id, target.is_follow));
                        EventBus.getDefault().post(resultListData);
                        //取消关注成功后，自己的关注自减
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Same round trip as in followUser, but lowering the count; for example,
                        // "13" becomes "12".
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(tr.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * Runs on the main thread, like the other changes to mUsers, and only edits the data, then
     * posts the list event for the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Every item with a matching id is updated, so duplicate rows for one user stay in step.
        for (User u : mUsers) {
            if (u.id.equals(event.userid)) {
                u.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(resultListData);
    }
}
