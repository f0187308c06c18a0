/*
 * An immutable card. The caller supplies the image path and user name, and the two counts are
 * drawn once, at construction, from one shared Random.
 */
package com.bratetix.commonapp.module.message.chat;

import java.util.Random;

/**
 * One card of the swipe demo: a picture from the assets, a name, and made-up counts of pictures
 * and likes.
 */
public class CardDataItem {

    private static final Random RANDOM = new Random();

    private final String imagePath;
    private final String userName;
    private final int imageNum;
    private final int likeNum;

    public CardDataItem(String imagePath, String userName) {
        this.imagePath = imagePath;
        this.userName = userName;
        // nextInt(9) gives 0–8, so imageNum is 1–9 and never zero. likeNum gets 0–99.
        this.imageNum = 1 + RANDOM.nextInt(9);
        this.likeNum = RANDOM.nextInt(100);
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUserName() {
        return userName;
    }

    public int getImageNum() {
        return imageNum;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
