/*
 * Parsed LianLian order answer: the ResponseResult fields plus fourteen private strings, read
 * through getters and copied into the pay module's order. All values, money_order included, stay
 * strings so they can be handed on exactly as the server wrote them. sign and sign_type come with
 * the order, so the other fields should reach the pay module unchanged for the signature to match.
 * There are no setters, so the fields are filled by parsing.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * A LianLian bank-card pay order made by the server: the fields of the PayOrder the pay module
 * takes.
 */
public class LLPayResponse extends ResponseResult {
    private String app_request;
    private String busi_partner;
    private String dt_order;
    private String no_order;
    private String info_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String valid_order;
    private String user_id;
    private String money_order;
    private String risk_item;
    private String oid_partner;
    private String sign;

    public String getApp_request() {
        return app_request;
    }

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getDt_order() {
        return dt_order;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getInfo_order() {
        return info_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getValid_order() {
        return valid_order;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public String getSign() {
        return sign;
    }
}
