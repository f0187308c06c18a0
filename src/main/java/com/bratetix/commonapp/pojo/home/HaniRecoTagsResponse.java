/*
 * Recommended-tags response with the same shape as TagResponse: a list of TagItem entries in data.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;

import java.util.ArrayList;

public class HaniRecoTagsResponse extends ResponseResult {
    public ArrayList<TagItem> data;
}
