/*
 * Carries no data; an instance is posted on the event bus to trigger list redraws.
 */
package com.bratetix.commonapp.module.rank.week;

import java.io.Serializable;

public class WeekListData implements Serializable {
}
