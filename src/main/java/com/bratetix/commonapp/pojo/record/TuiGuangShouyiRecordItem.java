package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * Serializable row with user id, number, nickname, day, money, date, point, gift id and shouyi,
 * all strings, so any arithmetic needs parsing first.
 */
public class TuiGuangShouyiRecordItem implements Serializable{

    public String userid;
    public String usernumber;
    public String nickname;
    public String day;
    public String money;
    public String date;

    public String point;
    public String giftid;
    public String shouyi;
}
