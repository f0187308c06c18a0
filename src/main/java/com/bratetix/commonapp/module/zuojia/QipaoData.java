/*
 * Parsed bubble list answer: the ResponseResult fields plus data, with one DataBean per bubble
 * holding its id, name, image and price, all as strings. DataBean is Serializable, so one bubble
 * can be put in an Intent extra or a Bundle.
 */
package com.bratetix.commonapp.module.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.List;

/** The chat bubbles on sale (iumobile_w/apis/index_new.php?action=buddles_list). */
public class QipaoData extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String img;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }
    }
}
