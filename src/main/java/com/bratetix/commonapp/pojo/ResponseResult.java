/*
 * Base response model that holds status code, message, action, paging and a few loose string
 * fields; typed responses extend it and add a data field. The code and the message each exist
 * twice (code/api_code, msg/api_msg), and the getters fall back from one to the other, so a caller
 * gets a value whichever name was set.
 */
package com.bratetix.commonapp.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class ResponseResult implements Serializable {

    private String smf_type;//网络请求类型

    public String getSmf_type() {
        return smf_type;
    }

    public void setSmf_type(String smf_type) {
        this.smf_type = smf_type;
    }

    private String code;
    private String msg;

    /**
     * Falls back to api_code only when code is null; getApi_code does the reverse, so both return
     * the same value when only one of them was set.
     */
    public String getCode() {
        if (code == null) {
            return api_code;
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Fills msg in place, first from api_msg, then from the argument, and keeps the result. For
     * example, msg empty and api_msg "ok" gives "ok". If all three are null it returns the text
     * "null".
     */
    public String getMsg(String msg) {
        if (TextUtils.isEmpty(this.msg)) {
            this.msg = api_msg;
        }
        if (TextUtils.isEmpty(this.msg)) {
            this.msg = msg;
        }
        return "" + this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String action;
    private String api_code;
    private String api_msg;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Mirror of getCode: code is used only when api_code is null.
     */
    public String getApi_code() {
        if (api_code == null) {
            return code;
        }
        return api_code;
    }

    public void setApi_code(String api_code) {
        this.api_code = api_code;
    }


    /**
     * Mirror of getMsg: api_msg is filled from msg, then from the argument, and the chosen value
     * stays stored.
     */
    public String getApi_msg(String api_msg) {
        if (TextUtils.isEmpty(this.api_msg)) {
            this.api_msg = msg;
        }
        if (TextUtils.isEmpty(this.api_msg)) {
            this.api_msg = api_msg;
        }
        return "" + this.api_msg;
    }

    public void setApi_msg(String api_msg) {
        this.api_msg = api_msg;
    }

    public String status;
    public String cover;
    public String info;
    public String certify_id;

    /**
     * Paging info: the current page and the total page count.
     */
    private int page;
    private int count_page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }
}
