/*
 * Seven public strings copied into WeChat's pay request; the field is named packageValue because
 * package is a Java keyword.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * A WeChat pay order made by the server: the fields of the pay request the app hands to WeChat.
 */
public class WxPayResponse extends ResponseResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
}
