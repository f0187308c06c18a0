package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * One anchor impression tag; ischoose "1" when the user picked it.
 */
public class YXItem implements Serializable {
    public String id;
    public String name;
    public String ischoose;
}
