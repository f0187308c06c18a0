/*
 * Empty serializable type, posted by DayRankFragment as a redraw signal.
 */
package com.bratetix.commonapp.module.rank.day;

import java.io.Serializable;

public class DayListData implements Serializable {
}
