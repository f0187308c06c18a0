/*
 * Holds a server reply listing emoji packs, each with its display data and the emojis it contains;
 * the reply's shared fields come from ResponseResult. There are only getters, so the values are
 * written straight into the fields and read back as they are.
 */
package com.bratetix.commonapp.bean;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Emoji packs (action emoji_cate): each pack with its price, level and emojis.
 */
public class BiaoQingBean extends ResponseResult {
    /**
     * Stays null when the reply carries no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable together with ListBean, so a whole pack can be written as one object; a nested
     * type that is not Serializable would make that fail.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String cate_name;
        private String img;
        /**
         * price, level and sort arrive as text, so a caller that compares or sorts them must parse
         * them first.
         */
        private String price;
        private String level;
        private String sort;
        private String status_text;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getLevel() {
            return level;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus_text() {
            return status_text;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String img;
            private String cate_id;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getCate_id() {
                return cate_id;
            }
        }
    }
}
