/*
 * One blocked-user entry: who blocked (user_id), the blocked User in target, and timestamps.
 */
package com.bratetix.commonapp.pojo.blacklist;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class BlackListItem implements Serializable {
    public String created_at;
    public String user_id;
    public String id;
    public User target;
    public String updated_at;
}
