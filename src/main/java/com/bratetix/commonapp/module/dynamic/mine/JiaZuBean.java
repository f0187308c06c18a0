/*
 * Decodes both replies into one shape: a list of family rows in data, plus the family the user
 * applied to and the user's join state. Fields missing from a reply stay null, so callers must
 * check them before use, as the adapter does for data. The nested DataBean also serves as the row
 * type of JiaZuTuiJianActivity.JiaZuAdapter.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.List;

/**
 * Gson target for jiazu.php?action=index_new (my family page: the families, the one I applied to, my join state) and v2/yindex/jz_ranking.
 */
public class JiaZuBean extends ResponseResult {
    private List<DataBean> data;
    private DataBean apply_jiazu;
    private JoinInfoBean join_info;

    public List<DataBean> getData() {
        return data;
    }

    public DataBean getApply_jiazu() {
        return apply_jiazu;
    }

    public JoinInfoBean getJoin_info() {
        return join_info;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String userid;
        private String avatar;
        private String company;
        private String nickname;
        private String usernumber;
        private String zb_nums;
        /**
         * level is public and has no getter, unlike the other fields, so callers read it directly.
         */
        public String level;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public String getZb_nums() {
            return zb_nums;
        }
    }

    public static class JoinInfoBean implements Serializable {
        private int a_type;
        private int a_status;
        private String a_agentid;
        private String a_reason;
        /**
         * create_url and ranking_url are public fields without getters, read directly by callers.
         */
        public String create_url;
        public String ranking_url;

        public int getA_type() {
            return a_type;
        }

        public int getA_status() {
            return a_status;
        }

        public String getA_agentid() {
            return a_agentid;
        }

        public String getA_reason() {
            return a_reason;
        }
    }
}
