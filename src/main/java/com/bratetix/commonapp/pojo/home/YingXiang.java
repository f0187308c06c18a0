/*
 * One impression tag on an anchor: a numeric id and a display name.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class YingXiang implements Serializable {
    public int id;
    public String name;
}
