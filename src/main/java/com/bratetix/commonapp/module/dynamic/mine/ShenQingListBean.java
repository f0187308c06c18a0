/*
 * Holds the join applications that Gson reads from the response's data array, one DataBean per
 * applicant row, with field names as the JSON keys. The list stays null when the key is absent.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.List;

/**
 * Gson target for jiazu.php?action=apply_list: the applications to join my family; status 0 waiting, 1 accepted, -1 refused.
 */
public class ShenQingListBean extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String userid;
        private String avatar;
        private String nickname;
        private String gender;
        private String user_head_id;
        /**
         * status is kept as text, so compare it with "0", "1" or "-1" as strings, not numbers.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getUser_head_id() {
            return user_head_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the only setter in the row, so a screen can change a row's state in place
         * without parsing the list again.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
