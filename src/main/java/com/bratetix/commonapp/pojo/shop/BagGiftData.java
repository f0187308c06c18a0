/*
 * Pairs one Gift with its item_num, which is kept as a string rather than a number.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class BagGiftData implements Serializable {

    public Gift item;
    public String item_num;
}
