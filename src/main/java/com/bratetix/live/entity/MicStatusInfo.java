/*
 * Holds a list of User records, each a static nested Serializable class of public String fields.
 * The list is null until assigned, and every field, seat_id included, stays text.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MicStatusInfo implements Serializable {
    public static class User implements Serializable {
        public String usernumber;
        public String nickname;
        public String seat_id;
        public String isselect;
        public String userid;
        public String guizhu;
        public String mute;
        public String voice;
        public String fengmai;
        public String piao;
        public String user_head_id;
        public String avatar_update_time;

    }

    public ArrayList<User> users;
}
