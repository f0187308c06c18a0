/*
 * A public-field holder for one level. Every value is text, min and max included, so a range check
 * must parse them first.
 */
package com.bratetix.commonapp.entity;

/**
 * A level (App.getLevel(rank_id)): its number, name, badge image and the experience range it
 * covers.
 */
public class UserLevel {
    public String id;
    public String level;
    public String name;
    public String img;
    public String min;
    public String max;
}
