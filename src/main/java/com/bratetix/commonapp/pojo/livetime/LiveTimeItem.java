/*
 * One live-broadcast session record; all fields are strings, with total_time the duration already
 * formatted as text.
 */
package com.bratetix.commonapp.pojo.livetime;

import java.io.Serializable;

public class LiveTimeItem implements Serializable {
    public String userid;
    public String roomnumber;
    public String starttime;
    public String endtime;
    public String livetime;
    public String isphone;
    public String total_time;//直播时间转成字符串
}
