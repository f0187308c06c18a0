/*
 * Carries one live duration, in seconds, to the history screen.
 */
package com.bratetix.commonapp.module.personal.livetime;

import java.io.Serializable;

//历史直播详情页
public class LiveTimeHistoryData implements Serializable {
    public long time;  //直播时长（秒）
}
