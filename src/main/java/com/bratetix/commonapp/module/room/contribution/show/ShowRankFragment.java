/*
 * Shows a ranked list of users: the list is fetched for a given user id, or for the logged-in user
 * when none is given, and pull-to-refresh reloads it. getUserList fills mUsers in its HTTP
 * callback, then posts the shared showListData on EventBus. onListDataChange handles that post on
 * the main thread: it ends the pull and progress indicators, switches between ranked rows and a
 * single empty-view row, and notifies the adapter. Following or unfollowing from a row calls the
 * server, updates that row's user, and posts a FollowEvent. onFollowChanged applies that event to
 * every matching row and posts showListData again. Row click listeners are cached per user id and
 * dropped on each reload and on destroy.
 */
package com.bratetix.commonapp.module.room.contribution.show;

import android.content.Context;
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

public class ShowRankFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_users;

    /**
     * Rows shared with the adapter; null until the fragment is first visible, and holds a single
     * null placeholder when there is nothing to show.
     */
    private ArrayList<RankItem> mUsers;

    /**
     * Unit label from the app config, shown after each row's total.
     */
    private String pointName;

    private UserAdapter mUserAdapter;
    /**
     * Whose ranking to load; null or empty falls back to the logged-in user's id.
     */
    private String mUserId;
    private String typesend;

    /**
     * One instance is reused for every refresh signal; subscribers never read its content.
     */
    private ShowListData showListData = new ShowListData();

    /**
     * Chooses, for all rows at once, between ranked rows (view type 0) and a full-size empty view
     * (view type 1); starts true.
     */
    private boolean haveListData = true;

    public ShowRankFragment(String mUserId) {
        this.mUserId = mUserId;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so both subscriber methods stay live for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        pullView.setDelayDist(150);
        // Only the header pull does anything; onFooting is empty.
        pullView.setCanPullFoot(false);

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // List setup and the first request happen here rather than in afterOnCreate, so until then
        // mUsers is null and both subscribers return early.
        initData();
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
    }

    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        initList();
        // The spinner is dismissed in onListDataChange, which runs after success, failure and
        // parse errors alike.
        showProgress();
        getUserList();
    }

    private void initList() {
        // From here on, mUsers is changed in place and the adapter is notified afterwards; the
        // list object is never replaced.
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);

    }

    /**
     * Requests the first page with up to 100 entries; there is no paging, so a pull always reloads
     * the whole list.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (TextUtils.isEmpty(mUserId)) {
            param.add("id",App.getApp().getUserInfo().userid);
        } else {
            param.add("id",mUserId);
        }
        param.add("type","bengchang");
        param.add("page","0");
        param.add("num","100");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/person?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failed request keeps the old rows but still signals a refresh, so the pull
                // header and spinner close.
                EventBus.getDefault().post(showListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    RankListResponse responseResult = gson.fromJson(result, RankListResponse.class);
                    // Only api code "200" replaces the rows; other codes and parse exceptions
                    // leave the old rows in place.
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<RankItem> rankItems = responseResult.data;
                        mUsers.clear();
                        // Cached listeners hold the old User objects, so they are dropped with the
                        // rows; otherwise a reloaded user with the same id would get a listener
                        // bound to its stale follow state.
                        clearItemListener();
                        if (rankItems != null && rankItems.size() != 0) {
                            mUsers.addAll(rankItems);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted outside the try so every response, parsed or not, ends the refresh.
                EventBus.getDefault().post(showListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ShowListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mUsers == null) {
            return;
        }
        // An empty list, or one that already starts with the null placeholder, means empty mode.
        // Example: zero results → a null is added → size 1, and the adapter draws one empty-view
        // row. A later signal sees the null at index 0 and does not add a second one.
        if (mUsers.size() == 0 || mUsers.get(0) == null) {
            haveListData = false;
            // placeholder row that shows the empty view
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * p is the adapter position, so positions 0, 1 and 2 get the first-, second- and third-place
     * icons and every later row hides the icon.
     */
    private void showCommon(Holder holder, int p, User item) {

        if (p == 0) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_one));
        } else if (p == 1) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_two));
        } else if (p == 2) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageBitmap(ResBitmapCache.get(R.drawable.list_three));
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.id, item.update_avatar_time));
        holder.avatarView.setVipTime(item.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(item.nickname);
        holder.infoView.setGender(item.gender);
        holder.infoView.setLevel(item.rank_id);
        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // not-followed icon.
        if ("1".equals(item.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // Both views share one listener, which tells them apart by view id.
        holder.iv_status.setOnClickListener(addItemListener(item.id, item));
        holder.itemView.setOnClickListener(addItemListener(item.id, item));
    }


    /**
     * Rows show the consumer user, the fixed type label, the server-supplied total as text, and
     * the point unit.
     */
    private void showConsumer(Holder holder, int p, RankItem item) {
        showCommon(holder, p, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(item.total);
    }

    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns one listener per user id for as long as the map lives. Example: binding user "42"
     * twice returns the same instance, still holding the User from the first binding, until
     * clearItemListener runs.
     */
    private ItemClickListener addItemListener(String id, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mUserInfoListeners.put(id, itemClickListener);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * One holder type serves both layouts; its fields are only used while haveListData is true.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public AutofitTextView tv_sumary;
        public ImageView iv_status;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }

    private class UserAdapter extends BaseAdapter<Holder,RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> data) {
            super(context, data);
        }

        /**
         * The type flips for every row together. When the flag changes, the new type makes
         * RecyclerView inflate fresh views instead of reusing rows from the other layout.
         */
        @Override
        public int getItemViewType(int p) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // This checks the fragment flag, not viewType; the two agree because getItemViewType
            // reads the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // Skips binding if the item at this position is null.
                if (item != null) {
                    showConsumer(holder, position, item);
                }
            } else {
                // Stretches the empty view to the list's current size, so it fills the visible
                // area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            // A click on the row itself opens the profile only when the row view's id is userRL;
            // clicks from views with any other id do nothing.
            int id = v.getId();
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

    private void followUser(User mItem) {
        // Following yourself is refused locally with a toast, and no request is sent.
        if (mItem.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + mItem.id + "?", null, new HttpListener() {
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
                        // The row's user is updated first, so the FollowEvent and the redraw both
                        // show the new state.
                        mItem.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(mItem.id, mItem.is_follow));
                        EventBus.getDefault().post(showListData);
                        //关注成功，更新用户关注数
                        UserInfo u = App.getApp().getUserInfo();
                        // The logged-in user's follow_num is set to getFavNumInt() + 1 as a
                        // string, and that user object is posted for other subscribers.
                        u.follow_num = String.valueOf(u.getFavNumInt() + 1);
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

    private void unfollowUser(User mItem) {
        // Unlike followUser, there is no self check before the request.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + mItem.id + "?", null, new HttpListener() {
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
                        mItem.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(mItem.id, mItem.is_follow));
                        EventBus.getDefault().post(showListData);
                        //取消关注，更新用户关注数
                        UserInfo u = App.getApp().getUserInfo();
                        // Mirrors the follow path, storing getFavNumInt() - 1 as a string.
                        u.follow_num = String.valueOf(u.getFavNumInt() - 1);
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
     * Runs off the main thread and receives FollowEvents from this fragment and from any other
     * poster. Every row whose consumer id matches takes the new state; the null placeholder and
     * rows without a consumer are skipped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        if (mUsers == null) {
            return;
        }
        for (RankItem user : mUsers) {
            if (user != null && user.consumer != null && user.consumer.id.equals(event.userid)) {
                user.consumer.is_follow = event.isfollow;

            }
        }
        // Redrawing is left to the main-thread handler, since this method does not run on the main
        // thread.
        EventBus.getDefault().post(showListData);
    }
}
