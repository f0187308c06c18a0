/*
 * Serializable holder for a switch, a stored string, a counter, last-entry time and per-entry
 * check flag.
 */
package com.bratetix.commonapp.module.personal.sign;

import java.io.Serializable;

public class ModeCheck implements Serializable {
    public boolean needCheck = true;//是否需要每次进入检查
    public boolean isopen;//开关
    public String mima;
    public int checkTime = 0;
    public String lastLaunchTime;//最后一次进入时间
}
