/*
 * One comment: its text, the author User, the target and referred ids, a numeric type, and
 * creation and update times stored as longs.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public String content;
    public long created_at;
    public String target_id;

    public String id;
    public String refer_id;
    public int type;

    public long updated_at;

    public User user;
}
