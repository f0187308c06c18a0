/*
 * Holds withdrawal records that Gson reads from the zb_record array rather than from a data field.
 * Each ZbRecordBean row keeps its three values as raw strings, matched to the JSON keys by field
 * name.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;
import java.io.Serializable;
import java.util.List;

/**
 * Gson target for an anchor's withdrawal records in the family: amount, time, state.
 */
public class TiXianJiLuBean extends ResponseResult {
    private List<ZbRecordBean> zb_record;

    public List<ZbRecordBean> getZb_record() {
        return zb_record;
    }

    public static class ZbRecordBean implements Serializable {
        /**
         * All three values stay as the strings sent, so money must be parsed before any
         * arithmetic.
         */
        private String money;
        private String current;
        private String dealresult;

        public String getMoney() {
            return money;
        }

        public String getCurrent() {
            return current;
        }

        public String getDealresult() {
            return dealresult;
        }
    }
}
