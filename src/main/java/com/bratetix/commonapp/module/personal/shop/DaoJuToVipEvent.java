/*
 * Serializable event holding an int tag; the two constants name tag values 0 and 1.
 */
package com.bratetix.commonapp.module.personal.shop;

import java.io.Serializable;

public class DaoJuToVipEvent implements Serializable {
    public static final int DAOJU_TO_PERSONAL = 0;
    public static final int PERSONAL_TO_SHOP = 1;

    public int tag;

    public DaoJuToVipEvent(int tag) {
        this.tag = tag;
    }
}
