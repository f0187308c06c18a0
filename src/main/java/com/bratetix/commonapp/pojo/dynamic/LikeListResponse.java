/*
 * number is a string count of all likes, so it can exceed the size of likepeople; parse it before
 * comparing.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Who liked a post: how many (number) and the first of them.
 */
public class LikeListResponse extends ResponseResult {
    public String number;
    public ArrayList<LikeItem> likepeople;
}
