/*
 * Plain holder of an agreement's title and page address.
 */
package com.zenbevio.secure.model;

/** A service agreement shown before paying: its title and page. */
public class Agreement {
    public String title;
    public String url;
}
