/*
 * ResponseResult plus a public data list that stays null when the answer lacks it.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Answer of the room's admin / guard list: one Admin (anchor and guard user) per entry.
 */
public class AdminListResponse extends ResponseResult {
    public ArrayList<Admin> data;
}
