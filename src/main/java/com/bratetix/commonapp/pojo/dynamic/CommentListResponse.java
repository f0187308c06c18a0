/*
 * Adds to ResponseResult a public data list with one CommentItem per comment; the list is null if
 * the answer lacks it.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * A post's comments (also the answer to adding one).
 */
public class CommentListResponse extends ResponseResult {
    public ArrayList<CommentItem> data;
}
