package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * Serializable purchasable entry with an int level and the string fields id, shouyue, xufei, intr
 * and isusing.
 */
public class GuiZuBuyItem implements Serializable {

    public String id;
    public int level;
    public String shouyue;
    public String xufei;
    public String intr;
    public String isusing;
}
