/*
 * Blacklist response: data holds blocked entries, while bans and kicks are separate User lists
 * returned alongside them.
 */
package com.bratetix.commonapp.pojo.blacklist;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;

import java.util.ArrayList;

public class BlackListResponse extends ResponseResult {
    public ArrayList<BlackListItem> data;
    public ArrayList<User> bans;
    public ArrayList<User> kicks;
}
