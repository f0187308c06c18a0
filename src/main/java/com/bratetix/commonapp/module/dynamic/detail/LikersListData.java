/*
 * Two public fields that the sender fills; the like count stays a string.
 */
package com.bratetix.commonapp.module.dynamic.detail;

/**
 * Event: the likes of the post changed; like_num is the count, isLike whether I like it.
 */
public class LikersListData {

    public String like_num;
    public boolean isLike;
}
