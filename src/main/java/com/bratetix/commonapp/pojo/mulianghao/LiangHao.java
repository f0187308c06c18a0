/*
 * Serializable record of one haoma entry with its aging length, aging unit and an int price.
 */
package com.bratetix.commonapp.pojo.mulianghao;

import java.io.Serializable;

public class LiangHao implements Serializable {


    public String id;
    public String haoma;
    public int aging;
    public String aging_unit;
    public int price;
}
