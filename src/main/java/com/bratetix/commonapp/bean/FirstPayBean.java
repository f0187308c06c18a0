package com.bratetix.commonapp.bean;

import java.util.ArrayList;

/**
 * A first-recharge offer: the items it gives.
 */
public class FirstPayBean {
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {
        private String name;
        private String img;
        private String days;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDays() {
            return days;
        }
    }
}
