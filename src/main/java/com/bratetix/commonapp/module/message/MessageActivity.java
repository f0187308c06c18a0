/*
 * Drives the message tab, a single list that mixes server-supplied system entries
 * (SysConversation) with chat conversations stored in the local database (Conversation). Each
 * resume and each pull-down refresh fetches the system list and the unread counts over HTTP. The
 * system-list callback posts NewsListData, and its handler reloads conversations on a pooled
 * worker thread. The list is then rebuilt on the main thread with system entries first, and
 * ConversationListData is posted, whose handler ends the progress and pull states and refreshes
 * the adapter. Incoming XMPP message events trigger the same reload. Tapping a row opens a web
 * page, a notice, system or news list, or a chat, and long-pressing a chat row offers deletion.
 */
package com.bratetix.commonapp.module.message;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.PreferenceUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.db.message.SysConversation;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainBottomView;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.message.notice.NoticeListActivity;
import com.bratetix.commonapp.module.message.sys.SysListActivity;
import com.bratetix.commonapp.module.message.sys.SysNewsListActivity;
import com.bratetix.commonapp.module.oto.VideoListActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.pojo.message.NoticeUnread;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    private ImageView iv_back;
    private ImageView iv_friend;
    private MyRecyclerView rv_list;
    private MessageAdapter mAdapter;
    /**
     * Rows in display order: SysConversation items first, then Conversation items. When the list
     * is otherwise empty it holds a single null placeholder (see onConversationChanged), which
     * binds to nothing.
     */
    private ArrayList<Serializable> mConversations;

    /**
     * Reused marker instances posted on EventBus; they carry no fields, so only their type picks
     * the subscriber.
     */
    private NewsListData newsListData = new NewsListData();
    private UnreadNoticeData unreadNoticeData = new UnreadNoticeData();
    private ConversationListData conversationListData = new ConversationListData();

    /**
     * Filled from the "data" field of the unread-count response; left unchanged if that parse
     * fails.
     */
    private NoticeUnread mUnread;
    private MainBottomView mainbottomview;
    private PullLayout pullView;
    /**
     * Last successfully parsed system entries; null until the first good response. Every rebuild
     * puts them at the top of mConversations.
     */
    private ArrayList<SysConversation> mSysList;

    /**
     * Created lazily by queryAllConversationFromDB; deleteConversation submits to the same pool,
     * so a reload must have run first.
     */
    private ExecutorService mExecutorService;

    /**
     * Reuses the caller's intent so its extras reach this screen, only retargeting its class; a
     * null intent gives a plain launch.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MessageActivity.class);
        } else {
            intent.setClass(context, MessageActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so events posted while the base class sets up
        // are already delivered here; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    private String sysTitle;
    private String sysContent;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        sysTitle = getResources().getString(R.string.Message_txt_2);
        sysContent = getResources().getString(R.string.Message_txt_3);
        // Only pull-down refresh is wired (onHeading); there is no load-more at the bottom.
        pullView.setCanPullFoot(false);
        initList();
    }

    private void loadSysList() {
        String url = NetConfig.HOST + "v2/yindex/get_msg_list?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissProgress();
                EventBus.getDefault().post(newsListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    dismissProgress();
                    // The payload's "data" field is parsed as an array of SysConversation. If
                    // parsing throws, the post is skipped and the list is not rebuilt on this
                    // pass.
                    JSONObject jsonObject = new JSONObject(json);
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SysConversation>>() {
                    }.getType();
                    mSysList = gson.fromJson(data, type);
                    EventBus.getDefault().post(newsListData);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissed by the system-list callback or by onConversationChanged, whichever runs first.
        showProgress();
        loadSysList();
        getUnreadNotice();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_friend = (ImageView) findViewById(R.id.iv_friend);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);

        mainbottomview = (MainBottomView) findViewById(R.id.mainbottomview);
        mainbottomview.initViews();
        mainbottomview.select(2);
        mainbottomview.setListener(new MainBottomView.Listener() {
            @Override
            public void onStartShow() {
                PlusFunctionActivity.startFrom(MessageActivity.this, null);
            }

            @Override
            public void onHome() {
                HomeActivity.startFrom(MessageActivity.this);
            }

            @Override
            public void onFound() {
                VideoListActivity.startFrom(MessageActivity.this);
            }

            @Override
            public void onPersonal() {
                PersonalActivity.startFrom(MessageActivity.this);
            }

            @Override
            public void onShop() {

            }
        });
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_friend.setOnClickListener(this);

        // Pull-down repeats the same two requests as onResume; onConversationChanged calls
        // headFinish once the rebuilt list is ready.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout layout) {
                loadSysList();
                getUnreadNotice();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onDestroy() {
        // The pool is stopped so a pending database query cannot post into a destroyed screen. The
        // listener caches are emptied and EventBus is unregistered to match the registration in
        // onCreate.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearItemListener();
        clearItemLongListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The adapter is built once over mConversations. Later rebuilds change that list and then call
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private void initList() {
        mConversations = new ArrayList<>();
        mAdapter = new MessageAdapter(this, mConversations);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(mAdapter);
    }

    /**
     * 获取所有未读消息数量
     */
    private void getUnreadNotice() {
        // Posts UnreadNoticeData after either outcome, and even when the JSON parse throws, so the
        // subscriber always hears back.
        String url = NetConfig.HOST + "v2/yindex/get_unread_msg_num?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                EventBus.getDefault().post(unreadNoticeData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    mUnread = gson.fromJson(jsonObject.optString("data"), NoticeUnread.class);
                } catch (Exception e) {
                }
                EventBus.getDefault().post(unreadNoticeData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsChanged(NewsListData event) {
        queryAllConversationFromDB();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the database on a worker thread, then rebuilds mConversations on the main thread and
     * posts ConversationListData so the adapter is notified.
     */
    private void queryAllConversationFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                ConversationDao conversationDao = App.getApp().getUserDB().getConversationDao();
                try {
                    // The first findSelfAll call is used only to log the row count or the
                    // exception.
                    Log.e("kkkkkkkkkkkkk", "userDb: " + conversationDao.findSelfAll(App.getApp().getUserInfo().openfire_user).size());
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkk", "userDb: " + e.getMessage());
                }
                // The cast requires the DAO to return an ArrayList, or a ClassCastException is
                // thrown on this worker thread. The list holds conversations for the current
                // user's openfire_user.
                ArrayList<Conversation> list = (ArrayList<Conversation>) conversationDao.findSelfAll(App.getApp().getUserInfo().openfire_user);
                ArrayList<Conversation> lists = new ArrayList<>();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // A remoteid containing "@" marks a group conversation. The group is
                        // looked up with every "@" removed (e.g. "abc@def" becomes "abcdef"). If
                        // no group manager is found, the row is deleted from the database and left
                        // out of the display list.
                        if (list.get(i).remoteid.contains("@")
                                && App.getApp().getGroupManagers(list.get(i).remoteid.replace("@", "")) == null) {
                            conversationDao.delete(list.get(i));    // 群组不存在时删除对应的会话
                            continue;
                        }
                        lists.add(list.get(i));
                    }
                }
                // The database work stays on this thread; the list and the listener caches the
                // adapter reads are changed on the main thread, which then posts the event there.
                runOnUiThread(() -> {
                    // An empty or null query result shows only the system entries. If mSysList is
                    // also null, the previous contents, possibly the null placeholder, stay as
                    // they are.
                    if (list == null || list.size() == 0) {
                        if (mSysList != null) {
                            mConversations.clear();
                            mConversations.addAll(0, mSysList);
                        }
                    } else {
                        mConversations.clear();
                        // Listeners are cached by conversation id. Clearing them here makes the
                        // next bind create listeners bound to the freshly loaded Conversation
                        // objects rather than stale ones.
                        clearItemListener();
                        clearItemLongListener();
                        if (mSysList != null) {
                            mConversations.clear();
                            mConversations.addAll(0, mSysList);
                        }
                        // lists, not list, is appended, so group conversations deleted above never
                        // reach the screen. If every row was filtered out, only the system entries
                        // remain.
                        mConversations.addAll(lists);
                    }
                    EventBus.getDefault().post(conversationListData);
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChanged(ConversationListData event) {
        dismissProgress();
        pullView.headFinish();
        if (mConversations.size() == 0) {
            // A single null row keeps the list non-empty; afterBindViewHolder skips it, so it
            // draws as a blank item.
            mConversations.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        queryAllConversationFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(UnreadNoticeData event) {
    }

    private Conversation mOperateItem;
    private ConfirmDialog mDeleteConfirm;

    /**
     * The dialog and its listener are built once and reused. The target is kept in mOperateItem
     * because the shared listener reads it only when the user confirms.
     */
    private void showDeleteConfirm(Conversation item) {
        mOperateItem = item;
        if (mDeleteConfirm == null) {
            mDeleteConfirm = new ConfirmDialog(this);
            mDeleteConfirm.setTip(getResources().getString(R.string.Message_tip_1));
            mDeleteConfirm.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    deleteConversation();
                }
            });
        }
        mDeleteConfirm.show();
    }

    private void deleteConversation() {
        // The delete runs on the pool. The row is removed from the list only when the DAO reports
        // at least one deleted row, and the post then redraws on the main thread.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                int result = App.getApp().getUserDB().getConversationDao().delete(mOperateItem);
                if (result > 0) {
                    runOnUiThread(() -> {
                        // Removal matches by List.remove(Object), so it relies on mOperateItem
                        // being the same or an equal element of mConversations.
                        mConversations.remove(mOperateItem);
                        EventBus.getDefault().post(conversationListData);
                    });
                }
            }
        });
    }

    /**
     * Binds a server-supplied entry. num_type 1 shows a numeric badge; any other type shows only a
     * dot when num is above zero.
     */
    private void showSys(ListHolder listHolder, SysConversation conversation) {
        listHolder.tv_nick.setText(conversation.getTitle());
        listHolder.tv_content.setText(conversation.getDesc());
        ImageUtil.showUrl(this, listHolder.iv_avatar, 100, 100, NetConfig.getImageUrl(conversation.getIcon()));
        listHolder.tv_time.setText(conversation.getTime());
        // Badge examples: num 150 shows "99+", 5 shows "5", and 0 hides the badge. The dot view is
        // always hidden in this branch.
        if (1 == conversation.getNum_type()) {
            listHolder.viUnread.setVisibility(View.INVISIBLE);
            if (conversation.getNum() > 99) {
                listHolder.tv_unread.setVisibility(View.VISIBLE);
                listHolder.tv_unread.setText("99+");
            } else if (conversation.getNum() > 0) {
                listHolder.tv_unread.setVisibility(View.VISIBLE);
                listHolder.tv_unread.setText("" + conversation.getNum());
            } else {
                listHolder.tv_unread.setVisibility(View.INVISIBLE);
            }
        } else {
            listHolder.tv_unread.setVisibility(View.INVISIBLE);
            if (conversation.getNum() > 0) {
                listHolder.viUnread.setVisibility(View.VISIBLE);
            } else {
                listHolder.viUnread.setVisibility(View.INVISIBLE);
            }
        }
        // A fresh click lambda is set on every bind. A non-empty url takes priority and opens a
        // web page with the user's token added by UrlHelper. Otherwise type "notice", "system" or
        // "news" picks the list screen, and any other type does nothing.
        listHolder.itemView.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(conversation.getUrl())) {
                Intent intent = new Intent();
                String url = UrlHelper.paramUrlToken(conversation.getUrl(), App.getApp().getUserInfo().token);
                intent.putExtra("url", url);
                intent.putExtra("title", conversation.getTitle());
                WebActivity.startFrom(this, intent);
                return;
            }
            if ("notice".equals(conversation.getType())) {
                NoticeListActivity.startFrom(this, null);
                return;
            }
            if ("system".equals(conversation.getType())) {
                SysListActivity.startFrom(this, null);
                return;
            }
            if ("news".equals(conversation.getType())) {
                SysNewsListActivity.startFrom(this, null);
                return;
            }
        });
    }

    /**
     * Click and long-click listeners keyed by conversation id, so rebinding the same conversation
     * reuses one object. Both maps are emptied on each rebuild with rows and in onDestroy.
     */
    private HashMap<Long, ItemClickListener> mUserInfoListeners;
    private HashMap<Long, ItemLongListener> mItemLongListeners;

    /**
     * Binds a chat conversation. The time is formatted as month-day plus hour, and click and
     * long-click listeners come from the id-keyed caches.
     */
    private void showConversation(ListHolder listHolder, int position, Conversation conversation) {
        ImageUtil.showUrl(this, listHolder.iv_avatar, 100, 100, conversation.remoteavatar);
        listHolder.tv_nick.setText(conversation.remotename);
        listHolder.tv_content.setText(conversation.text);
        listHolder.tv_time.setText(DateUtil.getFixedTime(conversation.time, "MM-dd HH时"));
        listHolder.itemView.setOnClickListener(addItemListener(conversation.id, conversation));
        listHolder.itemView.setOnLongClickListener(addItemLongListener(conversation.id, conversation));
        listHolder.viUnread.setVisibility(View.INVISIBLE);
        // A positive unreadcount normally shows the count. If any comma-separated entry of the
        // KEY_GROUP_NOTICE preference contains this remoteid with "@" removed, the count is hidden
        // and the dot is shown instead. With an empty preference the split gives one empty entry,
        // which matches only an empty id.
        if (conversation.unreadcount > 0) {
            listHolder.tv_unread.setVisibility(View.VISIBLE);
            listHolder.tv_unread.setText(String.valueOf(conversation.unreadcount));
            String value = PreferenceUtil.getInstance().getStringValue("KEY_GROUP_NOTICE", "");
            Log.e("kkkkkkkkkk", "value: " + value);
            String[] values = value.split(",");
            for (int i = 0; i < values.length; i++) {
                if (values[i].contains(conversation.remoteid.replace("@", ""))) {
                    listHolder.tv_unread.setText("");
                    listHolder.tv_unread.setVisibility(View.INVISIBLE);
                    listHolder.viUnread.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            // No unread messages hide the badge; the dot was already hidden above.
            listHolder.tv_unread.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the cached listener for this id or creates and stores one. A cached listener keeps
     * the Conversation it was first built with until the map is cleared.
     */
    private ItemClickListener addItemListener(long id, Conversation userinfo) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(userinfo);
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
     * Same caching as addItemListener, for the long-press listener.
     */
    private ItemLongListener addItemLongListener(long id, Conversation userinfo) {
        if (mItemLongListeners == null) {
            mItemLongListeners = new HashMap<>();
        }
        ItemLongListener itemLongListener = mItemLongListeners.get(id);
        if (itemLongListener == null) {
            itemLongListener = new ItemLongListener(userinfo);
            mItemLongListeners.put(id, itemLongListener);
        }
        return itemLongListener;
    }

    private void clearItemLongListener() {
        if (mItemLongListeners != null) {
            mItemLongListeners.clear();
        }
    }

    /**
     * Opens the chat for its conversation, using group mode when remoteid contains "@" and
     * one-to-one mode otherwise.
     */
    private class ItemClickListener implements View.OnClickListener {
        private Conversation mItem;

        public ItemClickListener(Conversation mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            if (mItem != null) {
                Log.e("kkkkkkkkkkk", "mItem: " + mItem);
                if (mItem.remoteid.contains("@")) {
                    ChatActivity.startFrom(MessageActivity.this, mItem.remoteid, mItem.remotename, ChatActivity.CHAT_GROUP);
                } else {
                    ChatActivity.startFrom(MessageActivity.this, mItem.remoteid, mItem.remotename);
                }
            }
        }
    }

    /**
     * Starts the delete confirmation for its conversation.
     */
    private class ItemLongListener implements View.OnLongClickListener {
        private Conversation mItem;

        public ItemLongListener(Conversation mItem) {
            this.mItem = mItem;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItem != null) {
                showDeleteConfirm(mItem);
            }
            // The long press is consumed, so lifting the finger does not also open the chat.
            return true;
        }
    }

    /**
     * Uses one item layout and one view type for both row kinds; afterBindViewHolder chooses the
     * binder from the item's runtime class.
     */
    private class MessageAdapter extends BaseAdapter<ListHolder, Serializable> {

        public MessageAdapter(Context context, ArrayList<Serializable> data) {
            super(context, data);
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
            // A null placeholder matches neither branch, so its row is left unbound.
            Serializable itemObject = getItem(position);
            if (itemObject instanceof SysConversation) {
                showSys(holder, (SysConversation) itemObject);
            } else if (itemObject != null && itemObject instanceof Conversation) {
                showConversation(holder, position, (Conversation) itemObject);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }
    }

    /**
     * Looks up every row view once when the holder is created; showSys and showConversation fill
     * them on each bind.
     */
    private class ListHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_content, tv_time;
        public View viUnread;
        public TextView tv_unread;
        public XfermodeImageView iv_avatar;
        public TextView tv_nick;

        public ListHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_unread = (TextView) itemView.findViewById(R.id.tv_unread);
            iv_avatar = (XfermodeImageView) itemView.findViewById(R.id.iv_avatar);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            viUnread = itemView.findViewById(R.id.viUnread);
        }
    }
}
