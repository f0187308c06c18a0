/*
 * Server response that carries its payload as a list of PkData entries.
 */
package com.bratetix.commonapp.module.home.dihuang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LivePkResponse extends ResponseResult {
    public ArrayList<PkData> data;
}
