/*
 * Holds two UserInfo records with public fields and no logic; both classes are Serializable, so a
 * whole PkData can go through Java serialization.
 */
package com.bratetix.commonapp.module.home.dihuang;

import java.io.Serializable;

public class PkData implements Serializable {
    public UserInfo faqiren_userinfo;
    public UserInfo jieshouren_userinfo;

    public static class UserInfo implements Serializable {
        public String userid;
        public String usernumber;
        public String nickname;
        public String star_level;
        public String location;
        public String viewernum;
        public int score;
        public String live_banner;
        public String download_video_add;
    }
}
