/*
 * ResponseResult plus data, one SysNewItem per news entry, read directly as a public list.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * A page of system news.
 */
public class SysNewsListResponse extends ResponseResult {
    public ArrayList<SysNewItem> data;
}
