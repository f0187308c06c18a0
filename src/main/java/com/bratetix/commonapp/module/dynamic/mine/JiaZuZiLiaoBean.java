/*
 * Holds the family profile that Gson reads from the response's data object, beside the status
 * fields inherited from ResponseResult. Fields map to JSON keys by their exact names, so renaming
 * one changes the key that is read.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;

/**
 * Gson target for jiazu.php?action=info: the family profile (badge, name, notice).
 */
public class JiaZuZiLiaoBean extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatar;
        private String company;
        private String notice;

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public String getNotice() {
            return notice;
        }
    }
}
