/*
 * Serializable event passed through an Intent and then the EventBus.
 */
package com.bratetix.commonapp.module.main;

import java.io.Serializable;

public class XmppEvent implements Serializable {

    public static final int WATCHLIVE=0;//查看直播
    public static final int NOTICELIST=1;//通知列表
    public static final int CHAT=2;//对话
    public static final int WEB=3;//web页

    /**
     * Meant to hold one of the four constants above; nothing here checks it.
     */
    public int type;

    public String userid;

    public String username;

    public String roomnumber;


    public String url;
}
