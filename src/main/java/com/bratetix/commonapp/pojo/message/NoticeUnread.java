/*
 * Unread message count response, with the count kept as a string.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class NoticeUnread extends ResponseResult {
    public String msg_count; // 未读消息数量
}
