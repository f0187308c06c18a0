package com.bratetix.commonapp.module.room.anchor;

/**
 * The anchor's background music: each song with its title and singer; check is "1" for a song
 * ticked in the list (App keeps the list, getYinYue/saveYinYue).
 */
public class YinYueBean {
    public static class ApiDataBean {
        private String title;
        private String author;
        public String check;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }
    }
}
