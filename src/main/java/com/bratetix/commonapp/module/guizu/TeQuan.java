/*
 * Serializable record for one privilege entry: display name, text, two drawable resource ids and a
 * level.
 */
package com.bratetix.commonapp.module.guizu;

import java.io.Serializable;

/**
 * 特权数据
 */
public class TeQuan implements Serializable {

    public int id;
    public String name;
    public String txt;
    public int imgResId1;
    public int imgResId2;
    public int level;
}
