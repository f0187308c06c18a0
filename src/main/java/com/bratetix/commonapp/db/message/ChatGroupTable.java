/*
 * Holds the per-user details of one group chat as plain strings, with a getter and setter per
 * field. It has no @Entity annotation, so Room does not map it to a table, and GroupManager pairs
 * it with a MultiUserChat.
 */
package com.bratetix.commonapp.db.message;

import java.io.Serializable;

/**
 * Every field stays null until its setter runs, and getters return that null rather than an empty
 * string.
 */
public class ChatGroupTable implements Serializable {
    private String id;
    private String speak;      //用户是否禁言
    private String room_id;
    private String room_userid;
    private String exp;
    /**
     * join_time and expire_time are kept as raw strings, so any parsing into dates or numbers, and
     * any handling of null, falls to the caller.
     */
    private String join_time;
    private String expire_time;
    private String role;
    private String remoteavatar;
    private String remotename;
    private String room_notice;
    /**
     * user_num is a string too, so counts must be parsed before arithmetic; as text they compare
     * character by character, where "10" sorts before "9".
     */
    private String user_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpeak() {
        return speak;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_userid() {
        return room_userid;
    }

    public void setRoom_userid(String room_userid) {
        this.room_userid = room_userid;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRemoteavatar() {
        return remoteavatar;
    }

    public void setRemoteavatar(String remoteavatar) {
        this.remoteavatar = remoteavatar;
    }

    public String getRemotename() {
        return remotename;
    }

    public void setRemotename(String remotename) {
        this.remotename = remotename;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }
}
