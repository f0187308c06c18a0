/*
 * Standalone copy of ResponseResult's status and message handling, with an extra api_data string
 * and no paging fields. It does not extend ResponseResult, so the two cannot stand in for each
 * other. The code and message getters fall back across the paired fields in the same way.
 */
package com.bratetix.commonapp.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class ResponseResult2 implements Serializable {

    private String smf_type;//网络请求类型

    public String getSmf_type() {
        return smf_type;
    }

    public void setSmf_type(String smf_type) {
        this.smf_type = smf_type;
    }

    private String code;
    private String msg;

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
     * Because the chosen message is written back into msg, a later setApi_msg no longer changes
     * what this returns.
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
     * Same write-back as getMsg: once api_msg is filled from msg, later changes to msg do not
     * reach it.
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
    /**
     * Extra payload kept as a raw string, unlike the typed data fields of ResponseResult
     * subclasses.
     */
    public String api_data;
    public String certify_id;
}
