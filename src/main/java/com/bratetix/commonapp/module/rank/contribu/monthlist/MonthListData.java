/*
 * Empty serializable marker type for the contribution month-ranking list.
 */
package com.bratetix.commonapp.module.rank.contribu.monthlist;

import java.io.Serializable;

public class MonthListData implements Serializable {
}
