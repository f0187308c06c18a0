/*
 * Holds the app-wide configuration in public fields that callers read directly: server hosts and
 * upload settings, display names and texts, prices and rates, share and login app ids, the pay
 * switch, and values the app writes itself. Strings that were never set stay null and numbers stay
 * 0, so readers must allow for both.
 */
package com.bratetix.commonapp.entity;

import java.util.ArrayList;

/**
 * The app's configuration as kept on the device (App.getAppConfig()): the server's config
 * (pojo.launcher.Config) under the same names, the hosts the code talks to, and a few values
 * the screens set for each other (sign_*, qingxidu).
 */
public class AppConfig {
    public String U;
    public String img_host;
    public String websocket_host;
    public String im_host;
    public String list_host;
    public String openfire_service;
    public String openfire_chat_pk;
    public String upload_file_api_address;
    public String upload_file_type;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_oss_domain;

    public String balance_name;
    public String point_name;
    public String money_name;
    public String money_name2;
    public String money_name4;
    public String company_name;
    public String kefu_phone_number;
    public String phone_tips;
    public String down_url;
    public String star_url;
    public String index_url;
    public String index_text;
    public String treasure_box_url;
    public String edit_nickname_desc;
    public String sy_remark;
    public String tg_remark;
    public String sfrz_text;
    public String zfbrz;
    public String cz_img;
    public String start_icon;
    public String is_show_wx;
    public String show_family_users;
    public String join_jiazu_lable;
    public String mic_status;
    public String mic_text;
    public String default_kaibo_title;
    public String announce_price;
    public String flymsg_price;
    public String quanfu_hongbao_price;
    /** Diamonds per yuan when recharging; 0 keeps the screen's own rate. */
    public double chongzhi_bili;
    /** Points per coin when exchanging. */
    public float duihuan_bili;
    public boolean need_person_verify;
    /**
     * jb, medal_list and jiazu_icon stay null when they are never filled, so code that loops over
     * them needs a null check.
     */
    public ArrayList<String> jb;
    public ArrayList<bean> medal_list;
    public ArrayList<JiaZuIconbean> jiazu_icon;

    public String room_share_name;
    public String room_share_des;
    public String room_share_address;
    public String share_title;
    public String share_img;
    public String share_desc;
    public String QQ_APPID;
    public String WX_APPID;
    public String Sina_APPID;

    /** "1" means payment is switched off on the server; pay_tip then says why. */
    public String pay_close;
    public String pay_tip;

    // kept by the app itself
    /** Video quality of a broadcast: "1", "2" or "3". */
    public String qingxidu;
    /** Text size step of the room chat. */
    public int chatTxtSize;
    public String sign_zuori_action;
    public String sign_zuori_userid;
    public int sign_shouchong;

    /**
     * Only the exact string "1" closes payment; null, "" and "0" all return true, so an absent
     * pay_close leaves paying open.
     */
    public boolean canPay() {
        return !"1".equals(pay_close);
    }

    public String getPayTip() {
        return pay_tip;
    }

    /** A medal level: its icon. */
    public class bean {
        /**
         * bean and JiaZuIconbean are non-static inner classes, so every instance belongs to an
         * AppConfig, and code that builds one by hand needs an AppConfig to do it.
         */
        public String icon;
        public String id;
        public String text;
    }

    /** A family level's icon. */
    public class JiaZuIconbean {
        public String img;
    }
}
