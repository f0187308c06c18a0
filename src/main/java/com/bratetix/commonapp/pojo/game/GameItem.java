/*
 * One game entry with its name, icon images, room and online counts, layout heights, a full-screen
 * flag and two web addresses.
 */
package com.bratetix.commonapp.pojo.game;

import java.io.Serializable;

public class GameItem implements Serializable {
    public String gameid;
    public String name;
    public String roomnumber;
    public String room_count;//直播间数量
    /**
     * online is an int while room_count is a string, so the two need different handling.
     */
    public int online;//在线用户
    public String height;
    public String icon;
    public String imgbig;
    public String touch_height;
    public String full;//是否全屏
    public String browser_url;
    public String http_address;
}
