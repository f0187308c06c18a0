/*
 * One system row of the message list as sent by the server, read only through getters. The strings
 * stay null when the reply leaves them out, while num and num_type fall to 0.
 */
package com.bratetix.commonapp.db.message;

import java.io.Serializable;

/**
 * A system entry of the message list (notices, system news): title, text, icon, time, unread
 * count (num_type 1 shows the number) and the page it opens.
 */
public class SysConversation implements Serializable {
    private String type;
    private String title;
    private String desc;
    private String icon;
    private String time;
    private String url;
    private int num;
    private int num_type;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }

    public int getNum_type() {
        return num_type;
    }
}
