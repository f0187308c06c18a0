package com.bratetix.commonapp.pojo.rank;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * ResponseResult subtype whose data field holds the list of RankItem records.
 */
public class RankListResponse extends ResponseResult {
    public ArrayList<RankItem> data;
}
