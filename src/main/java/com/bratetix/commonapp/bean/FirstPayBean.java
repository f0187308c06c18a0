/*
 * One first-recharge offer as received from the server: an amount, plus the list of items it
 * grants, each with a name, an image and a duration.
 */
package com.bratetix.commonapp.bean;

import java.util.ArrayList;

/**
 * A first-recharge offer: the amount to recharge and the items it gives.
 */
public class FirstPayBean {
    private String money;
    private ArrayList<Item> list;

    /**
     * The recharge amount the offer is for (its tab's title).
     */
    public String getMoney() {
        return money;
    }

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {
        private String name;
        private String img;
        /**
         * Kept as text, so a caller that needs a number must parse it.
         */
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
