/*
 * Carries a user id and its new follow flag; FanListFragment posts it after follow changes.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class FollowEvent implements Serializable {
    public String userid;
    public String isfollow;

    public FollowEvent(String userid, String isfollow) {
        this.userid = userid;
        this.isfollow = isfollow;
    }
}
