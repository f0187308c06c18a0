/*
 * One category (id and phone name) with its list of LiveItem rooms.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;
import java.util.ArrayList;

public class GameShowListCate implements Serializable {
    public String id;
    public String catename_phone;
    public ArrayList<LiveItem> data;
}
