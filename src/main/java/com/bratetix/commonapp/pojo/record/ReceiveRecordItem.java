package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

/**
 * Serializable record that links a receiver User and a consumer User with a creation time, a
 * ticket value and a nested ReceiveDetail.
 */
public class ReceiveRecordItem implements Serializable {


    public String id;
    public User receiver;
    /**
     * userItem is kept as a plain string, while the detail sits in item.
     */
    public String userItem;
    public User consumer;
    public String created_at;
    public String receiver_got_ticket;


    public ReceiveDetail item;
}
