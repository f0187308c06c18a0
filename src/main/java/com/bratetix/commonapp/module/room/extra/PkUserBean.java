/*
 * Gson target for the PK anchor list: api_data holds one ApiDataBean per anchor, with the user id,
 * nickname and room number as strings.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of pk.php (recommended / recent PK anchors).
 */
public class PkUserBean implements Serializable {
    private ArrayList<ApiDataBean> api_data;

    public ArrayList<ApiDataBean> getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        private String userid;
        private String nickname;
        private String roomnumber;
        /**
         * Public and settable, unlike the other fields, so callers can read and change it directly
         * while the rest have only getters.
         */
        public String isselect;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRoomnumber() {
            return roomnumber;
        }
    }
}
