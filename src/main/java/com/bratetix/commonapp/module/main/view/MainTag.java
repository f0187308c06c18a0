/*
 * Holds one public tab index, set by the constructor and still writable afterwards.
 */
package com.bratetix.commonapp.module.main.view;

/**
 * Event posted before a tab screen starts: the bottom bar selects tab {@link #tag}.
 */
public class MainTag {

    public int tag;

    public MainTag(int tag) {
        this.tag = tag;
    }
}
