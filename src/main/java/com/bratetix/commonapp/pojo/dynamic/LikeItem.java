/*
 * One like: its id, the liked post's id and the liking User.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class LikeItem implements Serializable {
    public String id;
    public String post_id;
    public User user;
}
