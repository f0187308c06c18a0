/*
 * Holds result data as public fields, with a Pk_res_info that pairs two Pk_info objects, each
 * pointing to a current Rank and a next Rank. The three nested classes are inner rather than
 * static, so each instance keeps a hidden reference to a PKEndInfo. Creating one therefore needs
 * an outer instance, as in end.new Rank(), and serializing one also writes its outer object.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKEndInfo implements Serializable {
    public String to;
    public String from;
    public String from_nickname;
    public String to_nickname;
    public Pk_res_info pk_res_info;
    public String tovalue;
    public String fromvalue;
    public String faqiren_value;
    public String jieshouren_value;
    public String time;
    public String winner;
    public String win_usernumber;
    public boolean isPC;
    public String faqiren;
    public String jieshouren;
    public String from_video;
    public String to_video;

    public class Pk_res_info implements Serializable {
        public Pk_info faqiren_pk_info;
        public Pk_info jieshouren_pk_info;
    }

    public class Pk_info implements Serializable {
        public String userid;
        public Rank rank;
        public String score;
        public String add_score;
        public String paiming;
        public String id;
        public String season;
        public Rank next_rank;
        public String next_last_score;
    }

    public class Rank implements Serializable {
        public String title;
        public String icon;
        public String max_score;
        public String min_score;
        public String id;
    }
}
