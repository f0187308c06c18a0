/*
 * Gson target wrapping api_data, whose three string fields each hold one review state, passed
 * through as received with no parsing or defaults.
 */
package com.bratetix.commonapp.module.room.viewer;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Gson target for check_applysign: the review state of the user's live (sf_type1), sf_type2 and
 * party (sf_type3) applications.
 */
public class ShenHeBean extends ResponseResult {

    private ApiDataBean api_data;

    public ApiDataBean getApi_data() {
        return api_data;
    }

    public static class ApiDataBean {
        private String sf_type1;
        private String sf_type2;
        private String sf_type3;

        public String getSf_type1() {
            return sf_type1;
        }

        public String getSf_type2() {
            return sf_type2;
        }

        public String getSf_type3() {
            return sf_type3;
        }
    }
}
