/*
 * Adds to the shared result type a BalanceItem list, three type strings and a banner list of
 * AdvItem from the home package.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.home.AdvItem;

import java.util.ArrayList;

public class BalanceListResponse extends ResponseResult {

    public ArrayList<BalanceItem> data;
    public String iostype;
    public String androidwxtype;
    public String androidalitype;
    public ArrayList<AdvItem> banner;
}
