/*
 * Serializable holder of twelve public string fields with no logic. Fields such as giftprice, nums
 * and recive_nums are strings, so any arithmetic on them needs parsing first.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GiftInfo implements Serializable {

    public String giftid;
    public String giftname;
    public String giftcateid;
    public String giftprice;
    public String gifttype;
    public String icon;
    public String intr;

    public String nums;
    public String isphone;
    public String recive_nums;
    public String giftflash;
    public String giftimage;


}
