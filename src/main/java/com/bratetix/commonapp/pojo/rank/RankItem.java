/*
 * Serializable gift record that matches ContributionItem field for field, with gift values kept as
 * strings.
 */
package com.bratetix.commonapp.pojo.rank;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;

public class RankItem implements Serializable {
    public String id;
    public String item_id;
    public String item_all_balance;
    public String item_num;
    public String giftname;
    public String giftimage;
    public String receiver_got_ticket;

    /**
     * The consumer and receiver each appear as an id string and as a nested User object.
     */
    public String consumer_id;
    public String receiver_id;
    public User receiver;
    public String total;
    public String updated_at;
    public String created_at;
    public User consumer;
}
