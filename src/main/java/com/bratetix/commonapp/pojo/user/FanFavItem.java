/*
 * One fan-or-follow relation entry; only one of user or target is filled, depending on which list
 * the entry came from.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class FanFavItem implements Serializable{
    public String id;
    public String created_at;
    public String updated_at;
    public User user; //粉丝列表下使用
    public User target;//关注列表下使用

    /**
     * Prefers user and falls back to target, so both list kinds read through one accessor; returns
     * null if neither is set.
     */
    public User getUser(){
        if(user==null){
            return target;
        }
        return user;
    }
}
