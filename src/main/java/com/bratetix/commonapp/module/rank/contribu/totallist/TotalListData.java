/*
 * Empty serializable marker type for the contribution total-ranking list.
 */
package com.bratetix.commonapp.module.rank.contribu.totallist;

import java.io.Serializable;

public class TotalListData implements Serializable {
}
