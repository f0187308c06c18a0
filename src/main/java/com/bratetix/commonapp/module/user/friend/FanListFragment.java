/*
 * Shows a paged list of a user's fans, with pull-to-refresh, pull-to-load-more and a follow button
 * on each row. Data flows from getUserList's HTTP reply into mUsers. A FanListData is then posted
 * on EventBus and reaches onListDataChange on the main thread, which stops the pull and progress
 * indicators and redraws. Follow and unfollow requests change the row's User in place and post a
 * FollowEvent, which onFollowChanged applies to every matching row before redrawing the same way.
 * mUsers, haveListData, pageNo and currentMode are shared by the pull callbacks, the request
 * callbacks and the adapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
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

public class FanListFragment extends BaseFragment {
    private static final int MODE_LOADMORE = 1;
    /**
     * currentMode tells the reply handler whether to replace mUsers (refresh) or append to it
     * (load more).
     */
    private static final int MODE_REFRESH = 0;

    private UserAdapter mUserAdapter;

    /**
     * Text shown for a user whose summary is empty.
     */
    private String defaultSumary;

    /**
     * The same list instance the adapter reads, so changes appear after notifyDataSetChanged; it
     * stays null until initList runs.
     */
    private ArrayList<FanFavItem> mUsers;

    /**
     * Zero-based page index sent as "page"; it is recomputed before every request.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num", and also the divisor that decides whether the last page came back
     * full.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;
    private FanListData fanListData = new FanListData();
    /**
     * Picks the layout for every row at once: user rows when true, the single empty-state row when
     * false.
     */
    private boolean haveListData = true;

    private PullLayout pullView;

    private MyRecyclerView rv_users;

    /**
     * 要查看粉丝列表的用户id，为空时使用当前登录用户
     */
    private String mUserId;

    /**
     * Click listeners keyed by user id, created lazily and emptied whenever a refresh replaces the
     * list.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friendlist);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts until onDestroy; while registered, every FanListData or FollowEvent
        // posted anywhere reaches this fragment, including posts from other instances.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        pullView.setDelayDist(150f);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initList must run first, because the request callbacks and onListDataChange use the
        // mUsers list and the adapter it creates.
        initList();
        showProgress();
        getUserList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = findViewById(R.id.pullView);
        rv_users = findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A header pull always restarts from page 0 and replaces the list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page is derived from the rows already held: 30 rows at 15 per page give
                // pageNo 2, the third page. The footer is enabled only when the count is a
                // multiple of pageNum, so this division leaves no remainder.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners and the User objects they hold before leaving the event bus.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    private class UserAdapter extends BaseAdapter<Holder, FanFavItem> {

        public UserAdapter(Context mContext, ArrayList<FanFavItem> mList) {
            super(mContext, mList);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets the same type, so the list never mixes user rows with the empty-state
            // row.
            if (haveListData) {
                return 0;
            }
            return 1;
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
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                FanFavItem item = getItem(position);
                if (item == null) {
                    return;
                }
                User user = item.getUser();
                // The avatar URL is built from the user id and the avatar update time.
                holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                // The try covers the checked exception from new URL; any exception while setting
                // the frame is dropped, so the rest of the row still binds.
                try {
                    // A recycled holder may still show the previous user's frame, so both frame
                    // views are hidden first and shown again only on a match; the tag records
                    // which user this holder now shows.
                    holder.ivHeader.setVisibility(View.GONE);
                    holder.sivHeader.setVisibility(View.GONE);
                    holder.sivHeader.setTag(R.id.sivHeader, user.id);
                    // Searches the head configs for the id in user_head_id; a matching entry
                    // ending in .svga is played as an animation, and any other match is loaded as
                    // a still image.
                    for (int m = 0; m < propConfigBean.getData().getHead().getData().size(); m++) {
                        if (propConfigBean.getData().getHead().getData().get(m).getId().equals(user.user_head_id)) {
                            if (propConfigBean.getData().getHead().getData().get(m).getImages().endsWith(".svga")) {
                                SVGAParser parser = new SVGAParser(getContext());
                                URL url = new URL(propConfigBean.getData().getHead().getData().get(m).getImages());

                                // Parsing is asynchronous. A parse that ends after the holder was
                                // rebound to another user is ignored.
                                parser.parse(url, new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                        if (!user.id.equals(holder.sivHeader.getTag(R.id.sivHeader))) {
                                            return;
                                        }
                                        holder.sivHeader.setVisibility(View.VISIBLE);
                                        holder.sivHeader.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                                        holder.sivHeader.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                            } else {

                                ImageUtil.showUrl(getContext(), holder.ivHeader, propConfigBean.getData().getHead().getData().get(m).getImages());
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
                if (TextUtils.isEmpty(user.summary)) {
                    holder.tv_sumary.setText(defaultSumary);
                } else {
                    holder.tv_sumary.setText(user.summary);
                }
                // An is_follow of "1" marks a followed user; any other value, null included, shows
                // the follow label.
                if ("1".equals(user.is_follow)) {
                    holder.iv_status.setTextColor(Color.parseColor("#ffa39ea8"));
                    holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu1);
                    holder.iv_status.setText("已关注");
                } else {
                    holder.iv_status.setTextColor(Color.parseColor("#8040FF"));
                    holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu2);
                    holder.iv_status.setText("关注");
                }
                // Both views get the same cached listener for this user id, and the listener tells
                // them apart by view id.
                holder.iv_status.setOnClickListener(addItemListener(user.id, user));
                holder.itemView.setOnClickListener(addItemListener(user.id, user));
            } else {
                // The empty-state row takes the RecyclerView's full width and height, so it fills
                // the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    private class Holder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        ImageView ivHeader;
        public SVGAImageView sivHeader;
        InfoView infoView;
        TextView iv_status;
        AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            sivHeader= itemView.findViewById(R.id.sivHeader);
            ivHeader = itemView.findViewById(R.id.ivHeader);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
        }
    }
    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }
    /**
     * Takes effect on the next request; if never set, getUserList falls back to the logged-in
     * user.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }
    /**
     * Sends one page request for mUserId's fans using pageNo and pageNum. The reply updates mUsers
     * and the footer state, then posts FanListData for the redraw.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The fallback is stored, so later pages keep asking for the same user.
        if(TextUtils.isEmpty(mUserId)){
            mUserId = App.getApp().getUserInfo().userid;
        }
        param.add("target_id", mUserId);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST+"v1/fans?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                ArrayList<FanFavItem> arrayList = null;
                try {
                    Gson gson = new Gson();
                    FanFavListResponse beanResponse = gson.fromJson(json, FanFavListResponse.class);
                    // Only an api_code of "200" touches the list. On refresh the old rows and
                    // their listeners are cleared inside this branch, so a failed refresh keeps
                    // the old rows.
                    if (beanResponse.getApi_code().equals("200")) {
                        arrayList = beanResponse.data;
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        if (arrayList != null && arrayList.size() != 0) {
                            mUsers.addAll(arrayList);
                        }


                    }
                } catch (Exception e) {
                }
                // Footer loading stays on only while the list holds whole pages: 30 rows enable
                // it, 22 mean a short last page, and 0 leaves nothing to extend.
                if (mUsers.size() % pageNum != 0 || mUsers.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                // The redraw goes through EventBus so that onListDataChange runs on the main
                // thread.
                EventBus.getDefault().post(fanListData);
            }

            @Override
            public void onException(Throwable e) {
                // A failed request keeps the list and applies the same footer rule, and it still
                // posts so the pull and progress indicators stop.
                if (mUsers.size() % pageNum != 0 || mUsers.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(fanListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(FanListData listData) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Adds a null placeholder so the adapter has one row to draw the empty state. A
        // placeholder from an earlier redraw is dropped first.
        mUsers.remove(null);
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        // Redraws every row, since the row type and layout may have flipped together with
        // haveListData.
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the listener cached for key, or creates one for item on first use. A later bind with
     * the same id reuses the first User object until a refresh clears the cache.
     */
    private ItemClickListener addItemListener(String key, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(key);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mUserInfoListeners.put(key, itemClickListener);
        }
        return itemClickListener;
    }

    /**
     * 清除掉所有的监听器
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Handles both the follow button and the row click for one User, acting on that User's current
     * is_follow.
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
                    // The follow requests update this same User's is_follow on success, so the
                    // next tap sends the opposite request.
                    if ("1".equals(mItem.is_follow)) {
                        unfollowUser(mItem);
                    } else {
                        followUser(mItem);
                    }
                    break;
                // The row opens the profile only when the clicked view's id is userRL.
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.id);
                    break;
            }

        }
    }
    /**
     * Rejects following oneself with a toast. Otherwise it sends the follow request and, on "200",
     * updates the row, the app's follow count and every subscriber.
     */
    private void followUser(User item) {
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST+"v1/follow/" + item.id + "?", null, new HttpListener() {

            @Override
            public void onHttpSuccess(String json) {
                String code;
                try {
                    Gson gson = new Gson();
                    ResponseResult beanResponse = gson.fromJson(json, ResponseResult.class);
                    code = beanResponse.getApi_code();
                    if (code.equals("200")) {
                        // The User is changed in place before the events go out, so the redraw
                        // already shows the followed state.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(fanListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // The follow count becomes the value from getFavNumInt() plus one, stored
                        // as a string (4 gives "5"); the updated UserInfo is then posted to its
                        // subscribers.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(beanResponse.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed, or that has no api_code, ends here with a
                    // parse-error toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }

            public void onException(Throwable t) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
    /**
     * Mirrors followUser but has no self check: on "200" it sets is_follow to "0" and lowers the
     * follow count by one, so 5 gives "4".
     */
    private void unfollowUser(User item) {
        HttpUtils.getInstance().get(NetConfig.HOST+"v1/unfollow/" + item.id + "?", null, new HttpListener() {

            @Override
            public void onHttpSuccess(String json) {
                String code;
                try {
                    Gson gson = new Gson();
                    ResponseResult beanResponse = gson.fromJson(json, ResponseResult.class);
                    code = beanResponse.getApi_code();
                    if (code.equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(fanListData);
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(beanResponse.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }

            public void onException(Throwable t) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
    /**
     * Runs on the main thread, like the other changes to mUsers. The null placeholder row would
     * make getUser fail here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        for (FanFavItem item : mUsers) {
            User user = item.getUser();
            // Every row whose user id matches is updated, not only the first one.
            if (user.id.equals(event.userid)) {
                user.is_follow = event.isfollow;
            }
        }
        // Posting FanListData redraws this list and any other registered instance.
        EventBus.getDefault().post(fanListData);
    }

}
