/*
 * Holds the parsed backpack reply: data is a list in which each DataBean pairs one ItemBean (id,
 * name, icon, price, tag, intr and exp) with item_num, the count held, kept as the string the
 * server sent. There are only getters and no setters, so the fields are filled by reflection while
 * the reply is parsed. If the data key is missing, getData() returns null.
 */
package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's backpack answer (user/backpack/list): each entry a gift item and how many of it the user holds.
 */
public class BackPackBean extends ResponseResult {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String item_num;
        private ItemBean item;

        public String getItem_num() {
            return item_num;
        }

        public ItemBean getItem() {
            return item;
        }
    }

    public static class ItemBean implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String price;
        private String tag;
        private String intr;
        /**
         * exp is the only numeric field; a missing value reads as 0.
         */
        private long exp;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public String getIntr() {
            return intr;
        }

        public long getExp() {
            return exp;
        }
    }
}
