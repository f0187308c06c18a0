/*
 * Holds one group member as Gson parses it from the user_list response in ChatGroupSetupActivity,
 * plus nested level data. Each field has a plain getter and setter. Gson matches JSON keys to
 * field names by default, so the names keep the server's underscored spelling.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

public class Member implements Serializable{
    private String userid;
    private String avatar;
    /**
     * Level, experience, gender, join day, speak and fav values are all kept as strings, so
     * callers must parse any numbers themselves.
     */
    private String user_level;
    private String nameplate_icon;
    private String month_exp;
    /**
     * Filled from a nested JSON object under the love_group_level key.
     */
    private GroupInfo love_group_level;
    private String gender;
    private String join_day;

    private String speak;

    private String is_fav;
    private String nickname;
    /**
     * The only boolean field; it stays false when the JSON lacks it, and setTempSpeak lets callers
     * change it locally.
     */
    private boolean tempSpeak;

    public boolean isTempSpeak() {
        return tempSpeak;
    }

    public void setTempSpeak(boolean tempSpeak) {
        this.tempSpeak = tempSpeak;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSpeak() {
        return speak;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getNameplate_icon() {
        return nameplate_icon;
    }

    public void setNameplate_icon(String nameplate_icon) {
        this.nameplate_icon = nameplate_icon;
    }

    public String getMonth_exp() {
        return month_exp;
    }

    public void setMonth_exp(String month_exp) {
        this.month_exp = month_exp;
    }

    public GroupInfo getLove_group_level() {
        return love_group_level;
    }

    public void setLove_group_level(GroupInfo love_group_level) {
        this.love_group_level = love_group_level;
    }

    public String getJoin_day() {
        return join_day;
    }

    public void setJoin_day(String join_day) {
        this.join_day = join_day;
    }

    /**
     * Nested level record. It is static, so it has no link to an enclosing Member, and
     * serializable, so Member stays serializable as a whole.
     */
    public static class GroupInfo implements Serializable{
        private String exp;
        private String level;
        private String level_exp;

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_exp() {
            return level_exp;
        }

        public void setLevel_exp(String level_exp) {
            this.level_exp = level_exp;
        }
    }
}
