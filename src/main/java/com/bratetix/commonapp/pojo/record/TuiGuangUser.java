package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * Serializable user row with userid, usernumber, nickname, regtime, qixia_shows and kaibo_time,
 * all kept as strings.
 */
public class TuiGuangUser implements Serializable {

    public String userid;
    public String usernumber;
    public String nickname;
    public String regtime;
    public String qixia_shows;
    public String kaibo_time;
}
