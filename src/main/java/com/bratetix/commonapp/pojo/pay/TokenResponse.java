/*
 * ResponseResult subtype whose data field nests one WxMiniTokenResponse, which is itself a
 * ResponseResult.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TokenResponse extends ResponseResult {


    public WxMiniTokenResponse data;
}
