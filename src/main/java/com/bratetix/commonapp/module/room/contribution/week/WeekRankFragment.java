/*
 * Shows one user's weekly contribution ranking in a pull-to-refresh list and lets the viewer
 * follow or unfollow the ranked users. On first visibility, and on each header pull, getUserList
 * fetches up to 100 entries. The reply is copied into mUsers on the main thread, and then the
 * shared WeekListData instance is posted on EventBus. Its MAIN subscriber, onListDataChange, ends
 * the pull and progress indicators, chooses between ranked rows and a single empty view, and
 * redraws. Follow changes travel the same way: a successful request edits the User, posts a
 * FollowEvent that onFollowChanged applies to every matching row, and posts the list event.
 */
package com.bratetix.commonapp.module.room.contribution.week;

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

public class WeekRankFragment extends BaseFragment {

    /**
     * Unit label taken from the app config's point_name and shown next to every row's total.
     */
    private String pointName;
    private PullLayout pullView;
    private MyRecyclerView rv_users;

    private UserAdapter mUserAdapter;
    /**
     * Rows of the ranking, changed in place on the main thread; after an empty load it holds a
     * single null entry that stands for the empty view.
     */
    private ArrayList<RankItem> mUsers;
    /**
     * Click listeners cached per user id so that rebinding a row reuses its listener; emptied when
     * a new list is applied and in onDestroy, so a fresh load gets listeners bound to the new User
     * objects.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * One event object reused for every redraw request; it carries nothing, and the subscriber
     * reads mUsers directly.
     */
    private WeekListData weekListData = new WeekListData();
    /**
     * Read by the adapter for view type, inflation and binding; true while mUsers starts with a
     * real item, false while the empty view is shown.
     */
    private boolean haveListData = true;
    private String typesend;
    /**
     * User whose ranking is shown; when it is null or empty, the logged-in user's id is sent
     * instead.
     */
    private String mUserId;

    public WeekRankFragment(String userId) {
        this.mUserId = userId;
    }

    /**
     * The no-arg form leaves mUserId null, which makes getUserList ask for the logged-in user's
     * ranking.
     */
    public WeekRankFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes both onListDataChange and onFollowChanged; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both labels are read once here and reused by showConsumer for every row.
        pointName = App.getApp().getAppConfig().point_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150f);
        // Only one page is ever fetched, so pulling the footer is turned off.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The adapter is set up and the first request is sent only once the fragment is both
        // created and visible.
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
                // A header pull reloads the whole list; onListDataChange later calls headFinish to
                // end the pull animation.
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
        // Without unregistering, EventBus would keep delivering list and follow events to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * initList runs first so that mUsers and the adapter exist before any reply or list event
     * arrives.
     */
    private void initData() {
        initList();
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
     * Each call reloads the whole list. The reply replaces mUsers only when api_code is "200", and
     * every outcome, failure included, ends by posting weekListData so the pull and progress
     * indicators are closed.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (TextUtils.isEmpty(mUserId)) {
            param.add("id", App.getApp().getUserInfo().userid);
        } else {
            param.add("id", mUserId);
        }
        param.add("type", "week");
        // Asks for the first page of at most 100 entries; no later page is requested.
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/person?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Posted from the network callback; the MAIN thread mode moves delivery to the
                // main thread, and mUsers keeps its previous content.
                EventBus.getDefault().post(weekListData);
            }

            @Override
            public void onHttpSuccess(String value) {
                // If the body is not valid JSON, parsed stays null; the null response then throws
                // inside run, is caught there, and leaves mUsers as it was.
                RankListResponse parsed = null;
                try {
                    parsed = new Gson().fromJson(value, RankListResponse.class);
                } catch (Exception e) {
                }
                final RankListResponse response = parsed;
                // The reply is applied on the main thread, where the adapter reads mUsers.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.getApi_code().equals("200")) {
                                ArrayList<RankItem> list = response.data;
                                // Clearing also drops a null placeholder left by an earlier empty
                                // load.
                                mUsers.clear();
                                // Cached listeners hold User objects from the old list, so they
                                // are dropped along with it.
                                clearItemListener();
                                // A null or empty data array leaves mUsers empty, which
                                // onListDataChange turns into the empty view.
                                if (list != null && list.size() != 0) {
                                    mUsers.addAll(list);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Posted outside the try so the indicators are closed even when the reply
                        // could not be applied.
                        EventBus.getDefault().post(weekListData);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(WeekListData listData) {
        // Both calls run for every list event, including events from follow changes when no pull
        // is in progress.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // EventBus delivers each WeekListData to every registered instance of this fragment, so an
        // instance not yet shown can receive another instance's event while mUsers is still null.
        if (mUsers == null) {
            return;
        }
        // Example: an empty load gives size 0, so a null is added and haveListData becomes false;
        // a later failed refresh finds that null at index 0 and keeps the empty view without
        // adding a second one.
        if (mUsers.size() == 0 || mUsers.get(0) == null) {
            haveListData = false;
            // placeholder item so the adapter shows the empty view
            if (mUsers.size() == 0) {
                mUsers.add(null);
            }
        } else {
            haveListData = true;
        }
        // Rebinds every row, so a change of haveListData switches all rows to the other layout at
        // once.
        mUserAdapter.notifyDataSetChanged();
    }


    /**
     * Views of one ranking row; the empty-data layout is wrapped in a Holder too, where
     * findViewById yields null for ids that layout lacks, and binding then touches only itemView.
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

        public Holder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatarView);
            infoView = view.findViewById(R.id.infoView);
            iv_status = view.findViewById(R.id.iv_status);
            tv_sumary = view.findViewById(R.id.tv_sumary);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_type = view.findViewById(R.id.tv_type);
            tv_num = view.findViewById(R.id.tv_num);
            tv_unit = view.findViewById(R.id.tv_unit);
        }
    }

    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        /**
         * Every row gets the same type from the fragment-wide flag, so flipping haveListData keeps
         * RecyclerView from reusing a ranked row as the empty view or the other way round.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * Reads the flag rather than viewType; the two agree because getItemViewType returns 1
         * exactly when haveListData is false.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem item = getItem(position);
                // Guards against the null placeholder being bound while the flag still says there
                // is data.
                if (item == null) {
                    return;
                }
                showConsumer(holder, position, item);
            } else {
                // Stretches the single placeholder row to the RecyclerView's current size so the
                // empty view fills the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * position doubles as the rank because the rows keep the order of the reply's data array.
     */
    private void showCommon(Holder holder, int position, User consumer) {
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
            // Hiding is needed because a recycled holder would otherwise keep its medal, for
            // example position 5 reusing the holder of position 0.
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(consumer.id, consumer.update_avatar_time));
        holder.avatarView.setVipTime(consumer.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setNick(consumer.nickname);
        holder.infoView.setGender(consumer.gender);
        holder.infoView.setLevel(consumer.rank_id);
        if ("1".equals(consumer.is_follow)) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_on));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.follow_no));
        }
        // One listener instance serves both the follow icon and the whole row; its onClick tells
        // them apart by view id.
        holder.iv_status.setOnClickListener(addItemListener(consumer.id, consumer));
        holder.itemView.setOnClickListener(addItemListener(consumer.id, consumer));
    }

    private void showConsumer(Holder holder, int position, RankItem item) {
        showCommon(holder, position, item.consumer);
        holder.tv_type.setText(typesend);
        holder.tv_unit.setText(pointName);
        // The total is shown exactly as given in the reply, with no formatting.
        holder.tv_num.setText(item.total);
    }

    /**
     * Returns the cached listener for id and creates one on first use; for a duplicate id, the
     * User from the first bind is kept until the cache is cleared.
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

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // A row click opens the profile only if the row view's id is userRL; any other id does
            // nothing.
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

    private void followUser(User user) {
        // Following oneself is refused locally with a toast, and no request is sent; unfollowUser
        // has no such check.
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
            public void onHttpSuccess(String value) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(value, ResponseResult.class);
                    // An unparsable body throws here, and the catch shows the JSON-error toast.
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        // This fragment receives the FollowEvent too, so onFollowChanged updates
                        // every row that carries the same user id.
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(weekListData);
                        UserInfo info = App.getApp().getUserInfo();
                        // The own account's follow count is stored as a string and raised by one
                        // from getFavNumInt, e.g. 5 becomes "6"; the updated user info is then
                        // posted for other subscribers.
                        info.follow_num = String.valueOf(info.getFavNumInt() + 1);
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
     * Mirrors followUser, setting is_follow to "0" and lowering the count by one, e.g. 6 becomes
     * "5".
     */
    private void unfollowUser(User user) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String value) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(value, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(weekListData);
                        UserInfo info = App.getApp().getUserInfo();
                        info.follow_num = String.valueOf(info.getFavNumInt() - 1);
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
     * Runs on the main thread, where mUsers is reloaded, and only edits the model; the redraw is
     * handed to the MAIN subscriber by posting the list event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        if (mUsers == null) {
            return;
        }
        for (RankItem item : mUsers) {
            // The null placeholder entry and a null consumer are both skipped.
            User user = item == null ? null : item.consumer;
            if (user == null) {
                continue;
            }
            // Every row whose consumer has this id is updated, so repeated entries for one user
            // stay in step.
            if (user.id.equals(event.userid)) {
                user.is_follow = event.isfollow;
            }
        }
        // Posted whether or not any row matched, so the list is redrawn after every follow event.
        EventBus.getDefault().post(weekListData);
    }

}
