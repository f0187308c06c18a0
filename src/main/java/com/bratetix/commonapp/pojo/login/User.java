/*
 * Profile of one user as returned by the server, also usable as a response since it extends
 * ResponseResult. Nearly every value is a String, including counts, levels and flags, so the
 * helper methods convert on demand: isOTOOn tests for "1", while getGuiZhuLevel and getFanNumInt
 * parse numbers. Nested inner classes describe family membership and a couple group, and account
 * links, devices and the room use the other login types. The token and chat credentials have plain
 * getters and setters alongside their public fields.
 */
package com.bratetix.commonapp.pojo.login;

import android.text.TextUtils;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.home.XingXiangZhaoItem;
import com.bratetix.commonapp.pojo.home.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

public class User extends ResponseResult {
    public String id;
    public String usertype;
    public String is_no_play; // 是否有过被封号的记录
    public String unique_id;
    public String nickname;
    public String gender;
    public String avatar;
    public String update_avatar_time;
    public String user_head_id;
    public String summary;
    public String emotion;
    public String job;
    public String hometown_city;
    public String follow_num;
    public String fans_num;
    public String star_now_exp;
    public String star_min_exp;
    public String star_max_exp;
    public String exp;
    public String guizhu;
    public String guizhu_vailddate;
    public String horse;//坐骑
    public String isblock;//是否是管理员
    public String tuijianren;//推荐人ID
    public String tuijianrentip;//推荐人联系方式
    public String live_banner; // 直播封面
    public String is_live; //是否直播
    public String room_type; // 房间类型
    public String balance;//余额(钻石)
    public String balance2;//荣耀币
    public String is_chongzhi; // 是否充值过了
    public String isshow;// 是否显示靓号
    public String total_send_gift;//累计送出礼物
    public String is_follow;//  是否关注
    public String is_ranking_show;// 是否在排行榜中
    public String onetoone_money; // 1v1 价格
    public String onetoone_open;// 1v1 是否开放 1- 开放 0-关闭
    public String live_photo_nums;// 空间相册的数量
    public Switchs switchs;
    public String ticket; // 荣光币
    public String total_ticket;
    public String starlevel;// 星光守护
    public String isrootuser;//是否真实用户
    public String views_count;// 用户资料被查看次数
    public String haoma;//推荐房间号码
    public String agentid;//是否是律师 0不是，1是律师，2是法务-10 是总代
    public String room_share_des;//分享直播间描述
    public String room_share_name;//分享直播间标题
    public String reg_time;
    public String is_yunying;
    public String duanwei; // 青年，少将
    public String beibei_verify;
    public String person_verify;
    public String rank_id;//用户等级id
    public String anchor_rank_id;
    public String viplevel; // 用户vip等级
    public String vip_util; // vip 等级时长
    public String qr_code; // 用户的二维码
    public String qr_link; // 二维码的链接地址
    public String birthday;
    public String age;
    public String pwd;//修改密码前验证原密码的token
    public String gamemoney;// 游戏币
    /**
     * One of the few non-string fields, a float that stays 0 when nothing sets it.
     */
    public float JF_XNB; // 兑换的积分
    public String constellation;

    /**
     * String levels 1 to 3, each adding one more scope to the level before it.
     */
    public String black_level; // 黑名单等级  1 - 全站 2 - 全站+私聊  3 - 全站+私聊+直播
    public String nengliang; // 能量
    public String hometown_province; // 家乡省

    public String push_video_add; // 距离发布视频多少分钟
    public String push_video_add2; // 距离发布视频多少小时

    // 授权信息
    public ArrayList<Oauths> oauths;
    public ArrayList<Device> devices;

    public JiaZu jiazu;
    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing User.
     */
    public class JiaZu implements Serializable{
        public String id;
        public String userid;
        public String nickname;
        public String company; // 家族族员编号
        public String zb_nums; // 家族中主播数量
        public String usernumber; // 家族编号
    }


    public Love_group love_group; // 情侣空间成员

    /**
     * The group info plus its member list, where each member entry carries only a userid.
     */
    public class Love_group implements Serializable{
        public Info info;
        public ArrayList<members> members;
    }

    public class Info implements Serializable{
        public String id;
        public String room_id;
        public String userid;
        public String name;
        public String notice;
        public String people_number;
        public String fan_card_template;
        public String created_at;
        public String exp;
        public String last_edit_name_time;
    }

    public class members implements Serializable{
        public String userid;
    }





    public ArrayList<XingXiangZhaoItem> user_photos;

    // 用户相册
    public ArrayList<String> photos;
    public ArrayList<YingXiang> yinxiang;

    public RoomBean room;

    public String im_uid; // IM用户id
    public String im_sig;// IM用户sig

    /**
     * 字段openfire_user为openfire用户名称；
     * 字段openfire_token为openfire密码；
     * 字段im_uid为环信用户名称；
     * 字段im_sig为环信密码；
     */
    public String openfire_user; // 聊天用户
    public String openfire_token;

    public String token;// 用户的验证 token

    /**
     * Only the exact string "1" counts as open; null, "0" or any other text is off.
     */
    public boolean isOTOOn() {
        return "1".equals(onetoone_open);
    }

    /**
     * Null or empty gives 0; any other value must be an integer string, e.g. "3" gives 3, or
     * Integer.valueOf throws NumberFormatException.
     */
    public int getGuiZhuLevel() {
        if (TextUtils.isEmpty(guizhu)) {
            return 0;
        }
        return Integer.valueOf(guizhu);
    }

    /**
     * Any parse failure, including null, returns 0; e.g. "12" gives 12, "1.2k" gives 0.
     */
    public int getFanNumInt() {
        try {
            return Integer.valueOf(fans_num);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * These accessors only read and write the public token and chat credential fields.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenfire_user() {
        return openfire_user;
    }

    public void setOpenfire_user(String openfire_user) {
        this.openfire_user = openfire_user;
    }

    public String getOpenfire_token() {
        return openfire_token;
    }

    public void setOpenfire_token(String openfire_token) {
        this.openfire_token = openfire_token;
    }
}
