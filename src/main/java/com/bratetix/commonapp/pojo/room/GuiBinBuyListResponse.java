package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * ResponseResult subtype with three per-platform type strings and a data list of GuiZuBuyItem
 * entries.
 */
public class GuiBinBuyListResponse extends ResponseResult {

    public String androidalitype; // 安卓支付宝支付
    public String androidwxtype; // 安卓微信支付
    public String iostype; // ios
    public ArrayList<GuiZuBuyItem> data;
}
