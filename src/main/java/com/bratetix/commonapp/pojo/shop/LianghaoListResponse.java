/*
 * Extends the shared result type with a list of LianghaoItem entries in data.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LianghaoListResponse extends ResponseResult {

    public ArrayList<LianghaoItem> data;
}
