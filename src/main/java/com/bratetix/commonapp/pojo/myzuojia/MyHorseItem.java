/*
 * An owned prop row that links its own entry (id, aid) to the Horse it refers to. setHorse and
 * setExpiration let code build a row by hand or change one after parsing, while getId and getHorse
 * read it back. expiration stays a string and is not parsed here.
 */
package com.bratetix.commonapp.pojo.myzuojia;

import java.io.Serializable;

/**
 * A prop the user owns (mount, bubble, frame...): the prop itself (horse), whether it is in use
 * (active 1) and when it runs out (expiration). The noble-rank header row puts a badge image id
 * in active.
 */
public class MyHorseItem implements Serializable {
    public String id;
    public String aid;
    public int active;
    public String expiration;
    public Horse horse;

    public String getId() {
        return id;
    }

    public Horse getHorse() {
        return horse;
    }

    public void setHorse(Horse horse) {
        this.horse = horse;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
