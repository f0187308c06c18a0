/*
 * Holds server-supplied app settings as public fields: service domains and addresses, third-party
 * login and upload keys, currency names and rates, home-page and share texts, menu icons and
 * feature switches. Most values arrive as strings, including on/off switches such as
 * show_info_level ("1" show, "0" hide), so callers compare strings rather than test booleans. It
 * is Serializable so it can be passed or stored as one object. Serializing succeeds only if the
 * AppConfig element types held in medal_list and jiazu_icon are serializable as well.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.entity.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class Config implements Serializable {
    public String zhuxiao_info;
    public String edit_nickname_desc;
    public ArrayList<String> jb;
    public String sy_remark;
    public String tg_remark;
    public String room_share_address;
    public String home_tip;
    public String avatar_domain;


    /**
     * Three conversion rates, kept as doubles unlike the string-typed settings around them.
     */
    public double RMB_GAME;
    public double RMB_XNB;
    public double RMB_XNB2;

    public String chat_address;
    public String cdn_domain;
    public String im_domain;
    public String userlist_domain;
    public String openfire_service;
    public String openfire_chat_pk; // 聊天中的pk链接
    public String openfire_chat_room_pk; // 房间pk
    public String index_url;
    public String qq_oauth_consumer_key;
    public String qq_oauth_consumer_secret;
    public String upload_file_api_address;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_oss_domain;
    public String weibo_AKEY;
    public String weibo_SKEY;
    public String weibo_REDICT_URL;
    public String money_name;
    public String cz_img;
    public String start_icon;
    public String wx_login_AppID;
    public String wx_login_AppSecret;
    public String company_name;
    public String index_alert_msg; // 首页公告弹窗
    public String index_text; // 首页文字
    public String is_show_wx; // 是否显示微信关注
    public String pay_manual; // 支付接入指南
    public String show_info_level; // 是否显示用户和主播等级  1 - 显示  0 - 隐藏
    public String quanfu_hongbao_price;
    public String flymsg_price; // 飞给好友价格
    public String announce_price; // 全服飞公告

    /**
     * Elements use the AppConfig nested type, not the bean class declared at the end of this
     * class.
     */
    public ArrayList<AppConfig.bean> medal_list; // 勋章等级列表
    public String treasure_box_url;
    public String gamehall_url;
    public String zego_config_domain; // 即构配置域名
    public String show_family_users;// 家族中是否显示成员列表
    public ArrayList<AppConfig.JiaZuIconbean> jiazu_icon; // 家族图标、等级
    public String join_jiazu_lable; // 家族标签的开关
    public String person_verify;
    public String phone_tips;
    public String zfbrz;
    public String sfrz_text;
    public String kaibo_title;
    public String mic_status;
    public String mic_text;
    public String pk_rule;

    /**
     * Login-provider switches follow the same string-flag convention as the other switches.
     */
    public String use_qq_login;
    public String use_weixin_login;
    public String use_weibo_login;
    /**
     * Four menu entries, each with a normal icon and an active-state icon.
     */
    public String menu_icon1;
    public String menu_icon1_active;
    public String menu_icon2;
    public String menu_icon2_active;
    public String menu_icon3;
    public String menu_icon3_active;
    public String menu_icon4;
    public String menu_icon4_active;
    public String share_img;
    public String share_title;
    public String share_friend_url;
    public String share_friend_type;
    public String share_desc; // 分享的文字描述
    public  String live_icon; //首页直播角标
    public  String down_url; //页面地址
    public  String upload_file_type; //上传开关
    public String phone_number; // 客服电话
    public String star_url;//等级说明网址
    public String money_name2;//钻石2名称
    public String money_name3;//荣耀币名称
    public String money_name4;//爵位币名称

    /**
     * Non-static inner class with icon, id and text, so each instance keeps a reference to an
     * enclosing Config.
     */
    public class bean {
        public String icon;
        public String id;
        public String text;
    }
}
