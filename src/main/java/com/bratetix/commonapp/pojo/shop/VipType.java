/*
 * Groups a list of Vip entries under an id and an intr string.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class VipType implements Serializable {

    public String id;
    public String intr;
    public ArrayList<Vip> data;
}
