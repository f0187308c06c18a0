/*
 * Adds six string fields to the shared result type. total and the others are strings, so they need
 * parsing before any arithmetic.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PointDetailResponse extends ResponseResult {

    public String gailv;
    public String choushui;
    public String taifei;
    public String xingtan_tixian;
    public String xingtan_chongzhi;
    public String total;
}
