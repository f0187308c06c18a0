/*
 * One tag category with its name and the list of live rooms under it.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveCate implements Serializable {
    public String usercate;
    public String catename;

    public ArrayList<LiveItem> anchors;
}
