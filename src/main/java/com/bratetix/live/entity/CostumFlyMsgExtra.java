/*
 * Serializable bag of the fly message's display settings, all kept as strings exactly as read from
 * the frame. Any number among them, such as an inset or the room number, must be parsed by whoever
 * draws or acts on the message.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The custom look of a fly message read from the frame: its type, background image, the nine-patch insets (keys "9l", "9t", "9b", "9r") and the room a tap on it goes to.
 */
public class CostumFlyMsgExtra implements Serializable {
    private String type;
    private String bg2;
    /**
     * The four inset fields have no defaults, so an inset missing from the frame leaves its field
     * null rather than zero.
     */
    private String nl;
    private String nt;
    private String nb;
    private String nr;
    private String skiproomnumber;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBg2() {
        return bg2;
    }

    public void setBg2(String bg2) {
        this.bg2 = bg2;
    }

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getSkiproomnumber() {
        return skiproomnumber;
    }

    public void setSkiproomnumber(String skiproomnumber) {
        this.skiproomnumber = skiproomnumber;
    }
}
