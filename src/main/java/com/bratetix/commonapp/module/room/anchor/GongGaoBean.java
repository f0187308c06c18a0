/*
 * A response type that adds a single string payload field, api_data, to ResponseResult.
 */
package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GongGaoBean extends ResponseResult {

    public String api_data;

}
