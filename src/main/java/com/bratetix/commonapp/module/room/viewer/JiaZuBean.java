/*
 * Gson target for a family list: family_name is a public string beside the inherited result
 * fields, and data holds one DataBean per member with id, number, nickname and head id.
 */
package com.bratetix.commonapp.module.room.viewer;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.List;

/**
 * Gson target for the family_users answer: the anchor's family name and its members, listed in
 * the viewer room.
 */
public class JiaZuBean extends ResponseResult {

    public String family_name;
    /**
     * Null when the answer has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String usernumber;
        private String nickname;
        private String user_head_id;

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_head_id() {
            return user_head_id;
        }
    }
}
