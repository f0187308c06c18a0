/*
 * Pairs an intr string with its own list of ShouHuItem entries.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouHuType implements Serializable {

    public String intr;

    public ArrayList<ShouHuItem> data;
}
