/*
 * Serializable record of six public strings and a selected flag that defaults to false.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class Vip implements Serializable {

    public String id;
    public String typeid;
    public String name;
    public String price;
    public String aging;
    public String aging_unit;
    public boolean selected;
}
