/*
 * Serializable item record with public fields, where price, need_exp and aging are strings, plus a
 * getFileName that falls back to id.
 */
package com.bratetix.commonapp.pojo.shop;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseItem implements Serializable {

    public String id;
    public String name;
    public String images;
    public String uptime;
    public ArrayList<String> gift_key;
    public String newpwd;
    public String price;
    public String need_exp;
    public String aging;
    public String aging_unit;
    public String filename;
    public String type;
    public String typename;
    public String typeid;
    public String typeimages;

    public String svga_mode;
    public ArrayList<String> replace_image;
    /**
     * 是否是某个分组的第一个
     */
    public boolean isfirstcolumn;

    public int p_position;

    /**
     * Uses TextUtils.isEmpty, so a null or "" filename is replaced by id and stored. Unlike Gift,
     * there is no "default" sentinel, so any non-empty value is returned untouched.
     */
    public String getFileName() {
        if (TextUtils.isEmpty(filename)) {
            filename = id;
        }
        return filename;
    }

    public boolean isInVisible;
}
