/*
 * Adds the earnings total and a list of day and point pairs to ResponseResult's status fields.
 * Every amount is a string, just as the server sends it.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.List;

/**
 * Gson target for jiazu.php?action=jz_sy: the family's total earnings and its points per day.
 */
public class JiaZuShouYiJiLuBean extends ResponseResult {
    private String total_point;
    /**
     * Named api_data rather than data, because this reply puts the list under that key.
     */
    private List<ApiDataBean> api_data;

    public String getTotal_point() {
        return total_point;
    }

    public List<ApiDataBean> getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        private String day;
        private String point;

        public String getDay() {
            return day;
        }

        public String getPoint() {
            return point;
        }
    }
}
