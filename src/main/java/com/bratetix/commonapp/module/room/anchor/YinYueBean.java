/*
 * Gson fills the private fields from the answer's keys, and callers read them through the getters.
 * api_data stays null when the answer has no list, so readers check it first.
 */
package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The background-music list answer: one entry per song; the anchor's own list is kept by App
 * (getYinYue / saveYinYue), check = "1" marks a song picked for deletion.
 */
public class YinYueBean implements Serializable {

    private ArrayList<ApiDataBean> api_data;

    public ArrayList<ApiDataBean> getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        private String songid;
        private String title;
        private String author;
        private String url;
        /**
         * Public so it can be set without a setter; it is null until set.
         */
        public String check;

        public String getSongid() {
            return songid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getUrl() {
            return url;
        }
    }
}
