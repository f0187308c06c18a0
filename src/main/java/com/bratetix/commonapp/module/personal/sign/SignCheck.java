/*
 * Serializable holder for last launch time, check flag and counter.
 */
package com.bratetix.commonapp.module.personal.sign;

import java.io.Serializable;

public class SignCheck implements Serializable{
    public String lastLaunchTime;//上次启动时间
    public boolean needCheck = true;
    public int checkTime=0;//检查签到的次数
}
