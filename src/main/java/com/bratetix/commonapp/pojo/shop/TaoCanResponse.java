/*
 * Adds a single TaoCanUser and a list of TaoCan entries to the shared result type.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TaoCanResponse extends ResponseResult {

    public TaoCanUser user;
    public ArrayList<TaoCan> data;
}
