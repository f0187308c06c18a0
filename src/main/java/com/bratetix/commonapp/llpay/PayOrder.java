/*
 * Collects the fields of one LianLian pay order through setters. There are no getters, so the
 * values leave the object only when its fields are read directly, as serialization does. Every
 * value is stored exactly as given: nothing here formats, checks or computes anything, and sign is
 * taken as passed with no check against the other fields.
 */
package com.bratetix.commonapp.llpay;

import java.io.Serializable;

/** A LianLian pay order: the fields the server signs, sent to the payer as JSON. */
public class PayOrder implements Serializable {

    /**
     * All fields are strings that start null, and a field that is never set stays null.
     */
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String info_order;
    private String money_order;
    private String notify_url;
    private String valid_order;
    private String app_request;
    private String risk_item;
    private String oid_partner;
    private String sign_type;
    private String sign;
    private String user_id;

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setInfo_order(String info_order) {
        this.info_order = info_order;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public void setApp_request(String app_request) {
        this.app_request = app_request;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
