/*
 * Parsed answer for one emoji pack: the ResponseResult fields plus data, a list of id and img
 * pairs with one pair per picture; data stays null if the answer has no such key.
 */
package com.bratetix.commonapp.module.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.List;

/** The pictures of one emoji pack. */
public class BiaoqingBaoDetailBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }
    }
}
