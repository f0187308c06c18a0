/*
 * Carries one joined group's fields as Gson fills them from the list reply. Every value is a
 * string except group_level, which reuses the chat module's Member.GroupInfo type. There are no
 * setters, so an instance is read-only once decoded.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import java.io.Serializable;

/**
 * One love group I joined, as v2/love_group/join_group_list lists it.
 */
public class ZhenAiTuanItem implements Serializable {
    private String id;
    private String userid;
    private String name;
    private String nickname;
    private String nameplate_icon;
    private String num;
    private String join_day;
    private String exp;
    private String expire_time_fmt;
    /**
     * Written with its full package name because the type is not imported. Whatever that class
     * declares decides what Gson maps under group_level.
     */
    private com.bratetix.commonapp.module.message.chat.Member.GroupInfo group_level;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNameplate_icon() {
        return nameplate_icon;
    }

    public String getNum() {
        return num;
    }

    public String getJoin_day() {
        return join_day;
    }

    public String getExp() {
        return exp;
    }

    public String getExpire_time_fmt() {
        return expire_time_fmt;
    }

    public com.bratetix.commonapp.module.message.chat.Member.GroupInfo getGroup_level() {
        return group_level;
    }
}
