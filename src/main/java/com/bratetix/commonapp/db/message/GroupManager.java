/*
 * Keeps one chat group's id, its ChatGroupTable details and its Smack MultiUserChat in one holder
 * with plain getters and setters. It stores references only and does no network or database work
 * itself.
 */
package com.bratetix.commonapp.db.message;

import java.io.Serializable;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupManager implements Serializable {
    private String id;
    private ChatGroupTable chatGroupTable;
    private MultiUserChat multiUserChat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ChatGroupTable getChatGroupTable() {
        return chatGroupTable;
    }

    public void setChatGroupTable(ChatGroupTable chatGroupTable) {
        this.chatGroupTable = chatGroupTable;
    }

    public MultiUserChat getMultiUserChat() {
        return multiUserChat;
    }

    public void setMultiUserChat(MultiUserChat multiUserChat) {
        this.multiUserChat = multiUserChat;
    }
}
