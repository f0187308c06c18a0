/*
 * Holds the family's anchor rows that Gson reads from the response's data array, one DataBean per
 * anchor, keyed by the exact field names. The list is null when data is missing from the response.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.List;

/**
 * Gson target for jiazu.php?action=zb_list: the anchors of my family and their points.
 */
public class ZhiBoLieBiaoBean extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String avatar;
        private String nickname;
        private String gender;
        private String user_head_id;
        /**
         * totalpoint is text, so sorting or summing needs a numeric parse first; comparing the
         * strings would put "9" after "10".
         */
        private String totalpoint;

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

        public String getTotalpoint() {
            return totalpoint;
        }
    }
}
