/*
 * Adds a list of VipType entries in type and a flat Vip list in data.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class VipListResponse extends ResponseResult {

    public ArrayList<VipType> type;
    public ArrayList<Vip> data;
}
