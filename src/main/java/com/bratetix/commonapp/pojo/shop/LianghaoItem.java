/*
 * Serializable record of five public string fields, each also wrapped by a plain getter and
 * setter.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class LianghaoItem implements Serializable {
    public String id;
    public String haoma;
    public String price;
    public String aging;//时间
    public String aging_unit;//时间_单位

    /**
     * The accessors add no checks or conversion, so reading or writing a public field directly
     * gives the same result as going through them. Null passes through unchanged.
     */
    public String getAging() {
        return aging;
    }

    public void setAging(String aging) {
        this.aging = aging;
    }

    public String getAging_unit() {
        return aging_unit;
    }

    public void setAging_unit(String aging_unit) {
        this.aging_unit = aging_unit;
    }

    public String getHaoma() {
        return haoma;
    }

    public void setHaoma(String haoma) {
        this.haoma = haoma;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
