/*
 * Serializable record of public string fields plus a selection flag.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class TaoCan implements Serializable {

    public String name;
    public String info;
    public String taocan_cate;
    public String sum_money;
    public String day;

    public String live_start;
    public String live_end;

    /**
     * Private, unlike the other fields, and reached only through isSelected and setSelected; it
     * defaults to false.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
