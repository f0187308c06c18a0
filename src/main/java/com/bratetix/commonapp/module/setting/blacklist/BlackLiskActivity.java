/*
 * Shows the signed-in user's blacklist as a paged, pull-to-refresh list and lets each entry be
 * removed or opened as a profile. getUserList fetches a page and fills or extends mUsers,
 * depending on currentMode, skipping ids already held. Each network callback, success or failure,
 * posts the shared UserListData event, and onListDataChange ends the pull animations and redraws
 * on the main thread. When nothing is held, a single null entry is added and the adapter switches
 * to an empty-data layout. Removal calls the server, drops the entry locally and posts the same
 * event.
 */
package com.bratetix.commonapp.module.setting.blacklist;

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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.blacklist.BlackListItem;
import com.bratetix.commonapp.pojo.blacklist.BlackListResponse;
import com.bratetix.commonapp.pojo.login.User;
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
 * @ClassName BlackLiskActivity
 * @Description 黑名单
 */
public class BlackLiskActivity extends BaseActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_users;
    private PullLayout pullView;

    private UserAdapter mUserAdapter;
    private ArrayList<BlackListItem> mUsers;

    /**
     * Click listeners keyed by the target user's id, created lazily on first bind and reused on
     * later binds, so rebinding a row makes no new listener objects.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Shown in place of a user's summary when it is empty; loaded once in afterOnCreate.
     */
    private String defaultSumary;

    /**
     * Zero-based page index sent to the server; pageNum is the page size and also the step used to
     * decide whether another page may exist.
     */
    private int pageNo = 0;
    private int pageNum = 15;

    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;
    /**
     * MODE_REFRESH replaces the list with the response; MODE_LOADMORE appends to it.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * A single empty instance posted as a signal only; the subscriber reads the activity's own
     * fields, not this object.
     */
    private UserListData userListData = new UserListData();
    /**
     * False while the list holds only the empty-data placeholder; every row's view type and
     * binding follow this flag.
     */
    private boolean haveListData = true;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, BlackLiskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is already active when the base
        // class's setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        initList();
        showProgress();
        // The first request uses the field defaults, page 0 in refresh mode, so it replaces
        // whatever the list holds.
        getUserList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pulling the header starts again from page 0 in refresh mode; the success
                // callback then clears the list and the listener cache.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index comes from items already held, e.g. 30 items with page size 15
                // gives page 2. After a local removal the server's pages shift, so the page read
                // again holds entries already shown; those are skipped when appending.
                pageNo = mUsers.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops cached listeners, which hold list items, and stops event delivery before the
        // activity goes away.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        // The adapter is given mUsers itself, so every later change to that list is what it shows
        // after notifyDataSetChanged.
        mUserAdapter = new UserAdapter(this, mUsers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_users.setLayoutManager(layoutManager);
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * 获取黑名单好友
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/blacklist/list" + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Foot pulling is allowed only when the held count is a positive multiple of the
                // page size: 30 items with size 15 allows it, 22 or 0 does not, since a short page
                // means the end was reached.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(userListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    BlackListResponse json = new Gson().fromJson(result, BlackListResponse.class);
                    if (json.getApi_code().equals("200")) {
                        ArrayList<BlackListItem> data = json.data;
                        // In refresh mode the old rows and their listeners are dropped before the
                        // new page is added; in load-more mode they stay.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        // Each incoming item is added only if no held item has the same id, so
                        // entries repeated after a page shift appear once.
                        if (data != null && data.size() != 0) {
                            for (BlackListItem item : data) {
                                boolean held = false;
                                for (BlackListItem old : mUsers) {
                                    // The null check skips the empty-data placeholder, which may
                                    // still be in the list.
                                    if (old != null && old.id != null && old.id.equals(item.id)) {
                                        held = true;
                                        break;
                                    }
                                }
                                if (!held) {
                                    mUsers.add(item);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // Runs after a parse failure or a non-200 code too, so the foot state and the
                // redraw below always follow a response.
                if (mUsers.size() % pageNum == 0 && mUsers.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(userListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(UserListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            // The null entry becomes the single empty-data row; it stays in mUsers until a refresh
            // clears the list.
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the cached listener for uid, or creates and stores one for this item; a listener
     * made earlier for the same uid keeps its first item.
     */
    private ItemClickListener addItemListener(String uid, BlackListItem user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class UserAdapter extends BaseAdapter<Holder, BlackListItem> {

        public UserAdapter(Context c, ArrayList<BlackListItem> list) {
            super(c, list);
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
            // Chooses the layout from haveListData, not from viewType, which carries the same
            // value.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_blacklist, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            if (haveListData) {
                BlackListItem item = getItem(position);
                // The null placeholder is skipped here, although the normal branch only runs when
                // the list has real data.
                if (item != null) {
                    User user = item.target;
                    vh.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                    vh.avatarView.setVipTime(user.vip_util);
                    vh.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    vh.infoView.setNick(user.nickname);
                    vh.infoView.setGender(user.gender);
                    vh.infoView.setLevel(user.rank_id);
                    if (TextUtils.isEmpty(user.summary)) {
                        // An empty or null summary falls back to the default text loaded at start.
                        vh.tv_sumary.setText(defaultSumary);
                    } else {
                        vh.tv_sumary.setText(user.summary);
                    }

                    vh.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.black_delete));
                    // The status icon and the whole row share one listener, which tells them apart
                    // by the clicked view's id.
                    vh.iv_status.setOnClickListener(addItemListener(user.id, item));
                    vh.itemView.setOnClickListener(addItemListener(user.id, item));
                }
            } else {
                // Stretches the empty-data row to the list's current size so the placeholder fills
                // the visible area.
                vh.itemView.getLayoutParams().height = rv_users.getHeight();
                vh.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Looks up the row's child views once; in the empty-data layout these lookups may find nothing
     * and the fields are only used for real rows.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Holds the item for removal and its target user for opening the profile.
     */
    private class ItemClickListener implements View.OnClickListener {

        private BlackListItem mItem;
        private User mUser;

        public ItemClickListener(BlackListItem item) {
            this.mItem = item;
            this.mUser = item.target;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The icon removes the entry, a view with id userRL opens the user's profile, and any
            // other id does nothing.
            if (id == R.id.iv_status) {
                removeBlack(mItem);
            } else if (id == R.id.userRL) {
                UserInfoActivity.startFrom(BlackLiskActivity.this, mUser.id);
            }
        }
    }

    /**
     * 解除黑名单
     */
    private void removeBlack(BlackListItem user) {
        // The target user's id is placed in the request path; no query parameters are sent.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/blacklist/delete/" + user.target.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult json = new Gson().fromJson(result, ResponseResult.class);
                    if (json.getApi_code().equals("200")) {
                        // Removes the same instance held in mUsers; posting the event then
                        // redraws, adding the placeholder if the list became empty.
                        mUsers.remove(user);
                        EventBus.getDefault().post(userListData);
                    } else {
                        // Shows the server's message, with a local string passed as the
                        // alternative.
                        showToastShort(json.getApi_msg(getResources().getString(R.string.BlackList_txt_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

}
