package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * Serializable room banner with image, position, address and share fields, all stored as strings,
 * plus three constant tag values.
 */
public class RoomAdv implements Serializable {
    /**
     * Nothing in this class ties these constants to a field, so any match against app_open happens
     * outside it.
     */
    public static final String TAG_LCWEB = "webview"; // 使用自定义WebFragment在内部打开网页
    public static final String TAG_SYSWEB = "browser"; // 使用系统浏览打开
    public static final String TAG_OPENGAME = "opengame"; // 打开H5游戏
    public String img;
    public String app_open;//打开方式
    /**
     * The x and y positions are strings, so parse them before any layout math.
     */
    public String x;
    public String y;
    public String share_icon;
    public String address;
    public String share_desc;
    /**
     * The ratio is stored as a string, so it must be parsed before it is used to scale the image.
     */
    public String img_w_scale;//图片高宽比例
    public String share_title;//t图文分享标题
    public String share_url;//图文分享分享地址
    public String uimgh;//图文上传更新时间
}
