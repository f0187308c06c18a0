/*
 * Empty serializable marker type for the contribution day-ranking list.
 */
package com.bratetix.commonapp.module.rank.contribu.daylist;

import java.io.Serializable;

public class DayListData implements Serializable {
}
