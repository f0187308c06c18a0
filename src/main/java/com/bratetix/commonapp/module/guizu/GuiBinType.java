/*
 * Serializable holder of plain public fields for one rank entry, with no logic, so every value is
 * set and read directly by callers.
 */
package com.bratetix.commonapp.module.guizu;

import java.io.Serializable;

public class GuiBinType implements Serializable{

    public String name;
    public String color;
    public String id;
    public String isusing;
    public int imgResId;
    public int bg;
    public String xufei;
    public String shouyue;
    public String intr;
    public int level;
}
