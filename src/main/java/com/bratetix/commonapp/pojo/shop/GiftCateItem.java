/*
 * Serializable row with sort, catename, giftcateid and level strings, two int indexes, and a
 * selected flag that defaults to false.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class GiftCateItem implements Serializable {

    public String sort;
    public int startindex;
    public int endindex;
    public String catename;
    public String giftcateid;
    public String level;
    public boolean selected;
}
