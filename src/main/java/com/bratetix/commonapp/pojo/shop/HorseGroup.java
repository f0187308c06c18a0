/*
 * Serializable group with id, name, images and type strings, holding its HorseItem entries in
 * horses.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseGroup implements Serializable {

    public String id;
    public String name;
    public String images;
    public String type;
    public ArrayList<HorseItem> horses;
}
