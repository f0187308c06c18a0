/*
 * Lists the purchasable shop item kinds. Each constant pairs a request action, an endpoint path
 * relative to the host and a title. Every constant shown uses the three-argument constructor; the
 * shorter constructors would leave title, or action and title, null.
 */
package com.bratetix.commonapp.module.zuojia;

public enum MallType {
    ZUO_JIA("", "horse/buy/", "购买座驾"),
    TOU_XIANG_QUAN("user_head_buy", "iumobile_w/apis/index.php?","购买头像圈"),
    CHENG_WEI("user_title_buy", "iumobile_w/apis/index.php?","购买称谓"),
    LIANG_HAO("", "haoma/buy/", "购买靓号"),
    BIAO_QING_BAO("", "iumobile_w/apis/index.php?", "购买表情包"),
    QI_PAO("bubbles_buy", "iumobile_w/apis/index_new.php?", "购买聊天气泡");

    String action;
    String url;
    String title;

    MallType(String url) {
        this.url = url;
    }

    MallType(String action, String url) {
        this.url = url;
        this.action = action;
    }

    MallType(String action, String url, String title) {
        this.url = url;
        this.action = action;
        this.title = title;
    }
}
