/*
 * Serializable gift record whose fields are all public. Two methods classify it by paytype, and
 * one resolves a file name lazily. These methods read and write the fields directly, so each
 * answer depends on what the fields hold at the moment of the call.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class Gift implements Serializable {

    public String sort;
    public String isCan;
    public long exp;
    public long num;

    public String icon;
    public String id;
    public String name;
    public String giftcateid;
    public String intr;

    public int need_exp;
    public int need_vip;
    public long price;
    public String uptime;
    public String animation;

    public String newpwd;
    public String paytype;//礼物支付类型，1：RMB  2：星糖
    public String tag;
    public String is_draw;
    /**
     * Starts as the sentinel "default"; any other value assigned in its place is kept as is by
     * getFileName.
     */
    public String filename = "default";

    /**
     * Returns filename, but if it still equals "default" it first overwrites the field with id, so
     * later calls skip the check. For example, filename "default" and id "88" yield "88" and store
     * it. If id is null, the field becomes null and stays null, because null no longer matches the
     * sentinel.
     */
    public String getFileName() {
        if ("default".equals(filename)) {
            filename = id;
        }
        return filename;
    }

    public String svga_mode;
    public ArrayList<String> gift_key;
    public ArrayList<String> replace_image;

    /**
     * A paytype other than "1" or "2", including null, makes both this check and isBalance2Gift
     * return false.
     */
    public boolean isRmbGift() {
        return "1".equals(paytype);
    }

    public boolean isBalance2Gift() {
        return "2".equals(paytype);
    }

    public boolean selected=false;

    @Override
    public String toString() {
        return "Gift{" +
                "sort='" + sort + '\'' +
                ", isCan='" + isCan + '\'' +
                ", exp=" + exp +
                ", num=" + num +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", giftcateid='" + giftcateid + '\'' +
                ", intr='" + intr + '\'' +
                ", need_exp=" + need_exp +
                ", need_vip=" + need_vip +
                ", price=" + price +
                ", uptime='" + uptime + '\'' +
                ", animation='" + animation + '\'' +
                ", newpwd='" + newpwd + '\'' +
                ", paytype='" + paytype + '\'' +
                ", tag='" + tag + '\'' +
                ", is_draw='" + is_draw + '\'' +
                ", filename='" + filename + '\'' +
                ", svga_mode='" + svga_mode + '\'' +
                ", gift_key=" + gift_key +
                ", replace_image=" + replace_image +
                ", selected=" + selected +
                '}';
    }
}
