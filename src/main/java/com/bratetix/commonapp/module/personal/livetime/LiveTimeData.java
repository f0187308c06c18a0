/*
 * Today's and total live seconds, posted together over EventBus.
 */
package com.bratetix.commonapp.module.personal.livetime;

import java.io.Serializable;

public class LiveTimeData implements Serializable {
    public long time1; //今日直播时长
    public long time2; //累计直播时长
}
