/*
 * Navigation event carrying one of three tag constants; the mounts screen posts
 * MYZUOJIA_TO_MYDAOJU when its placeholder is tapped.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import java.io.Serializable;

public class MyZuoJiaToZuoJiaEvent  implements Serializable {

    public static final int MYZUOJIA_TO_MYDAOJU = 0;
    public static final int MYDAOJU_TO_PERSONAL = 1;
    public static final int PERSONAL_TO_SHOP = 2;

    public int tag;
    public MyZuoJiaToZuoJiaEvent(int tag) {
        this.tag = tag;
    }
}
