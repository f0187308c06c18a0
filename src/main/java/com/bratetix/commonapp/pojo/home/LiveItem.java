/*
 * One live room in lists: anchor, images, title, heat, location, flags such as live and PK status,
 * price and pay mode. Fields prefixed native_ hold list-display state according to their comments:
 * the first-column flag, the position in the parent list, the owning category, visibility and
 * group id.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveItem implements Serializable {
    public String chenghao_img;
    public String redu;
    public String bg_color;
    public String font_color;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String id;
    public String chenghao;
    public String showtitle;
    public String isplay;
    public String xinxiu_icon;
    public String hot_icon;
    public String redu_fmt;
    public User anchor;
    public String isphone;
    public String lng;
    public String lat;
    public String location;
    public String endtime;
    public String download_video_add;
    public ArrayList<YingXiang> yinxiang;
    public String chat_add;
    /**
     * is_live, is_pk and is_dhtj are ints while most other flags are strings, so compare them with
     * numbers.
     */
    public int is_live;
    public int is_pk;
    public int is_dhtj;
    public String people_num;
    public String room_type;
    public int price;
    public String isPayMode;//是否是付费模式1=直播收费 2=私密收费
    public int hours_rank;//小时榜
    public String catename;
    public String download_video_add_hls;

    public boolean native_isfirstcolumn;
    public int native_p_position;//记录在父列表中的位置
    public GameShowListCate native_cate;
    public boolean native_isInVisible;//记录本地显示状态

    public String native_groupid;

    public int is_xinxiu;

    /**
     * True for "1" (paid live) or "2" (paid private), as the isPayMode field comment gives them;
     * anything else, null included, counts as free.
     */
    public boolean isPayMode() {
        return "1".equals(isPayMode) || "2".equals(isPayMode);
    }
}
