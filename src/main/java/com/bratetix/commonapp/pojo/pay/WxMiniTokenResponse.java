/*
 * ResponseResult subtype that holds an int miniprogramtype plus the token_id, appid and ghid
 * strings; TokenResponse nests it as data.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WxMiniTokenResponse extends ResponseResult {
    public int miniprogramtype;
    public String token_id;
    public String appid;
    public String ghid;
}
