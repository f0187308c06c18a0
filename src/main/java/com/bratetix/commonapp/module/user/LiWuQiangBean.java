/*
 * Holds an API reply: code, message, action and a list of GiftInfo entries.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.shouyi.GiftInfo;

import java.util.List;

public class LiWuQiangBean {
    public String api_code;
    public String api_msg;
    public String action;
    public List<GiftInfo> api_data;
}
