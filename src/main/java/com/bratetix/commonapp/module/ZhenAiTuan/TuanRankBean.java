/*
 * Holds the decoded ranking reply: an integer status code and a list of entries. Each entry keeps
 * userid, name, exp and num as strings exactly as the server sent them, and nothing here parses or
 * checks them.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for v2/love_group/ranking: the love groups of the month by companionship points.
 */
public class TuanRankBean implements Serializable {
    private int api_code;
    private List<DataBean> data;

    public int getApi_code() {
        return api_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String name;
        /**
         * Kept as text, so any arithmetic or sorting by points must parse it first.
         */
        private String exp;
        private String num;

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getExp() {
            return exp;
        }

        public String getNum() {
            return num;
        }
    }
}
