/*
 * Empty event type: GiftRankFragment posts one instance on EventBus when a tag request ends.
 */
package com.bratetix.commonapp.module.rank.gift;

import java.io.Serializable;

public class GiftTagData implements Serializable{
   //礼物明星榜标签数据
}
