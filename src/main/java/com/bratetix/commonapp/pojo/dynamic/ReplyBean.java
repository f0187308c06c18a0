/*
 * One reply shown under a feed post; unlike CommentItem, every field including the times is a
 * string, and the author is given only as a nickname and userid.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class ReplyBean implements Serializable {
    public String id;
    public String target_id;
    public String type;
    public String refer_id;
    public String content;
    public String nickname;
    public String created_at;
    public String update_at;
    public String userid;
}
