/*
 * Three public strings describe the prop; setName sits beside them so code can rename a prop after
 * parsing.
 */
package com.bratetix.commonapp.pojo.myzuojia;

import java.io.Serializable;

/**
 * A prop of the shop as an owned item names it: id, name and image (.svga plays animated).
 */
public class Horse implements Serializable {
    public String id;
    public String name;
    public String images;

    public void setName(String name) {
        this.name = name;
    }
}
