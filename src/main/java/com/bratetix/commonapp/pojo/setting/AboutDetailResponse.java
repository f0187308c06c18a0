/*
 * Extends the shared result type with a list of AboutItem entries in data.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AboutDetailResponse extends ResponseResult {

    public ArrayList<AboutItem> data;
}
