/*
 * A system message; created_at is a numeric timestamp, while the other fields, including both read
 * flags, are strings.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class SysNewItem implements Serializable {
    public String id;
    public long created_at; // 时间戳
    public String title; // 标题
    public String text; // 内容
    public String optid; // 消息类型
    public String is_read; // 是否已读 1 - 已读  0 - 未读
    public String createTime;
    public String time;
    public String desc;
    public String read;
    public String url;
}
