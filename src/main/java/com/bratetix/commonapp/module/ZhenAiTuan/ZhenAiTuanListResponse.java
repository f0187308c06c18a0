/*
 * Adds the list of joined groups to the shared status fields of ResponseResult; data stays null if
 * the reply has none.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target for v2/love_group/join_group_list.
 */
public class ZhenAiTuanListResponse extends ResponseResult {
    public ArrayList<ZhenAiTuanItem> data;
}
