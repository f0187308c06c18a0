/*
 * Shows a paged list of users fetched from the "v1/my/shows" endpoint for the logged-in user, with
 * pull-up loading of further pages and a full-size empty view when nothing is loaded. getUserList
 * sends pageNo and pageNum, and both of its callbacks decide whether footer pulling stays enabled
 * and then post userListData on EventBus. Every request therefore ends in onListDataChange on the
 * main thread, which stops the pull animations, hides progress and redraws the adapter. mUsers is
 * shared by the callbacks and the adapter, and currentMode decides whether a successful response
 * replaces it or appends to it.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.xingtan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.record.TuiGuangUser;
import com.bratetix.commonapp.pojo.record.TuiGuangUserListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XingTanUserListFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_users;

    /**
     * pageNo is the zero-based page index sent as "page". pageNum is the page size sent as "num"
     * and is also the divisor used to judge whether another page exists.
     */
    private int pageNo = 0;
    private int pageNum = 15;

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Only the success callback reads this: MODE_LOADMORE appends to mUsers, and any other value
     * clears the list first.
     */
    private int currentMode = MODE_REFRESH;

    /**
     * One instance is reused for every post. Its contents are never read; only its type routes the
     * event to onListDataChange.
     */
    private XingTanUserListData userListData = new XingTanUserListData();

    private ArrayList<TuiGuangUser> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * When false, the adapter renders the single empty-data placeholder instead of user rows. It
     * is set only in onListDataChange.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friendlist);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. Without it, the posted userListData would reach
        // no subscriber, and progress and pull states would never be reset.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        pullView.setDelayDist(150);
        // initList must run before getUserList because the request callbacks read mUsers and the
        // adapter.
        initList();
        showProgress();
        getUserList();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(@Nullable Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // With header pulling off, the refresh path in onHeading is not reachable by pulling down.
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(@Nullable Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh restarts at page 0 in replace mode.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index comes from the rows already loaded, using integer division.
                // For example, 30 users / 15 = 2, which is the third page.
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

    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("userid", App.getApp().getUserInfo().userid);

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/my/shows?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // Footer pulling stays on only when the list is non-empty and an exact multiple of
                // pageNum, meaning the last page came back full. Counts of 15 or 30 enable it; 0
                // or 22 disable it.
                if (mUsers.size() % (pageNum) == 0 && (mUsers.size() != 0)) { //还有数据
                    pullView.setCanPullFoot(true);
                } else { //没有加载更多的数据
                    pullView.setCanPullFoot(false);
                }
                // The event is posted on failure too, so onListDataChange still ends the spinners.
                EventBus.getDefault().post(userListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                // Any parse exception, or a null response or code, is swallowed, so the footer
                // check and the event post below still run. A non-200 code leaves the list as it
                // was.
                try {
                    Gson gson = new Gson();
                    TuiGuangUserListResponse response = gson.fromJson(result, TuiGuangUserListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<TuiGuangUser> users = response.data;
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            // Cached listeners are dropped together with the rows they were bound
                            // to.
                            clearItemListener();
                        }
                        // Null or empty data adds nothing. After a refresh this leaves the list
                        // empty, which triggers the empty state.
                        if (users != null && users.size() != 0) {
                            mUsers.addAll(users);
                        }
                    }
                } catch (Exception e) {

                }

                if (mUsers.size() % (pageNum) == 0 && (mUsers.size() != 0)) { //还有数据
                    pullView.setCanPullFoot(true);
                } else { //没有加载更多的数据
                    pullView.setCanPullFoot(false);
                }

                EventBus.getDefault().post(userListData);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(XingTanUserListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list gets one null entry, so the adapter has exactly one row to host the empty
        // layout. haveListData then switches every row to that layout.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            mUsers.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Listeners are keyed by user id, so rebinding the same user reuses one listener instead of
     * allocating a new one per bind.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * The map is created lazily. If an id is already present, the stored listener and its original
     * item are returned, so duplicate ids share the first item until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String id, TuiGuangUser item) {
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
     * Opens the user info screen for the userid of the item captured when the listener was
     * created.
     */
    private class ItemClickListener implements View.OnClickListener {
        private TuiGuangUser mItem;

        public ItemClickListener(TuiGuangUser item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            UserInfoActivity.startFrom(getContext(), mItem.userid);
        }
    }

    private class UserAdapter extends BaseAdapter<Holder, TuiGuangUser> {

        public UserAdapter(Context context, ArrayList<TuiGuangUser> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // One type applies to every position and is switched globally by the flag. Type 1
            // differs from type 0, so user-row holders are not reused for the placeholder.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from the same flag as getItemViewType, so viewType and the
            // inflated layout always agree.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_user, parent, false);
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
                TuiGuangUser item = getItem(position);
                // This guard skips the null placeholder entry.
                if (item != null) {
                    holder.tv_nick.setText(item.nickname);
                    holder.tv_long.setText(item.kaibo_time);
                    holder.tv_num.setText(item.qixia_shows);
                    holder.tv_time.setText(item.regtime);
                    holder.tv_usernumber.setText(item.usernumber);

                    holder.itemView.setOnClickListener(addItemListener(item.userid, item));
                }
            } else {
                // The placeholder is stretched to the RecyclerView's current size so it fills the
                // list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();

            }

        }
    }

    /**
     * Looks up the five text views of a user row once, when the holder is created.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public TextView tv_nick;
        public TextView tv_long;
        public TextView tv_usernumber;
        public TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            tv_long = itemView.findViewById(R.id.tv_long);
            tv_usernumber = itemView.findViewById(R.id.tv_usernumber);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
