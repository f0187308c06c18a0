/*
 * Empty event type: GiftRankFragment posts one instance on EventBus to signal the ranking list
 * changed.
 */
package com.bratetix.commonapp.module.rank.gift;

import java.io.Serializable;

public class GiftListData implements Serializable{
    //礼物明星榜
}
