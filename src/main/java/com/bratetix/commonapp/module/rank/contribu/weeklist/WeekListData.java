/*
 * Empty serializable marker type for the contribution week-ranking list.
 */
package com.bratetix.commonapp.module.rank.contribu.weeklist;

import java.io.Serializable;

public class WeekListData implements Serializable {
}
