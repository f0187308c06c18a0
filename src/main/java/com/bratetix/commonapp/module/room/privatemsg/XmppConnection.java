/*
 * Lazily created singleton that builds a conference room address from a group id and the live XMPP
 * connection's service name, then joins that room through Smack's MultiUserChatManager.
 */
package com.bratetix.commonapp.module.room.privatemsg;

import android.util.Log;

import com.bratetix.commonapp.application.base.App;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * Group chats over the app's XMPP connection: joins the multi-user chat room of a group.
 */
public class XmppConnection {

    private static final String TAG = "XmppConnection";
    private static XmppConnection instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized XmppConnection getInstance() {
        if (instance == null) {
            instance = new XmppConnection();
        }
        return instance;
    }

    /**
     * Joins room groupId on the server's conference service as nickname. The room is returned even
     * when the join fails, so listeners can still be set on it; null without a connection.
     */
    public MultiUserChat joinMultiUserChat(String nickname, String groupId) {
        XMPPConnection connection = App.getApp().getXmppConnection();
        if (connection == null) {
            return null;
        }
        String roomJid = groupId + "@conference." + connection.getServiceName();
        MultiUserChat chat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid);
        try {
            chat.join(nickname);
        } catch (Exception e) {
            Log.e(TAG, "joinMultiUserChat: " + roomJid, e);
        }
        return chat;
    }
}
