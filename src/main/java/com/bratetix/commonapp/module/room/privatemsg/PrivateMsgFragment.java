/*
 * Shows two lists in one layout: friends fetched over HTTP, and message conversations read from
 * the local user database. afterOnCreate builds both adapters, then starts the friend request and
 * the database query. Each load ends by posting an empty marker object, FriendListData or
 * ConversationListData, on EventBus. The fragment receives these itself on the main thread and
 * refreshes the matching adapter. A NewXmppMessageEvent starts a new database query. Row clicks
 * and back or viNulSpace clicks go to an outside Listener set with setListener, and row click
 * listeners are cached by id in one map that both lists share.
 */
package com.bratetix.commonapp.module.room.privatemsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.bratetix.commonapp.application.base.PreferenceUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.user.FanFavItem;
import com.bratetix.commonapp.pojo.user.FanFavListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateMsgFragment extends BaseFragment {
    private View viNulSpace;
    private ImageView iv_back;
    private TextView tv_msg;
    private TextView tv_friend;
    private MyRecyclerView rv_friend;
    private MyRecyclerView rv_conversation;
    /**
     * Caches row click listeners by user id or remote id, and both lists share it. Each reload of
     * either list clears the whole map, so listeners are rebuilt as rows bind again.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private String defaultSumary;
    private FriendListData friendListData = new FriendListData();
    private ArrayList<FanFavItem> mUsers;
    private UserAdapter mUserAdapter;
    private MessageAdapter mAdapter;

    /**
     * Sets the friend list's view type. False means mUsers holds a single null placeholder, which
     * is drawn with the empty-data layout.
     */
    private boolean haveListData = true;
    /**
     * Created lazily by the first conversation query and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    private ConversationListData conversationListData = new ConversationListData();
    private int tColorOn;
    private int tColorNo;
    private ArrayList<Conversation> mConversations;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_privatemsg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the fragment receives its own
        // FriendListData and ConversationListData posts as well as NewXmppMessageEvent.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fallback text for friends whose summary is empty.
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);

        tColorOn = getResources().getColor(R.color.privatemsg_top_txt_on);
        tColorNo = getResources().getColor(R.color.privatemsg_top_txt_no);

        // initList must run before the loads, because their callbacks write into mUsers and
        // mConversations and notify the adapters that initList creates.
        initList();
        showFriend();
        getUserList();
        queryAllConversationFromDB();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        viNulSpace = findViewById(R.id.viNulSpace);
        iv_back = findViewById(R.id.iv_back);
        tv_msg = findViewById(R.id.tv_msg);
        tv_friend = findViewById(R.id.tv_friend);
        rv_conversation = findViewById(R.id.rv_conversation);
        rv_friend = findViewById(R.id.rv_friend);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_msg.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        viNulSpace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // The back icon and viNulSpace both ask the listener to close, and nothing happens
            // when no listener is set.
            case R.id.viNulSpace:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_msg:
                showMsg();
                break;
            case R.id.tv_friend:
                showFriend();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // shutdownNow also tries to interrupt a conversation query that is still running on the
        // pool.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Clears cached row listeners and stops event delivery before the base teardown runs.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showFriend() {
    }

    private void showMsg() {
    }


    /**
     * Both adapters wrap the list objects created here. Later loads change these same lists in
     * place and call notifyDataSetChanged, so the list fields must not be reassigned.
     */
    private void initList() {
        mUsers = new ArrayList<FanFavItem>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_friend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_friend.setAdapter(mUserAdapter);

        mConversations = new ArrayList<Conversation>();

        mAdapter = new MessageAdapter(getActivity(), mConversations);
        rv_conversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_conversation.setAdapter(mAdapter);
    }

    private void getUserList() {
        HttpUtilsImp.RequestParam request = new HttpUtilsImp.RequestParam();
        // Requests page 0 with up to 1000 friends for the logged-in user.
        request.add("user_id", App.getApp().getUserInfo().userid);
        request.add("page", "0");
        request.add("num", "1000");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/friends?", request, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                // The marker is posted on failure too, so the list still refreshes from the
                // current mUsers. On a first load mUsers is empty, which leads to the empty-data
                // row.
                EventBus.getDefault().post(friendListData);
            }

            @Override
            public void onHttpSuccess(String string) {
                try {
                    Gson gson = new Gson();
                    FanFavListResponse response = gson.fromJson(string, FanFavListResponse.class);
                    // Only an api_code of "200" replaces the list. Any other code, or an exception
                    // caught below, leaves mUsers as it was.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<FanFavItem> mData = response.data;
                        mUsers.clear();
                        // Cleared together with the list so listeners are made again as the new
                        // rows bind.
                        clearItemListener();
                        if (mData != null && mData.size() != 0) {
                            mUsers.addAll(mData);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted after both success and a caught parse failure. onListDataChange then
                // refreshes the adapter on the main thread.
                EventBus.getDefault().post(friendListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(FriendListData keyListData) {
        // Example: a "200" reply with an empty data array leaves mUsers empty. haveListData
        // becomes false and one null item is added, so the adapter has exactly one row, drawn as
        // the empty view.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            // a single null item makes the adapter show the empty-data view
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }


    /**
     * Runs the DAO work on a pooled thread. The first findSelfAll call only logs the count, and
     * the second supplies the list that is used. When the second query returns null or nothing,
     * the shown conversations stay unchanged, but ConversationListData is still posted.
     */
    private void queryAllConversationFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                ConversationDao dao = App.getApp().getUserDB().getConversationDao();
                try {
                    int size = dao.findSelfAll(App.getApp().getUserInfo().openfire_user).size();
                    Log.e("kkkkkkkkkkkkk", "userDb: " + size);
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkk", "userDb: " + e.getMessage());
                }
                ArrayList<Conversation> conversations1 = (ArrayList<Conversation>) dao.findSelfAll(App.getApp().getUserInfo().openfire_user);
                if (conversations1 == null || conversations1.size() == 0) {
                } else {
                    // The new list is built on the pool thread and swapped into the adapter's list
                    // on the main thread.
                    ArrayList<Conversation> conversations2 = new ArrayList<>();
                    if (conversations1 != null) {
                        for (int i = 0; i < conversations1.size(); i++) {
                            // group conversations whose group is no longer known are deleted
                            if (conversations1.get(i).remoteid.contains("@") && App.getApp().getGroupManagers(conversations1.get(i).remoteid.replace("@", "")) == null) {
                                dao.delete(conversations1.get(i));
                            } else {
                                conversations2.add(conversations1.get(i));
                            }
                        }
                    }
                    // A final reference so the anonymous Runnable can capture the filtered list.
                    final ArrayList<Conversation> result = conversations2;
                    // The swap is posted to the RecyclerView's thread so mConversations is cleared
                    // and refilled on the same thread that the adapter reads it from.
                    rv_conversation.post(new Runnable() {
                        @Override
                        public void run() {
                            mConversations.clear();
                            clearItemListener();
                            clearItemLongListener();
                            mConversations.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // Posted even when the query found nothing, so onConversationChanged still runs a
                // refresh.
                EventBus.getDefault().post(conversationListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChanged(ConversationListData conversationListData) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        queryAllConversationFromDB();
    }

    private class MessageAdapter extends BaseAdapter<ListHolder, Conversation> {

        public MessageAdapter(Context context, ArrayList<Conversation> mData) {
            super(context, mData);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_conversation, parent, false);
        }

        @Override
        protected ListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ListHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ListHolder holder, int position) {
            // Only non-null items are bound.
            Conversation item = getItem(position);
            if (item != null) {
                showConversation(holder, position, item);
            }

        }
    }

    private void showConversation(ListHolder holder, int position, Conversation item) {
        ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, item.remoteavatar);
        Log.e("kkkkkkkkkkkkkkkkkkkkk", String.valueOf(item.remoteavatar));
        holder.tv_nick.setText(item.remotename);
        holder.tv_content.setText(item.text);
        holder.tv_time.setText(DateUtil.getFixedTime(item.time, "MM-dd HH时"));

        // The dot is hidden at the start of every bind so a recycled row does not keep it from an
        // earlier item.
        holder.viUnread.setVisibility(View.INVISIBLE);
        if (item.unreadcount > 0) {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(String.valueOf(item.unreadcount));
            // ids listed under this key show a dot instead of the unread count
            String value = PreferenceUtil.getInstance().getStringValue("KEY_GROUP_NOTICE", "");
            Log.e("kkkkkkkkkk","value: "+value);
            // The matching uses contains on each comma-separated entry. Example: with value
            // "12,34" and remoteid "34@", the entry "34" contains "34", so the count is hidden and
            // the dot is shown. An entry "345" would also match remoteid "34".
            String[] numbers = value.split(",");
            for (int i = 0; i < numbers.length; i++) {
                if (numbers[i].contains(item.remoteid.replace("@", ""))) {
                    holder.tv_unread.setText("");
                    holder.tv_unread.setVisibility(View.INVISIBLE);
                    holder.viUnread.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            // With no unread messages, both the count and the dot stay hidden.
            holder.tv_unread.setVisibility(View.INVISIBLE);
        }
        // Reuses the cached listener for this remoteid, so a click reports the name captured at
        // the first bind after the last clear.
        ItemClickListener itemListener = addItemListener(item.remoteid, item.remotename);
        holder.itemView.setOnClickListener(itemListener);
    }

    private class ListHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_unread;
        public XfermodeImageView iv_avatar;
        public TextView tv_nick;
        public View viUnread;

        public ListHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_unread = itemView.findViewById(R.id.tv_unread);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            viUnread = itemView.findViewById(R.id.viUnread);
        }
    }

    /**
     * Returns the listener stored for userId and creates it on first use. A later call for the
     * same id with a different name still gets the listener holding the first name.
     */
    private ItemClickListener addItemListener(String userId, String userName) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<String, ItemClickListener>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userId);
        if (listener == null) {
            listener = new ItemClickListener(userId, userName);
            mUserInfoListeners.put(userId, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    private void clearItemLongListener() {
    }

    private class ItemClickListener implements View.OnClickListener {
        private String mUserId;
        private String mUserName;

        public ItemClickListener(String id, String name) {
            mUserId = id;
            mUserName = name;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no Listener is set.
            if (listener != null) {
                listener.onClickChat(mUserId, mUserName);
            }
        }
    }

    private class UserAdapter extends BaseAdapter<UserHolder, FanFavItem> {

        public UserAdapter(Context context, ArrayList<FanFavItem> mData) {
            super(context, mData);
        }

        /**
         * All rows share one type chosen by haveListData: 0 for friend rows and 1 for the single
         * empty-data row.
         */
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
            // Picks the layout from haveListData instead of viewType, and both come from the same
            // flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_summary, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new UserHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            if (haveListData) {
                // Reached only when haveListData is true. A FanFavItem with no user leaves the
                // row's views as they were.
                FanFavItem item = getItem(position);
                User user = item.getUser();
                if (user != null) {
                    String avatar = NetConfig.getAvatar(user.id, user.update_avatar_time);
                    holder.avatarView.setAvatarUrl(avatar);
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
                    holder.itemView.setOnClickListener(addItemListener(user.id, user.nickname));
                }
            } else {
                // Stretches the empty-data row to the RecyclerView's current size so it fills the
                // whole list area. The size is read when the row binds.
                holder.itemView.getLayoutParams().height = rv_friend.getHeight();
                holder.itemView.getLayoutParams().width = rv_friend.getWidth();
            }
        }

    }

    private class UserHolder extends RecyclerView.ViewHolder {
        public InfoView infoView;
        public AvatarView avatarView;
        public AutofitTextView tv_sumary;
        public ImageView iv_status;

        public UserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Receives close and row-click callbacks. It may be null, in which case those clicks do
     * nothing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to close this view and to open a chat with the id and name of the
     * clicked row.
     */
    public interface Listener {
        void onClose();

        void onClickChat(String userid, String username);
    }
}
