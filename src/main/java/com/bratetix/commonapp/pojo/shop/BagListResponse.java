/*
 * Extends the shared result type with a list of BagGiftData entries in data.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BagListResponse extends ResponseResult {

    public ArrayList<BagGiftData> data;
}
