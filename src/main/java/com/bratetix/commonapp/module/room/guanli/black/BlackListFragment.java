/*
 * Shows the banned and kicked users of one live room in a single list and lets the user lift
 * either state. getUserList fetches both sets in one request and flattens them into UserItem rows
 * tagged BAN or KICK, bans first. It then posts the empty BlackListData marker, and
 * onListDataChange, on the main thread, ends loading, adds a null placeholder when nothing is
 * left, and redraws. Lifting a ban is handed to the host through Listener. Lifting a kick sends
 * its own request and removes the row only when the server answers with code 200.
 */
package com.bratetix.commonapp.module.room.guanli.black;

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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.blacklist.BlackListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListFragment extends BaseFragment {

    /**
     * Type tags stored in UserItem.type. They pick the status label and decide how removeBlack
     * lifts the entry.
     */
    public static final int BAN = 0;
    public static final int KICK = 1;

    private MyRecyclerView rv_users;
    private PullLayout pullView;
    private UserAdapter mUserAdapter;
    /**
     * Flattened bans and kicks shared with the adapter. A single null entry stands for the empty
     * placeholder.
     */
    private ArrayList<UserItem> mUsers;
    /**
     * Listeners keyed by user id plus type. The map is created lazily and emptied on each
     * successful load and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private String defaultSumary;
    private Listener listener;
    /**
     * Fieldless marker posted after each load and after a successful unkick. The subscriber reacts
     * only to its type, so one instance is reused.
     */
    private BlackListData userListData = new BlackListData();
    /**
     * Set by onListDataChange and read by the adapter for every position, so the rows are either
     * all real items or the single placeholder.
     */
    private boolean haveListData = true;
    private ImageView iv_back;

    private String mRoomNumber;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ban_kick_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Room number used in both request URLs. A missing key yields null, and string
        // concatenation then puts the text "null" into the URL.
        mRoomNumber = bundle.getString("roomnumber");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets onListDataChange receive the marker posted after loads and unkicks.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setCanPullFoot(false);// 不加载更多
        // Fallback text for users whose summary is empty.
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        initList();
        // The progress is dismissed in onListDataChange, which runs whether the request succeeds
        // or fails.
        showProgress();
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
        // Pulling the header reloads both lists from scratch. The footer is disabled above, so
        // there is no paging.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                getUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the back button is handled here, and it does nothing without a listener.
        if (id == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, which hold their UserItem rows, before unregistering from
        // EventBus.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        // Creates the empty backing list and its adapter. This must run before any request
        // callback touches mUsers.
        mUsers = new ArrayList<UserItem>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }


    private void getUserList() {
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        mRequestParam.add("page", 0 + "");
        mRequestParam.add("num", "1000");
        // Asks for page 0 with num 1000 of the room's ban and kick lists. Every callback path ends
        // by posting userListData.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/" + mRoomNumber + "/ban/kick/list" + "?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the rows stay as they were. The marker is still posted so
                // the progress and the pull header close.
                EventBus.getDefault().post(userListData);
            }

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    BlackListResponse result = new Gson().fromJson(arg0, BlackListResponse.class);

                    // Only api_code "200" rebuilds the list. A parse error or a missing code
                    // throws inside the try and is ignored.
                    if (result.getApi_code().equals("200")) {
                        ArrayList<User> banList = result.bans;
                        ArrayList<User> kickList = result.kicks;
                        // Clearing also removes any leftover null placeholder. Cached listeners
                        // are dropped because they point at the old items.
                        mUsers.clear();
                        clearItemListener();
                        // Bans are appended before kicks. For example, two bans and one kick give
                        // rows BAN, BAN, KICK, and a user in both lists gets two rows.
                        if (banList != null && banList.size() != 0) {

                            for (User u : banList) {
                                UserItem item = new UserItem();
                                item.user = u;
                                item.type = BAN;
                                mUsers.add(item);
                            }

                        }
                        if (kickList != null && kickList.size() != 0) {
                            for (User u : kickList) {
                                UserItem item = new UserItem();
                                item.user = u;
                                item.type = KICK;
                                mUsers.add(item);
                            }
                        }
                    }

                } catch (Exception e) {
                }
                // Posted outside the try so loading always finishes, even for an unparsable
                // response.
                EventBus.getDefault().post(userListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(BlackListData data) {

        // Runs on the main thread after each load and after a successful unkick. Both pull states
        // are finished even though only the header can be pulled.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty result gets one null item so the adapter has exactly one position for the empty
        // layout. For example, zero bans and zero kicks give a size of 1 and haveListData false.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Listeners are cached by user id and type. If the same id shows up as both banned and kicked,
     * each row gets its own listener, which acts on that row's item.
     */
    private class ItemClickListener implements View.OnClickListener {

        private UserItem mItem;
        private User mUser;

        public ItemClickListener(UserItem item) {
            mItem = item;
            mUser = item.user;
        }

        /**
         * Only a click on the tv_status view lifts the entry, and clicks from views with any other
         * id are ignored.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_status) {
                removeBlack(mItem);
            }
        }
    }

    private ItemClickListener addItemListener(final String userid, final UserItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<String, ItemClickListener>();
        }
        // For example, user id u7 gets key "u7_0" as banned and "u7_1" as kicked.
        String key = userid + "_" + item.type;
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


    private class Holder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_status;
        public AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Adapter whose rows follow haveListData: view type 0 shows the ban/kick row layout and type 1
     * shows the empty-data layout.
     */
    private class UserAdapter extends BaseAdapter<Holder, UserItem> {

        public UserAdapter(Context context, ArrayList<UserItem> mLinkedList) {
            super(context, mLinkedList);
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
            // Picks the layout from haveListData rather than from viewType. Both follow the same
            // flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_ban_kick_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            if (haveListData) {
                UserItem item = getItem(position);
                // Skips a null placeholder that may still be in the list while haveListData is
                // true.
                if (item == null) {
                    return;
                }
                User user = item.user;
                vh.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                vh.avatarView.setVipTime(user.vip_util);
                vh.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                vh.infoView.setNick(user.nickname);
                vh.infoView.setGender(user.gender);
                vh.infoView.setLevel(user.rank_id);
                if (TextUtils.isEmpty(user.summary)) {
                    vh.tv_sumary.setText(defaultSumary);
                } else {
                    vh.tv_sumary.setText(user.summary);
                }
                // Any type other than BAN is labelled as a kick.
                if (item.type == BAN) {
                    vh.tv_status.setText(getResources().getString(R.string.GuanLi_txt_6));
                } else {
                    vh.tv_status.setText(getResources().getString(R.string.GuanLi_txt_12));
                }
                // Only the status text gets the listener, so tapping the rest of the row does
                // nothing.
                vh.tv_status.setOnClickListener(addItemListener(user.id, item));
            } else {
                // Stretches the placeholder to the RecyclerView's current size so the empty-data
                // layout fills the list area.
                vh.itemView.getLayoutParams().height = rv_users.getHeight();
                vh.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * One row of the list: a user plus its BAN or KICK tag. The same User can appear in two items
     * with different tags.
     */
    private class UserItem implements Serializable {
        public User user;
        public int type;//0,禁言，1，踢人

    }

    private void removeBlack(final UserItem item) {
        // The host lifts a ban, and the row is removed only when a listener is set, so without one
        // the tap has no effect. Removing the last row this way leaves the list empty, without a
        // placeholder, until the next load.
        if (item.type == BAN) {
            if (listener != null) {
                listener.onRemoveBan(item.user.id);
                mUsers.remove(item);
                mUserAdapter.notifyDataSetChanged();
            }
        } else if (item.type == KICK) {
            // A kick is lifted by a direct request built from the room number and the user id,
            // with no query parameters.
            HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/unkickout/" + mRoomNumber + "/" + item.user.id + "?", null, new HttpListener() {
                @Override
                public void onException(Throwable e) {
                    // On a network failure the row stays and a toast reports the error.
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }

                @Override
                public void onHttpSuccess(String arg0) {
                    try {
                        ResponseResult result = new Gson().fromJson(arg0, ResponseResult.class);
                        // On code 200 the row is removed and the marker is posted, so
                        // onListDataChange redraws and shows the placeholder if this was the last
                        // entry.
                        if (result.getApi_code().equals("200")) {
                            mUsers.remove(item);
                            EventBus.getDefault().post(userListData);
                        } else {
                            // Any other code keeps the row and shows a toast with the text that
                            // getApi_msg returns, given a local string as its argument.
                            showToastShort(result.getApi_msg(getResources().getString(R.string.BlackList_txt_1)));
                        }
                    } catch (Exception e) {
                        // An unparsable response keeps the row and shows a parse-error toast.
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                }
            });
        }

    }

    /**
     * Until this is called, the back button and ban removal have no effect.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks to the host screen: onClose comes from the back button, and onRemoveBan carries
     * the user id of a lifted ban.
     */
    public interface Listener {
        public void onClose();

        public void onRemoveBan(String uid);

    }

}
