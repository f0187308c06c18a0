package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

/**
 * Notice list entry; read and type are string codes as listed below.
 */
public class NoticeItem implements Serializable {
    public String id;
    public String createTime;
    public String f_userid; // 发来消息的人id
    public String f_nickname; // 发来消息的人昵称
    public String f_avatar; // 发来消息的人头像
    public String r_content; // 响应内容
    public String desc; // 描述（表情）
    public String optid; // 消息类型
    public String path; // 跳转地址
    public String read; // 是否已读 1 - 已读  0 - 未读
    public String time;
    public String type; // 消息类型 1- 关注消息 2 - 视频留言 3- 点赞 4 - 评论  5 - 礼物  6 - 支付消息
}
