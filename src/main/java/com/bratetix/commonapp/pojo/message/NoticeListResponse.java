/*
 * ResponseResult plus data, one NoticeItem per notice, read directly as a public list.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * A page of notices.
 */
public class NoticeListResponse extends ResponseResult {
    public ArrayList<NoticeItem> data;
}
