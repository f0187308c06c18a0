/*
 * min and max are strings, so they must be parsed as numbers before checking which level an
 * experience value falls in.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

/**
 * One user level of the config answer: its number, name, experience range and icon.
 */
public class Level implements Serializable {
    public String level;
    public String name;
    public String min;
    public String max;
    public String img;
}
