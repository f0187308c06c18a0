/*
 * Serializable record of one purchase: the item's id, title, description and price, plus the
 * buying viewer's nickname, id and avatar. All are strings behind plain accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A viewer bought one of the anchor's "wan" play items (wan_toshow).
 */
public class WanApplyInfo implements Serializable {
    /**
     * This id names the bought item; it is separate from userid, which names the buyer.
     */
    private String id;
    private String title;
    private String introduce;
    /**
     * The price is the server's text, so any sum or comparison needs parsing first; nothing here
     * checks that it is numeric.
     */
    private String money;
    private String nickname;
    private String userid;
    /**
     * The avatar string is stored as given, without a check.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
