/*
 * Shows a paged list of the users that one user follows, fetched from the v1/follows endpoint 15
 * rows at a time, with pull-to-refresh and pull-to-load-more, and lets the viewer follow or
 * unfollow each row. Each request callback updates the shared mUsers list and then posts
 * favListData over EventBus. onListDataChange then runs on the main thread: it stops the pull
 * indicators, swaps in a null placeholder when the list is empty, and redraws. Follow and unfollow
 * requests change the row's User in place and post a FollowEvent, which onFollowChanged applies to
 * matching rows before posting favListData again. EventBus registration runs from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bratetix.commonapp.pojo.user.FanFavItem;
import com.bratetix.commonapp.pojo.user.FanFavListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavListFragment extends BaseFragment {

    /**
     * A refresh replaces the list contents when a response arrives, while a load-more appends to
     * them; currentMode records which one the pending request is.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private MyRecyclerView rv_users;
    private PullLayout pullView;
    private String defaultSumary;
    private String mUserId;

    private int pageNo = 0;
    /**
     * Rows asked for per request, and also the test for whether another page may exist: a full
     * multiple of this size means more may follow.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;//当前请求模式
    /**
     * One click listener per user id, created lazily, so rebinding a row reuses the same listener
     * instead of allocating a new one.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private FavListData favListData = new FavListData();
    private ArrayList<FanFavItem> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * Picks the row layout or the full-size empty layout in UserAdapter; it is set only in
     * onListDataChange.
     */
    private boolean haveListData = true;
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friendlist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both subscriber methods below depend on this registration, which is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initList must run before getUserList, because the request callbacks and onListDataChange
        // use mUsers and mUserAdapter; the list is built and loaded only when the fragment is
        // first shown.
        initList();
        showProgress();
        getUserList();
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
                // Pulling the header restarts from page 0 in refresh mode, so the response
                // replaces everything loaded so far.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page number comes from the rows already held: with 30 rows and 15 per
                // page, this requests page 2.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, which hold User objects, before the EventBus registration
        // ends.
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
     * Takes effect only if called before the first load; an empty id falls back to the logged-in
     * user in getUserList.
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    private void getUserList() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        // With no id set, the logged-in user's id is used and kept for all later pages.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = App.getApp().getUserInfo().userid;
        }
        params.add("user_id", mUserId);
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follows?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failed request keeps the list as it is, but still sets the footer and posts
                // the event, so the progress and pull indicators stop.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(favListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    FanFavListResponse response = new Gson().fromJson(result, FanFavListResponse.class);
                    // Only the API code "200" changes the list; any other code, or a parse
                    // exception (which is swallowed), leaves mUsers untouched.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<FanFavItem> users = response.data;
                        // A refresh clears the old rows and listeners only once a good response is
                        // in hand, so a failed refresh keeps the old rows on screen.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        if (users != null && users.size() != 0) {
                            mUsers.addAll(users);
                        }
                    }
                } catch (Exception e) {
                }

                // Load-more stays enabled only for a non-empty list whose size is a multiple of
                // pageNum: 15 or 30 rows enable it, while 22 rows or 0 rows disable it.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(favListData);
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(FavListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Removes the empty-list placeholder, if present, before the real rows are counted.
        mUsers.remove(null);
        if (mUsers != null && mUsers.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            // A single null entry gives the adapter one position, where it draws the empty-data
            // layout.
            mUsers.add(null);
        }
        mUserAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the cached listener for userid, or creates one bound to this User; the cache is
     * cleared on each refresh, so later rows get listeners for their new User objects.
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

    private void followUser(User user) {
        // The viewer cannot follow themselves; the request is skipped and a toast is shown
        // instead.
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            this.showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        String api = NetConfig.HOST + "v1/follow/" + user.id + "?";
        HttpUtils.getInstance().get(api, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                ResponseResult responseResult;
                try {
                    responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Changing the shared User object updates both the bound row and its
                        // listener, which reads is_follow on the next click.
                        user.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));

                        EventBus.getDefault().post(favListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // The logged-in user's follow count goes up by one locally, and the
                        // updated UserInfo is posted so other subscribers can redraw.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        String msg = responseResult.getApi_msg(getResources().getString(R.string.User_tip_1));
                        showToastShort(msg);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Works like followUser, but sets is_follow to "0" and lowers the logged-in user's follow
     * count by one.
     */
    private void unfollowUser(User user) {
        String api = NetConfig.HOST + "v1/unfollow/" + user.id + "?";
        HttpUtils.getInstance().get(api, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                ResponseResult responseResult;
                try {
                    responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));

                        EventBus.getDefault().post(favListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        String msg = responseResult.getApi_msg(getResources().getString(R.string.User_tip_1));
                        showToastShort(msg);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * This runs on the main thread, like the other changes to mUsers, changes items in place, then
     * posts the refresh event for the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent e) {
        for (FanFavItem item : mUsers) {
            // the empty list holds a null placeholder
            if (item == null) {
                continue;
            }
            User tempUser = item.getUser();
            // Matches by user id, so every row for that user takes the new state, including
            // changes made from other screens that post FollowEvent.
            if (tempUser.id.equals(e.userid)) {
                tempUser.is_follow = e.isfollow;
            }
        }
        EventBus.getDefault().post(favListData);
    }


    /**
     * Looks up the row's child views once per holder, for reuse on every bind.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public AutofitTextView tv_sumary;
        public TextView iv_status;
        public SVGAImageView sivHeader;
        public ImageView ivHeader;
        public Holder(View v) {
            super(v);
            sivHeader = (SVGAImageView) v.findViewById(R.id.sivHeader);
            ivHeader = (ImageView) v.findViewById(R.id.ivHeader);
            avatarView = (AvatarView) v.findViewById(R.id.avatarView);
            infoView = (InfoView) v.findViewById(R.id.infoView);
            iv_status = (TextView) v.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) v.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Handles clicks on a whole row and on its follow button; it tells them apart by the clicked
     * view's id.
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
                    // A value of "1" means already followed, so the click unfollows; any other
                    // value, null included, follows.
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
     * Binds mUsers to rows; when the list is empty, it binds the null placeholder to the
     * empty-data layout instead.
     */
    private class UserAdapter extends BaseAdapter<Holder, FanFavItem> {


        public UserAdapter(Context context, ArrayList<FanFavItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position returns the same type, chosen by haveListData, so the whole list is
            // either user rows or the single empty view.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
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
                FanFavItem item = getItem(position);

                if (item != null) {
                    User user = item.getUser();
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                    try {
                        // Both frame views are hidden first, and the row is tagged with its user
                        // id, so a recycled row never keeps the previous user's frame.
                        holder.sivHeader.setVisibility(View.GONE);
                        holder.ivHeader.setVisibility(View.GONE);
                        holder.sivHeader.setTag(R.id.sivHeader, user.id);
                        // Looks up the user's user_head_id among the head entries in
                        // propConfigBean; if the config is missing, the exception is swallowed and
                        // both frames stay hidden.
                        for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                            if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                                // Images ending in .svga are parsed as animations in the
                                // background; any other URL is loaded as a static image.
                                if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                                    //创建解析对象
                                    SVGAParser parser = new SVGAParser(getContext());
                                    parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity videoItem) {
                                            // The parse finishes asynchronously, so the frame view
                                            // is made visible only once parsing is complete, and
                                            // not when the row was rebound to another user since.
                                            if (!user.id.equals(holder.sivHeader.getTag(R.id.sivHeader))) {
                                                return;
                                            }
                                            holder.sivHeader.setVisibility(View.VISIBLE);
                                            SVGADrawable drawable = new SVGADrawable(videoItem);
                                            holder.sivHeader.setImageDrawable(drawable);
                                            holder.sivHeader.startAnimation();
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                } else {
                                    ImageUtil.showUrl(getContext(), holder.ivHeader, propConfigBean.getData().getHead().getData().get(i).getImages());
                                    holder.ivHeader.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    holder.avatarView.setVipTime(user.vip_util);
                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(user.nickname);
                    holder.infoView.setGender(user.gender);
                    holder.infoView.setLevel(user.rank_id);
                    // Users without a summary show the default text read in afterOnCreate.
                    if (TextUtils.isEmpty(user.summary)) {
                        holder.tv_sumary.setText(defaultSumary);
                    } else {
                        holder.tv_sumary.setText(user.summary);
                    }

                    // The button shows the followed style and label for "1", and the follow style
                    // and label for any other value.
                    if ("1".equals(user.is_follow)) {
                        holder.iv_status.setTextColor(Color.parseColor("#ffa39ea8"));
                        holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu1);
                        holder.iv_status.setText("已关注");
                    } else {
                        holder.iv_status.setTextColor(Color.parseColor("#8040FF"));
                        holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu2);
                        holder.iv_status.setText("关注");
                    }

                    // The button and the whole row share one cached listener, which handles each
                    // by view id.
                    holder.iv_status.setOnClickListener(addItemListener(user.id, user));
                    holder.itemView.setOnClickListener(addItemListener(user.id, user));
                }
            } else {
                // The empty-data view is sized to the RecyclerView, so it fills the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }

    }

}
