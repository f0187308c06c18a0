/*
 * Empty serializable type; ReceiveRankFragment posts one instance as its list-refresh event.
 */
package com.bratetix.commonapp.module.rank.receive;

import java.io.Serializable;

public class ReceiveListData implements Serializable {
}
