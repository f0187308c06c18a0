/*
 * Serializable record of a gift between a consumer and a receiver, with gift id, name, image,
 * count, balance and ticket values kept as strings.
 */
package com.bratetix.commonapp.pojo.rank;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class ContributionItem implements Serializable {

    public String id;
    public String item_id;
    public String item_all_balance;
    public String item_num;
    public String giftname;
    public String giftimage;
    public String receiver_got_ticket;

    /**
     * Each side is stored twice, once as an id string and once as a nested User; the fields match
     * RankItem one for one.
     */
    public String consumer_id;
    public String receiver_id;
    public User receiver;
    public String total;
    public String updated_at;
    public String created_at;
    public User consumer;
}
