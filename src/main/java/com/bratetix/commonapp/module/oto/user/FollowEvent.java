/*
 * Serializable holder pairing a user id with a follow flag, both kept as publicly writable
 * strings.
 */
package com.bratetix.commonapp.module.oto.user;

import java.io.Serializable;

public class FollowEvent implements Serializable {

    public String userid;
    public String isfollow;

    public FollowEvent(String userid, String isfollow) {
        this.userid = userid;
        this.isfollow = isfollow;
    }
}
