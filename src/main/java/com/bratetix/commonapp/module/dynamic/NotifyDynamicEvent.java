/*
 * Carries the post id and its new like and comment counts, all as strings.
 */
package com.bratetix.commonapp.module.dynamic;

/**
 * Event: a post changed (likes or comments); the lists showing it update that row.
 */
public class NotifyDynamicEvent {

    public String dynamicId;
    public String like_num;
    public String comment_num;
}
