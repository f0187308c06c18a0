/*
 * ischoose is a string flag, so check that it equals "1" rather than treating it as a boolean.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * One impression tag: its id, its name and whether the user has chosen it ("1").
 */
public class YXItem implements Serializable {
    public String id;
    public String name;
    public String ischoose;
}
