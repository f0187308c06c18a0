package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

/**
 * Same shape as ReceiveRecordItem, except that the nested item is a SendDetail rather than a
 * ReceiveDetail.
 */
public class SendRecordItem implements Serializable {


    public String id;
    public User receiver;
    public String userItem;
    public User consumer;
    public String created_at;
    public String receiver_got_ticket;


    public SendDetail item;


}
