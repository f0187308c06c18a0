package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

/**
 * Serializable pairing of an id with two nested User objects, anchor and guard.
 */
public class Admin implements Serializable {

    public String id;
    public User anchor; // 主播
    public User guard; // 守护
}
