/*
 * Serializable refusal notice holding the message text plus the refused item's title and price,
 * each a plain string behind accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor refused a bought "wan" play item (wan_jujue).
 */
public class WanRefuseInfo implements Serializable {
    private String msg;
    private String title;
    /**
     * The price stays as text, not parsed here.
     */
    private String money;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
