/*
 * Holds one room's data as a serializable set of public fields, mostly strings, covering the
 * broadcaster's account, room settings and decoration, five sofa slots, level progress,
 * announcements, video addresses and several lists of nested objects. Nothing is validated or
 * converted on assignment. The three query methods work directly on the raw text: isPayMode
 * matches exact codes, isLiving tests endtime for emptiness, and isAudioRoom is fixed to false.
 * The nested TuanBean type describes the entries of tiezhi_arr, and toString prints a hand-picked
 * selection of the fields.
 */
package com.bratetix.commonapp.pojo.room;

import android.text.TextUtils;

import com.bratetix.commonapp.pojo.shouyi.GiftInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so that an instance can be written out whole through Java serialization,
 * together with its lists and nested objects. Every non-null element reachable from its lists and
 * fields must also be serializable, or the write fails with NotSerializableException.
 */
public class RoomInfo implements Serializable {
    /**
     * Values are kept as text, including flags and amounts such as isPayMode, balance or
     * room_price. Any code reading them has to compare or parse strings instead of using booleans
     * or numbers.
     */
    public String love_group_user_num;
    public String love_group_name;
    public String is_love_group_user;
    public String lianmai_type;
    public String qr_code;
    public String is_bind_phone;
    public String is_show_kiss;
    /**
     * Gift entries reuse GiftInfo from the shouyi package. Like every list field here, this one
     * stays null until something assigns it, so check for null before iterating.
     */
    public ArrayList<GiftInfo> wish_gifts;
    public String bg_img;
    public String app_platform;
    public String app_version;
    public String is_show_cz_img;
    public String guizhu;
    public String redu;
    public String isphone;
    public String userid;//用户ID
    public String clanid;
    public String agentid;//经纪人
    public String nickname;
    public String username;
    public String usernumber;
    public String email;
    public String shengao;
    public String tizhong;
    public String dbzp;
    public String gxqm;
    public String password;
    public String birthday;
    public String gender;
    public String province;
    public String city;
    public String unionid;
    public String usertype;//用户类型
    public String usercate;
    public String accountfrom;//来源平台
    public String balance;//余额
    public String point;
    public String regtime;
    public String lastlogin;
    public String lastloginip;
    public String totalpoint;
    public String totalcost;
    public String canfindpassword;
    public String isshowing;
    public String avatar;//头像图片URL
    public String mobile;//手机号码
    public String qq;
    public String totalshowtime;
    public String isblock;
    public String medalvalid;
    public String ordernum;
    public String clanactor;
    public String snsid;
    public String gamemoney;
    public String room_admin;
    public String upload_cover;
    public String viplevel;
    public String vip_vailddate;
    public String yinshen;
    public String yinshen_vailddate;
    public String fangti;
    public String fangti_vailddate;
    public String feiniao;
    public String feiniao_vailddate;
    public String first_order;
    public String xinren;
    public String xinren_vailddate;
    public String fontsize;
    public String fontfamily;
    public String fontweight;
    public String fontstyle;
    public String fontcolor;
    public String continuou_login;
    public String xinshoulibao;
    public String islianghao;
    public String toupiaonum;
    public String max_giftstore1;
    public String yinshen_use;
    public String update_avatar_time;
    public String lahei;
    public String starttime;
    public String showid;//通告id
    public String showtitle;
    /**
     * Sofa data is spread over five numbered slots. sofaNnum here, sofaNuserid below and
     * sofaNnickname further down belong together by the same digit N, so slot 3 is sofa3num,
     * sofa3userid and sofa3nickname.
     */
    public String sofa1num;
    public String sofa2num;
    public String sofa3num;
    public String sofa4num;
    public String sofa5num;
    public String sofa1userid;
    public String sofa2userid;
    public String sofa3userid;
    public String sofa4userid;
    public String sofa5userid;
    public String config_roomnumber;
    public String roomnumber;
    public String room_type;
    public String room_live_type;
    public String background;
    public String colorid;
    public String private_announce;//私聊公告
    public String private_link;//私聊链接
    public String public_announce;//公聊公告
    public String public_link;//公聊链接
    public String room_announce;//房间公告
    public String room_direct;//直播方向
    public String userecord;
    public String room_picture;//房间封面URL
    public String bgtype;//背景类型
    public String showercateid;//分类
    public String is_big_room;
    public String m1;
    public String m2;
    public String m3;
    public String main_mic;
    public String mic_luck_gift_switch;
    public String muc_piao;
    public String pwd;
    public String shoufei;//送礼是否收费
    public String max_online_people;//最多上麦数
    public String skin;
    public String isshow;
    public String ishongren;
    public String clanname;
    public String medalname;
    public String clantype;
    public String leaderid;
    public String secondleaders;
    public String show_family_users;
    /**
     * isLiving() reads this field, and a null value counts the same as an empty one there.
     */
    public String endtime;//空是正在直播
    public String starlevel;//	星级
    public String richlevel;//富豪等级
    public String nextstar;//距离下一星级的数字
    public String nextrich;//距离下一富豪的数字
    public String starshenji;
    public String starshenjiB;
    public String nextstarJ;//距离下一神级的数字
    public String richshenji;
    public String richshenjiB;
    public String nextrichJ;//距离下一神级差值
    public String sofa1nickname;
    public String sofa2nickname;
    public String sofa3nickname;
    public String sofa4nickname;
    public String sofa5nickname;
    public String isfav;//是否已经关注
    public String blocklevel;
    public String download_video_add;
    public String push_video_add;
    public String video_address_suffix;
    public String room_top_upload_cover;
    public String room_bottom_upload_cover;
    public String room_top;
    public String room_bottom;
    public String game_url;
    public String bottom_url;
    public String bottom_url_height;
    public String touch_height;
    /**
     * This field shares its name with the isPayMode() method, which Java allows. The method reads
     * this string and turns it into a boolean.
     */
    public String isPayMode;//1、2为收费模式
    public String room_price;//房间收费价格
    public String smf_type;//	收费消息类型
    public String user_head_id;
    /**
     * This is the only primitive field, so it starts at 0 rather than null and cannot show that a
     * value is absent. It is separate from the String field room_price above.
     */
    public int price;
    public String day_rank;//日排行
    public String gift_play_type;
    /**
     * img_list, foot_menu, games_menu and medal_ids are all null until assigned. foot_menu and
     * games_menu share the RoomFootMenu element type.
     */
    public ArrayList<RoomAdv> img_list;
    public ArrayList<RoomFootMenu> foot_menu;
    public ArrayList<RoomFootMenu> games_menu;
    public ArrayList<String> medal_ids;
    public FootButton foot_button;

    /**
     * Sets nothing, so every reference field stays null and price stays 0 until assigned.
     */
    public RoomInfo() {
    }

    /**
     * The string literal is the receiver of equals, so a null field gives false instead of
     * throwing. Matching is exact with no trimming: "1" and "2" give true, while "0", " 1", "" and
     * null all give false.
     */
    public boolean isPayMode() {
        if ("1".equals(isPayMode)) {
            return true;
        }

        return "2".equals(isPayMode);
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string. So endtime null or "" means
     * live, while any other value, even a single space " ", means not live.
     */
    public boolean isLiving() {
        return TextUtils.isEmpty(endtime);
    }

    /**
     * Returns false whatever the field values are. No field of this class feeds into the answer.
     */
    public boolean isAudioRoom() {
        return false;
    }

    /**
     * An inner class, not static, so each TuanBean holds a reference to its enclosing RoomInfo and
     * can only be created through one. Serializing a TuanBean on its own also writes out that
     * enclosing RoomInfo.
     */
    public class TuanBean implements Serializable {
        public String text;
        public String position;
        public String type;
        public String img;
        public String tid;
        public String id;

    }

    /**
     * Holds TuanBean entries and, like the other lists, stays null until assigned.
     */
    public ArrayList<TuanBean> tiezhi_arr;

    @Override
    public String toString() {
        // Fields are concatenated by hand. A null string prints as 'null' inside the quotes, and
        // each list prints through its own toString and its elements' toString. Some fields are
        // not included, among them love_group_name, room_type, price, gift_play_type and
        // games_menu.
        return "RoomInfo{" +
                "love_group_user_num='" + love_group_user_num + '\'' +
                ", lianmai_type='" + lianmai_type + '\'' +
                ", qr_code='" + qr_code + '\'' +
                ", is_bind_phone='" + is_bind_phone + '\'' +
                ", is_show_kiss='" + is_show_kiss + '\'' +
                ", wish_gifts=" + wish_gifts +
                ", bg_img='" + bg_img + '\'' +
                ", app_platform='" + app_platform + '\'' +
                ", app_version='" + app_version + '\'' +
                ", is_show_cz_img='" + is_show_cz_img + '\'' +
                ", guizhu='" + guizhu + '\'' +
                ", redu='" + redu + '\'' +
                ", isphone='" + isphone + '\'' +
                ", userid='" + userid + '\'' +
                ", clanid='" + clanid + '\'' +
                ", agentid='" + agentid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", usernumber='" + usernumber + '\'' +
                ", email='" + email + '\'' +
                ", shengao='" + shengao + '\'' +
                ", tizhong='" + tizhong + '\'' +
                ", dbzp='" + dbzp + '\'' +
                ", gxqm='" + gxqm + '\'' +
                ", password='" + password + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", unionid='" + unionid + '\'' +
                ", usertype='" + usertype + '\'' +
                ", usercate='" + usercate + '\'' +
                ", accountfrom='" + accountfrom + '\'' +
                ", balance='" + balance + '\'' +
                ", point='" + point + '\'' +
                ", regtime='" + regtime + '\'' +
                ", lastlogin='" + lastlogin + '\'' +
                ", lastloginip='" + lastloginip + '\'' +
                ", totalpoint='" + totalpoint + '\'' +
                ", totalcost='" + totalcost + '\'' +
                ", canfindpassword='" + canfindpassword + '\'' +
                ", isshowing='" + isshowing + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", qq='" + qq + '\'' +
                ", totalshowtime='" + totalshowtime + '\'' +
                ", isblock='" + isblock + '\'' +
                ", medalvalid='" + medalvalid + '\'' +
                ", ordernum='" + ordernum + '\'' +
                ", clanactor='" + clanactor + '\'' +
                ", snsid='" + snsid + '\'' +
                ", gamemoney='" + gamemoney + '\'' +
                ", room_admin='" + room_admin + '\'' +
                ", upload_cover='" + upload_cover + '\'' +
                ", viplevel='" + viplevel + '\'' +
                ", vip_vailddate='" + vip_vailddate + '\'' +
                ", yinshen='" + yinshen + '\'' +
                ", yinshen_vailddate='" + yinshen_vailddate + '\'' +
                ", fangti='" + fangti + '\'' +
                ", fangti_vailddate='" + fangti_vailddate + '\'' +
                ", feiniao='" + feiniao + '\'' +
                ", feiniao_vailddate='" + feiniao_vailddate + '\'' +
                ", first_order='" + first_order + '\'' +
                ", xinren='" + xinren + '\'' +
                ", xinren_vailddate='" + xinren_vailddate + '\'' +
                ", fontsize='" + fontsize + '\'' +
                ", fontfamily='" + fontfamily + '\'' +
                ", fontweight='" + fontweight + '\'' +
                ", fontstyle='" + fontstyle + '\'' +
                ", fontcolor='" + fontcolor + '\'' +
                ", continuou_login='" + continuou_login + '\'' +
                ", xinshoulibao='" + xinshoulibao + '\'' +
                ", islianghao='" + islianghao + '\'' +
                ", toupiaonum='" + toupiaonum + '\'' +
                ", max_giftstore1='" + max_giftstore1 + '\'' +
                ", yinshen_use='" + yinshen_use + '\'' +
                ", update_avatar_time='" + update_avatar_time + '\'' +
                ", lahei='" + lahei + '\'' +
                ", starttime='" + starttime + '\'' +
                ", showid='" + showid + '\'' +
                ", showtitle='" + showtitle + '\'' +
                ", sofa1num='" + sofa1num + '\'' +
                ", sofa2num='" + sofa2num + '\'' +
                ", sofa3num='" + sofa3num + '\'' +
                ", sofa4num='" + sofa4num + '\'' +
                ", sofa5num='" + sofa5num + '\'' +
                ", sofa1userid='" + sofa1userid + '\'' +
                ", sofa2userid='" + sofa2userid + '\'' +
                ", sofa3userid='" + sofa3userid + '\'' +
                ", sofa4userid='" + sofa4userid + '\'' +
                ", sofa5userid='" + sofa5userid + '\'' +
                ", config_roomnumber='" + config_roomnumber + '\'' +
                ", roomnumber='" + roomnumber + '\'' +
                ", background='" + background + '\'' +
                ", colorid='" + colorid + '\'' +
                ", private_announce='" + private_announce + '\'' +
                ", private_link='" + private_link + '\'' +
                ", public_announce='" + public_announce + '\'' +
                ", public_link='" + public_link + '\'' +
                ", room_announce='" + room_announce + '\'' +
                ", room_direct='" + room_direct + '\'' +
                ", userecord='" + userecord + '\'' +
                ", room_picture='" + room_picture + '\'' +
                ", bgtype='" + bgtype + '\'' +
                ", showercateid='" + showercateid + '\'' +
                ", is_big_room='" + is_big_room + '\'' +
                ", m1='" + m1 + '\'' +
                ", m2='" + m2 + '\'' +
                ", m3='" + m3 + '\'' +
                ", main_mic='" + main_mic + '\'' +
                ", pwd='" + pwd + '\'' +
                ", shoufei='" + shoufei + '\'' +
                ", max_online_people='" + max_online_people + '\'' +
                ", skin='" + skin + '\'' +
                ", isshow='" + isshow + '\'' +
                ", ishongren='" + ishongren + '\'' +
                ", clanname='" + clanname + '\'' +
                ", medalname='" + medalname + '\'' +
                ", clantype='" + clantype + '\'' +
                ", leaderid='" + leaderid + '\'' +
                ", secondleaders='" + secondleaders + '\'' +
                ", endtime='" + endtime + '\'' +
                ", starlevel='" + starlevel + '\'' +
                ", richlevel='" + richlevel + '\'' +
                ", nextstar='" + nextstar + '\'' +
                ", nextrich='" + nextrich + '\'' +
                ", starshenji='" + starshenji + '\'' +
                ", starshenjiB='" + starshenjiB + '\'' +
                ", nextstarJ='" + nextstarJ + '\'' +
                ", richshenji='" + richshenji + '\'' +
                ", richshenjiB='" + richshenjiB + '\'' +
                ", nextrichJ='" + nextrichJ + '\'' +
                ", sofa1nickname='" + sofa1nickname + '\'' +
                ", sofa2nickname='" + sofa2nickname + '\'' +
                ", sofa3nickname='" + sofa3nickname + '\'' +
                ", sofa4nickname='" + sofa4nickname + '\'' +
                ", sofa5nickname='" + sofa5nickname + '\'' +
                ", isfav='" + isfav + '\'' +
                ", blocklevel='" + blocklevel + '\'' +
                ", download_video_add='" + download_video_add + '\'' +
                ", push_video_add='" + push_video_add + '\'' +
                ", video_address_suffix='" + video_address_suffix + '\'' +
                ", room_top_upload_cover='" + room_top_upload_cover + '\'' +
                ", room_bottom_upload_cover='" + room_bottom_upload_cover + '\'' +
                ", room_top='" + room_top + '\'' +
                ", room_bottom='" + room_bottom + '\'' +
                ", game_url='" + game_url + '\'' +
                ", bottom_url='" + bottom_url + '\'' +
                ", bottom_url_height='" + bottom_url_height + '\'' +
                ", touch_height='" + touch_height + '\'' +
                ", isPayMode='" + isPayMode + '\'' +
                ", room_price='" + room_price + '\'' +
                ", smf_type='" + smf_type + '\'' +
                ", user_head_id='" + user_head_id + '\'' +
                ", day_rank='" + day_rank + '\'' +
                ", img_list=" + img_list +
                ", foot_menu=" + foot_menu +
                ", medal_ids=" + medal_ids +
                ", foot_button=" + foot_button +
                ", tiezhi_arr=" + tiezhi_arr +
                '}';
    }
}
