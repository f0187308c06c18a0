/*
 * Holds the logged-in user's profile, counters, levels and flags as public fields, mostly strings
 * from the server. The helpers turn those strings into numbers or booleans. Numeric parses fall
 * back to 0 on null or bad text, flag checks count only the exact code as true, and the
 * verification text maps a state code to a string resource.
 */
package com.bratetix.commonapp.entity;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.home.XingXiangZhaoItem;

import java.util.ArrayList;

/**
 * The logged-in user as kept on the device (App.getUserInfo()). BaseActivity.saveUserInfo fills
 * it from the server's User: userid is the user's id, usernumber the number of the user's room
 * (haoma). Verification states: "2" under review, "3" passed, "4" refused.
 */
public class UserInfo {
    public String userid;
    public String usernumber;
    public String unique_id;
    public String token;
    public String openfire_user;
    public String openfire_token;
    public String bindmobile;

    public String nickname;
    public String usertype;
    public String gender;
    public String age;
    public String birthday;
    public String constellation;
    public String emotion;
    public String job;
    public String summary;
    public String hometown_province;
    public String hometown_city;
    public String update_avatar_time;
    public String live_banner;
    public String qr_code;
    public String qr_link;
    public ArrayList<XingXiangZhaoItem> user_photos;

    public String follow_num;
    public String fans_num;
    public String balance;
    public String point;
    public String totalpoint;
    public String is_chongzhi;
    public String exp;
    public String star_now_exp;
    public String star_min_exp;
    public String star_max_exp;
    public String starlevel;
    public String rank_id;
    public String guizhu;
    public String guizhu_vailddate;
    public String vip_util;
    public String tuijianren;
    public String push_video_add;
    public String push_video_add2;

    public String is_no_play;
    public String isrootuser;
    public String is_yunying;
    public String person_verify;
    public String beibei_verify;

    /**
     * isotoon, ispushon and isYinshen are plain booleans that start false; nothing in this class
     * sets them.
     */
    public boolean isotoon;
    public String otoprice;
    public boolean ispushon;
    public boolean isYinshen;

    public int getFavNumInt() {
        try {
            // Reads follow_num. Null, or text such as "12a", makes parseInt throw, and the method
            // then returns 0.
            return Integer.parseInt(follow_num);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * VIP end time in seconds, 0 when there is none.
     */
    public long getVipTimeUtilLong() {
        try {
            // Same fallback as getFavNumInt: unparseable text also gives 0, so 0 cannot tell a
            // missing value from a bad one.
            return Long.parseLong(vip_util);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getGuiZhuLevel() {
        try {
            // A missing or non-numeric guizhu gives level 0.
            return Integer.parseInt(guizhu);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getGuiZhuTime() {
        return guizhu_vailddate;
    }

    public String getConstellation() {
        return constellation;
    }

    public boolean isRootUser() {
        // Only "1" counts; "true", "0" and null are all false.
        return "1".equals(isrootuser);
    }

    /**
     * Banned from broadcasting.
     */
    public boolean isNoPlay() {
        return "1".equals(is_no_play);
    }

    /**
     * The referrer page may be left once a referrer is set.
     */
    public boolean canExitFromRecommentPage() {
        // True for any non-empty tuijianren, whatever its value; null or "" keeps the user on the
        // page.
        return !TextUtils.isEmpty(tuijianren);
    }

    public boolean isVerified() {
        return "3".equals(person_verify);
    }

    public boolean isVerifing() {
        return "2".equals(person_verify);
    }

    public boolean isVerifail() {
        return "4".equals(person_verify);
    }

    public boolean isPVerified() {
        return "3".equals(beibei_verify);
    }

    public boolean isPVerifing() {
        return "2".equals(beibei_verify);
    }

    public String getVerify_Txt(Resources res) {
        return verifyTxt(res, person_verify);
    }

    public String getPverify_Txt(Resources res) {
        return verifyTxt(res, beibei_verify);
    }

    /**
     * Shared by both text getters. Any state other than "2", "3" or "4", such as null, "0" or "1",
     * falls to Verify_txt_0. res must be non-null, because every branch reads from it.
     */
    private static String verifyTxt(Resources res, String state) {
        if ("2".equals(state)) {
            return res.getString(R.string.Verify_txt_2);
        } else if ("3".equals(state)) {
            return res.getString(R.string.Verify_txt_3);
        } else if ("4".equals(state)) {
            return res.getString(R.string.Verify_txt_4);
        }
        return res.getString(R.string.Verify_txt_0);
    }
}
