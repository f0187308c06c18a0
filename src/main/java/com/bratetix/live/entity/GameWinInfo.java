/*
 * Serializable record of the gift offered after a game win: its id, image and price, each a string
 * behind plain accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A game win tip (gamewintip): the gift the winner may send on.
 */
public class GameWinInfo implements Serializable {
    private String giftid;
    private String giftimg;
    /**
     * The price stays as text and is not parsed here, so a missing or non-numeric value only shows
     * up where it is used.
     */
    private String giftprice;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftprice() {
        return giftprice;
    }

    public void setGiftprice(String giftprice) {
        this.giftprice = giftprice;
    }
}
