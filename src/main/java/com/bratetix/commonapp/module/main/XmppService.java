/*
 * Keeps the signed-in user's XMPP session running as an Android service. On creation it builds a
 * connection that requires TLS from the user and app config, then connects and logs in on a worker
 * thread. After login it fetches the user's group rooms over HTTP, creates a conversation row for
 * each room and joins it. One-to-one chats are routed by sender: admin and pubsub senders become
 * system notifications when pushes are on, and every other sender is stored as a chat row plus a
 * conversation update. Group-room messages go through a separate overload that skips messages
 * already stored before saving; stored messages are announced on EventBus and may raise a
 * notification while the app is in the background.
 */
package com.bratetix.commonapp.module.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.ChatGroupTable;
import com.bratetix.commonapp.db.message.ChatTable;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.message.event.FileReceiveEvent;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.message.xml.FileXML;
import com.bratetix.commonapp.module.message.xml.UserInfoXML;
import com.bratetix.commonapp.module.room.privatemsg.XmppConnection;
import com.bratetix.commonapp.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.MD5;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * xmpp连接服务
 */
public class XmppService extends Service {
    private static final String TAG = "kkkkkkkkkkk";
    /**
     * Connection built in connectXmpp; onDestroy disconnects it only if it is still connected.
     */
    private XMPPTCPConnection conn;
    /**
     * Kept so onDestroy can detach mChatManagerListener from the same per-connection manager it
     * was added to.
     */
    private ChatManager mChatManager;
    /**
     * Held so automatic reconnection can be turned off again in onDestroy.
     */
    private ReconnectionManager mReconnectionManager;

    /**
     * Returning null means clients cannot bind, so the service only runs as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The connection attempt begins as soon as the service is created; if no user is signed in,
     * connectXmpp returns and the service stays idle.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        connectXmpp();
    }

    /**
     * Requests the current user's rooms with the user token as a query parameter and passes the
     * parsed list to initGroupDao. It is called from the connect thread only after login and
     * App.initXmpp have succeeded, so rooms are joined on a logged-in connection.
     */
    private void loadAllRoom() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/chatroom_list?token=" + App.getApp().getUserInfo().token, null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                Log.e("kkkkkkkkkkkkkkkkkk", throwable.getMessage());
                super.onException(throwable);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Only the "data" field holds the room array. optString gives an empty string
                    // when it is missing, which Gson turns into null, and initGroupDao then
                    // returns at once.
                    JSONObject jsonObject = new JSONObject(result);
                    String string = jsonObject.optString("data");
                    Log.e("kkkkkkkkkkkkkkkkkk", result);

                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ChatGroupTable objects rather than maps.
                    ArrayList<ChatGroupTable> tables = gson.fromJson(string, new TypeToken<ArrayList<ChatGroupTable>>() {
                    }.getType());
                    initGroupDao(tables);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Works in two passes. First every room gets a conversation row, then each room is joined and
     * registered, so all conversations exist even if a join throws. A null or empty list returns
     * immediately.
     */
    private void initGroupDao(ArrayList<ChatGroupTable> groupTables) {
        if (groupTables == null || groupTables.size() <= 0) {
            return;
        }
        for (ChatGroupTable table : groupTables) {
            upDateConversation(table);
        }
        for (ChatGroupTable table : groupTables) {
            try {
                // Joins as openfire_user. A failure for one room is logged by the catch below, and
                // the loop goes on with the next room.
                MultiUserChat chat = XmppConnection.getInstance().joinMultiUserChat(App.getApp().getUserInfo().openfire_user, table.getId());
                chat.addMessageListener(message -> {
                    // Room senders have the form room@service/nick; a sender without '@' is
                    // dropped.
                    String fromUserJid[] = message.getFrom().split("@");
                    if (fromUserJid.length <= 1) {
                        return;
                    }
                    // The conversation key is the room id plus a trailing '@', which matches the
                    // remoteid written by upDateConversation. For example, "42@host/7" gives the
                    // key "42@" and the sender "7".
                    String id = fromUserJid[0] + "@";
                    String fromUserName[] = message.getFrom().split("/");
                    // Messages with no resource part, such as those sent by the room itself, are
                    // ignored. Otherwise the last '/' segment is passed as the sender nick.
                    if (fromUserName.length > 1) {
                        onGetChatMessage(id, fromUserName[fromUserName.length - 1], message);
                    }
                });

                // Each joined room is wrapped in a GroupManager keyed by room id and put at the
                // front of the app-wide list. The group overload looks it up there by id to read
                // the room's name, avatar and speak setting.
                GroupManager groupManager = new GroupManager();
                groupManager.setId(table.getId());
                groupManager.setChatGroupTable(table);
                groupManager.setMultiUserChat(chat);
                App.getApp().getGroupManagers().add(0, groupManager);

            } catch (Exception e) {
                Log.e("kkkkkkkkk", "Exception 是不是到这断了" + e.getMessage());
            }
        }
    }

    /**
     * Creates a placeholder conversation for a room only if none exists under id + '@'; an
     * existing row is left untouched. An empty row is inserted first to get its id, then the
     * fields are filled and written with update.
     */
    private void upDateConversation(ChatGroupTable table) {
        ConversationDao conversationDao = App.getApp().getUserDB().getConversationDao();
        Conversation conversation = conversationDao.findConversation(table.getId() + "@");
        if (conversation != null) {
            return;
        }
        conversation = new Conversation();
        // The value returned by insert is kept as the id, so the update below writes to the row
        // just created.
        conversation.id = conversationDao.insert(conversation);
        conversation.remoteavatar = table.getRemoteavatar();
        conversation.remotename = table.getRemotename();
        conversation.remoteid = table.getId() + "@";
        conversation.unreadcount = 0;
        conversation.type = 0;
        conversation.time = System.currentTimeMillis();
        conversation.file = "";
        conversation.latlng = "";
        // Placeholder preview text until a room message overwrites conversation.text.
        conversation.text = "...";
        conversation.selfid = App.getApp().getUserInfo().openfire_user;
        App.getApp().getUserDB().getConversationDao().update(conversation);
    }

    /**
     * Returns without connecting when no user is signed in. The host is openfire_service, or
     * NetConfig.CHAT_SERVER when that is empty, and the XMPP domain is openfire_chat_pk with every
     * '@' removed.
     */
    private void connectXmpp() {
        UserInfo userInfo = App.getApp().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String serviceName = App.getApp().getAppConfig().openfire_chat_pk.replace("@", "");
        String openfire_service = App.getApp().getAppConfig().openfire_service;
        String host;
        if (TextUtils.isEmpty(openfire_service)) {
            host = NetConfig.CHAT_SERVER;
        } else {
            host = openfire_service;
        }
        // With port 5222 and SecurityMode.required, the connection only continues if the server
        // offers TLS; stream compression is off.
        XMPPTCPConnectionConfiguration connectionConfig = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(userInfo.openfire_user, userInfo.openfire_token)
                .setHost(host)
                .setServiceName(serviceName)
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCompressionEnabled(false)
                .build();
        conn = new XMPPTCPConnection(connectionConfig);
        // This listener only logs state changes; after a drop, reconnecting is left to the
        // ReconnectionManager enabled below.
        conn.addConnectionListener(new ConnectionListener() {
            @Override
            public void connected(XMPPConnection xmppConnection) {
                Log.d(TAG, "connected");
            }

            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean b) {
                Log.d(TAG, "authenticated");
            }

            @Override
            public void connectionClosed() {
                Log.d(TAG, "connectionClosed");

            }

            @Override
            public void connectionClosedOnError(Exception e) {
                Log.d(TAG, "connectionClosedOnError");

            }

            @Override
            public void reconnectionSuccessful() {
                Log.d(TAG, "reconnectionSuccessful");

            }

            @Override
            public void reconnectingIn(int i) {
                Log.d(TAG, "reconnectingIn");

            }

            @Override
            public void reconnectionFailed(Exception e) {
                Log.d(TAG, "reconnectionFailed");

            }
        });

        // connect and login block on the network, so they run on a new thread. login needs the
        // stream that connect opened. App.initXmpp and loadAllRoom run only when both calls
        // succeed. A Smack, IO or XMPP failure is logged, and this thread ends without trying
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    conn.connect();
                    conn.login();
                    App.getApp().initXmpp(conn);
                    loadAllRoom();
                } catch (SmackException e) {
                    Log.e(TAG, e.toString(), e);
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                } catch (XMPPException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }).start();


        // These lines run on the calling thread right after the worker thread starts. ChatManager
        // and ReconnectionManager are per-connection instances, so they attach to conn before or
        // during the connect.
        mChatManager = ChatManager.getInstanceFor(conn);
        mChatManager.addChatListener(mChatManagerListener);

        mReconnectionManager = ReconnectionManager.getInstanceFor(conn);
        mReconnectionManager.enableAutomaticReconnection();

    }

    /**
     * Closes the connection if it is still open, detaches the chat listener and turns off
     * automatic reconnection, then clears both manager references.
     */
    @Override
    public void onDestroy() {
        if (null != conn && conn.isConnected()) {
            conn.disconnect();
        }

        if (null != mChatManager) {
            mChatManager.removeChatListener(mChatManagerListener);
            mChatManager = null;
        }

        if (null != mReconnectionManager) {
            mReconnectionManager.disableAutomaticReconnection();
            mReconnectionManager = null;
        }

        super.onDestroy();
    }

    /**
     * Only chats opened by a remote peer get the message listener; chats created locally by this
     * client are not listened to here.
     */
    private ChatManagerListener mChatManagerListener = new ChatManagerListener() {
        @Override
        public void chatCreated(Chat chat, boolean createdLocally) {
            if (!createdLocally) {
                chat.addMessageListener(mChatMessageListener);
            }
        }
    };

    /**
     * Routes one-to-one messages by the local part of the sender JID. "admin" and "pubsub" are
     * system pushes, shown only when the user's ispushon flag is set. Any other local part is
     * treated as a chat partner.
     */
    private ChatMessageListener mChatMessageListener = new ChatMessageListener() {
        @Override
        public void processMessage(Chat chat, Message message) {
            Log.e("kkkkkkkkkkk", "service:  " + message.toString());
            String fromUserJid[] = message.getFrom().split("@");
            String from = fromUserJid[0];
            Log.e(TAG, from);
            if (from.equals("admin")) {
                if (App.getApp().getUserInfo().ispushon) {
                    onGetAdminMessage(message);
                }
            } else if (from.equals("pubsub")) {
                if (App.getApp().getUserInfo().ispushon) {
                    onGetPubsubMessage(message);
                }
            } else {
                // The conversation key here has no trailing '@', unlike room conversations keyed
                // as id + '@'.
                onGetChatMessage(from, message);
            }
        }
    };

    /**
     * Admin pushes carry a JSON body with title, content and type; roomnumber is read only when
     * type is "1". If the body is not valid JSON, the error is logged and a notification is still
     * shown with whatever fields were read before the failure, which may all be empty.
     */
    private void onGetAdminMessage(Message message) {
        String title = "";
        String type = "";
        String content = "";
        String roomnumber = "";
        try {
            String body = message.getBody();
            JSONObject jsonObject = new JSONObject(body);
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            type = jsonObject.optString("type");
            if (type.equals("1")) {
                roomnumber = jsonObject.optString("roomnumber");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }

        showNotify(title, content, type, roomnumber);
    }

    /**
     * Pubsub fields are pulled from the serialized stanza with regular expressions. Each while
     * loop keeps the last match, so a repeated element counts by its final occurrence, and a
     * missing element stays empty.
     */
    private void onGetPubsubMessage(Message message) {
        XmlStringBuilder xmlStringBuilder = message.toXML();
        Pattern titlep = Pattern.compile("<title.+>(.+)</title>");
        Matcher m = titlep.matcher(xmlStringBuilder);
        String title = "";
        while (m.find()) {
            title = m.group(1);
        }

        // The opening-tag patterns allow attributes. type matches a single digit, and roomnumber
        // matches one or more digits.
        Pattern typep = Pattern.compile("<type.+>([0-9])</type>");
        m = typep.matcher(xmlStringBuilder);
        String type = "";
        while (m.find()) {
            type = m.group(1);
        }

        Pattern contentp = Pattern.compile("<content.+>(.+)</content>");
        m = contentp.matcher(xmlStringBuilder);
        String content = "";
        while (m.find()) {
            content = m.group(1);
        }

        Pattern roomnumberp = Pattern.compile("<roomnumber.+>([0-9]+)</roomnumber>");
        m = roomnumberp.matcher(xmlStringBuilder);
        String roomnumber = "";
        while (m.find()) {
            roomnumber = m.group(1);
        }

        showNotify(title, content, type, roomnumber);
    }

    /**
     * Builds a notification with sound. Tapping it sends a broadcast with the XmppReceiver action,
     * carrying an XmppEvent that says where to go.
     */
    private void showNotify(String title, String content, String type, String roomnumber) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_hani));
        builder.setSmallIcon(R.mipmap.ic_launcher_hani);
        builder.setTicker(getResources().getString(R.string.Xmpp_txt_1));
        builder.setContentTitle(title);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentText(content);
        // The default id comes from the current time formatted as HH:mm:ss, passed back through
        // DateUtil.formatDate and cast to int. It therefore depends only on the time of day.
        String timeStr = DateUtil.formatDate(DateUtil.getCurrentMS(), "HH:mm:ss");
        int id = (int) DateUtil.formatDate(timeStr, "HH:mm:ss");

        Intent intent = new Intent("com.bratetix.commonapp.XmppReceiver_action");

        XmppEvent xmppEvent = new XmppEvent();
        // For type "1", the room number becomes the id and the event is set to open that live
        // room. If roomnumber is not an integer the parse throws, the time-based id stays, and the
        // event type keeps its default. Any other type opens the notice list.
        if (type.equals("1")) {
            try {
                id = Integer.parseInt(roomnumber);
                xmppEvent.roomnumber = roomnumber;
                xmppEvent.type = XmppEvent.WATCHLIVE;
            } catch (Exception e) {

            }
        } else {
            xmppEvent.type = XmppEvent.NOTICELIST;
        }
        intent.putExtra("xmppevent", xmppEvent);
        // The id is also the PendingIntent request code. With FLAG_UPDATE_CURRENT, a later push
        // with the same id replaces the earlier intent's extras; for example, two pushes for room
        // 1001 share one notification.
        PendingIntent pd = PendingIntent.getBroadcast(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pd);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(id, builder.build());
    }

    /**
     * 接收单聊消息
     */
    private void onGetChatMessage(final String useridFinal, Message message) {
        // Extensions are read first. A userinfo element gives the sender's name and avatar; a
        // fileinfo element gives a file URL, type and duration. Every extension is cast to
        // DefaultExtensionElement, so any other extension class throws into the outer catch, which
        // stops the loop, but the message is still stored with what was read.
        List<ExtensionElement> list = message.getExtensions();
        UserInfoXML userInfoXML = null;
        FileXML fileXML = null;
        try {
            for (ExtensionElement ee : list) {
                DefaultExtensionElement dee = (DefaultExtensionElement) ee;
                if (dee.getElementName().equals("userinfo")) {
                    userInfoXML = new UserInfoXML();
                    userInfoXML.setAvatar(dee.getValue("avatar"));
                    userInfoXML.setName(dee.getValue("name"));
                } else if (dee.getElementName().equals("fileinfo")) {
                    fileXML = new FileXML();
                    fileXML.setFilename(dee.getValue("filename"));
                    // A non-numeric type throws out of the whole loop, while a bad or missing time
                    // only falls back to 0.
                    fileXML.setType(Integer.valueOf(dee.getValue("type")));
                    try {
                        fileXML.setTime(Long.valueOf(dee.getValue("time")));
                    } catch (Exception e) {
                        fileXML.setTime(0l);
                    }
                    // 需要下载。下载好了再发通知
                    String url = fileXML.getFilename();
                    File dir = new File(getCacheFilePath(DateUtil.getCurrentMS() + ""));
                    fileXML.setFilename(dir.getPath());
                    HttpUtils.getInstance().load(url, dir.getAbsolutePath(), new HttpListener() {
                        @Override
                        public void onLoadFileDone(String path) {
                            super.onLoadFileDone(path);
                            FileReceiveEvent receiveEvent = new FileReceiveEvent();
                            receiveEvent.userid = useridFinal;
                            EventBus.getDefault().post(receiveEvent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        String remotename = "";
        String remoteavatar = "";

        // Without a userinfo element, name and avatar stay empty and overwrite any earlier values
        // on the conversation.
        if (userInfoXML != null) {
            remotename = userInfoXML.getName();
            remoteavatar = NetConfig.getAvatar(useridFinal, userInfoXML.getAvatar());
        }

        // The receive time comes from the local clock, not from the stanza.
        long messagetime = DateUtil.getCurrentMS();
        int type = 0;
        long interval = 0l;
        String file = null;
        String tetx = null;
        // File types 1 and 2 get a fixed preview string from resources, and any other file type
        // leaves the text null. Plain messages use the body.
        if (fileXML != null) {
            type = fileXML.getType();
            file = fileXML.getFilename();
            interval = fileXML.getTime();
            if (type == 1) {
                tetx = getResources().getString(R.string.Xmpp_txt_2);
            } else if (type == 2) {
                tetx = getResources().getString(R.string.Xmpp_txt_3);
            }
        } else {
            tetx = message.getBody();
        }

        // A new conversation starts with one unread message and is inserted to get its id; an
        // existing one has its count raised by one. Both are then overwritten with this message's
        // sender, preview and time.
        ConversationDao conversationDao = App.getApp().getUserDB().getConversationDao();
        Conversation conversation = conversationDao.findConversation(useridFinal);
        if (conversation == null) {
            conversation = new Conversation();//加一条会话
            conversation.unreadcount = 1;
            conversation.id = conversationDao.insert(conversation);
        } else {
            conversation.unreadcount = conversation.unreadcount + 1;
        }
        conversation.remoteavatar = remoteavatar;
        conversation.remoteid = useridFinal;
        conversation.remotename = remotename;
        conversation.time = messagetime;
        conversation.type = type;
        conversation.file = file;
        conversation.text = tetx;
        conversation.selfid = App.getApp().getUserInfo().openfire_user;
        conversationDao.update(conversation);

        // Each message becomes one ChatTable row linked by conversation_id, marked as received and
        // successful, with the stanza id kept in openfire_id. No lookup by that id is done before
        // the insert.
        ChatTable chatTable = new ChatTable();
        chatTable.remotename = remotename;
        chatTable.conversation_id = conversation.id;
        chatTable.remoteavatar = remoteavatar;
        chatTable.remoteid = useridFinal;
        chatTable.time = messagetime;
        chatTable.openfire_id = message.getStanzaId();
        chatTable.issend = false;
        chatTable.success = true;
        chatTable.type = type;
        chatTable.file = file;
        chatTable.interval = interval;
        chatTable.text = tetx;
        App.getApp().getUserDB().getChatDao().insert(chatTable);                                //保存消息
        // Subscribers get the conversation key, then a notification is shown unless the app is in
        // the foreground.
        EventBus.getDefault().post(new NewXmppMessageEvent(useridFinal));
        showMessageNotify(conversation);
    }

    /**
     * Does nothing while the app is in the foreground. The notification id is remoteid with '@'
     * removed, parsed as an integer; for example, "42@" gives 42. So each partner or room keeps
     * one notification that later messages replace. A non-numeric id throws NumberFormatException.
     */
    private void showMessageNotify(Conversation conversation) {
        if (PackageUtil.isForeground(getApplicationContext())) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_hani));
        builder.setSmallIcon(R.mipmap.ic_launcher_hani);
        builder.setTicker(getResources().getString(R.string.Xmpp_txt_1));
        builder.setContentTitle(conversation.remotename);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentText(conversation.text);
        int id = Integer.valueOf(conversation.remoteid.replace("@", ""));

        // Tapping sends the XmppReceiver broadcast with a CHAT event carrying the remote id and
        // name. The same id is the request code, so the extras always belong to the latest
        // message.
        Intent intent = new Intent("com.bratetix.commonapp.XmppReceiver_action");
        XmppEvent xmppEvent = new XmppEvent();
        xmppEvent.type = XmppEvent.CHAT;
        xmppEvent.userid = conversation.remoteid;
        xmppEvent.username = conversation.remotename;
        intent.putExtra("xmppevent", xmppEvent);

        PendingIntent pd = PendingIntent.getBroadcast(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pd);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    /**
     * 接收群聊信息
     *
     * @param userid   群ID
     * @param chatRoom 发送者ID
     * @param message  消息实体
     */
    private void onGetChatMessage(String userid, String chatRoom, Message message) {
        //解析自定义标头
        Log.e("kkkkkkkkkkkk", "message: " + message.toString());
        // Parses extensions like the one-to-one path with two differences. DelayInformation
        // extensions, which mark delayed delivery such as room history, are skipped before the
        // cast. A fileinfo element posts FileReceiveEvent right away, with no download, and the
        // filename is stored as received.
        List<ExtensionElement> list = message.getExtensions();
        UserInfoXML userInfoXML = null;
        FileXML fileXML = null;
        try {
            for (ExtensionElement ee : list) {

                if (ee instanceof DelayInformation) {
                    Log.e(TAG, "element : + " + ee.getNamespace() + "\n" + message);
                    continue;
                }
                DefaultExtensionElement dee = (DefaultExtensionElement) ee;
                if (dee.getElementName().equals("userinfo")) {
                    userInfoXML = new UserInfoXML();
                    userInfoXML.setAvatar(dee.getValue("avatar"));
                    userInfoXML.setName(dee.getValue("name"));
                } else if (dee.getElementName().equals("fileinfo")) {
                    fileXML = new FileXML();
                    fileXML.setFilename(dee.getValue("filename"));
                    fileXML.setType(Integer.valueOf(dee.getValue("type")));
                    try {
                        fileXML.setTime(Long.valueOf(dee.getValue("time")));
                    } catch (Exception e) {
                        fileXML.setTime(0l);
                    }

                    FileReceiveEvent receiveEvent = new FileReceiveEvent();
                    receiveEvent.userid = userid;
                    EventBus.getDefault().post(receiveEvent);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        String remotename = "";
        String remoteavatar = "";

        if (userInfoXML != null) {
            remotename = userInfoXML.getName();
            // The avatar is built from the sender nick, not the room id.
            remoteavatar = NetConfig.getAvatar(chatRoom, userInfoXML.getAvatar());
        }

        long messagetime = DateUtil.getCurrentMS();
        int type = 0;
        long interval = 0l;
        String file = null;
        String tetx = null;
        if (fileXML != null) {
            type = fileXML.getType();
            file = fileXML.getFilename();
            interval = fileXML.getTime();
            if (type == 1) {
                tetx = getResources().getString(R.string.Xmpp_txt_2);
            } else if (type == 2) {
                tetx = getResources().getString(R.string.Xmpp_txt_3);
            }
        } else {
            // A sender nick containing "admin" marks a JSON control message whose "text" is the
            // preview. A body that fails to parse ends the method without storing anything.
            if (chatRoom.contains("admin")) {
                String jsonStr = message.getBody();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    tetx = jsonObject.optString("text");
                    String action = jsonObject.optString("action");
                    if ("speak".equals(action)) {
                        String chatGroupId = jsonObject.optString("group_id");
                        String userId = jsonObject.optString("userid");
                        // The speak setting changes only when the message's userid is this user's
                        // openfire_user. The group is found by group_id, which has no '@'.
                        if (!TextUtils.isEmpty(userId) && userId.equals(App.getApp().getUserInfo().openfire_user)) {
                            App.getApp().getGroupManagers(chatGroupId).getChatGroupTable().setSpeak(jsonObject.optString("speak"));
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            } else {
                tetx = message.getBody();
            }
        }

        // A new conversation is inserted without an unread increment; the count only rises later,
        // if the message turns out to be new. Name and avatar come from the group's GroupManager
        // entry, looked up by the id without '@'.
        ConversationDao conversationDao = App.getApp().getUserDB().getConversationDao();
        Conversation conversation = conversationDao.findConversation(userid);

        if (conversation == null) {
            conversation = new Conversation();//加一条会话
            conversation.id = conversationDao.insert(conversation);
        }
        conversation.remoteavatar = App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRemoteavatar();
        conversation.remoteid = userid;
        conversation.remotename = App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRemotename();
        conversation.time = messagetime;
        conversation.type = type;
        conversation.file = file;
        conversation.text = tetx;
        conversation.selfid = App.getApp().getUserInfo().openfire_user;

        ChatTable chatTable = new ChatTable();
        chatTable.remotename = remotename;
        chatTable.conversation_id = conversation.id;
        chatTable.remoteavatar = remoteavatar;
        chatTable.remoteid = chatRoom;
        chatTable.time = messagetime;
        chatTable.openfire_id = message.getStanzaId();
        // issend is true when the sender nick equals this user's openfire_user, meaning the room
        // echoed the user's own message.
        chatTable.issend = App.getApp().getUserInfo().openfire_user.equals(chatRoom);
        chatTable.success = true;
        chatTable.type = type;
        chatTable.file = file;
        chatTable.interval = interval;
        chatTable.text = tetx;
        Log.e("kkkkkkkkkkkk", "id: " + message.getStanzaId() + "   tetx : " + tetx);
        // 没有消息ID时用消息内容的MD5去重
        if (message.getStanzaId() == null) {
            // The hash covers the whole serialized stanza, so an identical redelivery produces the
            // same key.
            chatTable.openfire_id = MD5.encode(message.toString());
            Log.e("kkkkkkkkkkkk", "MD5.openfire_id: " + chatTable.openfire_id + "   tetx : " + tetx);
        }
        // The message is stored only when no row with this openfire_id exists, so history the room
        // replays after a rejoin is dropped. New admin messages get type 3 and leave the unread
        // count alone; other new messages add one unread. The conversation is written only inside
        // this branch, so a duplicate changes nothing.
        ChatTable oldChatTable = App.getApp().getUserDB().getChatDao().findOldChat(chatTable.openfire_id);
        if (oldChatTable == null || TextUtils.isEmpty(oldChatTable.openfire_id)) {
            if (!chatRoom.contains("admin")) {
                conversation.unreadcount = conversation.unreadcount + 1;
            } else {
                chatTable.type = 3;
            }
            App.getApp().getUserDB().getChatDao().insert(chatTable);
            conversationDao.update(conversation);
            EventBus.getDefault().post(new NewXmppMessageEvent(userid));
            showMessageNotify(conversation);
        }

    }

    /**
     * Joins DIR.CHAT and the name directly; no separator is added here.
     */
    private String getCacheFilePath(String filename) {
        return DIR.CHAT + filename;
    }
}
