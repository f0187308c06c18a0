/*
 * Adds five string fields to the shared result type, including id and the created_at and
 * updated_at stamps.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawResponse extends ResponseResult {


    public String amount;
    public String user_id;
    public String updated_at;
    public String created_at;
    public String id;
}
