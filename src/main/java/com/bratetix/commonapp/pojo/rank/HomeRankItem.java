/*
 * Parsed rank answer: the ResponseResult fields plus api_data, which holds three lists of the same
 * DayBean type, one for each period. Because day, week and month share one type, the same code can
 * show any of them by picking a getter. Each list is an ArrayList of Serializable items, so the
 * whole of api_data can go into an Intent extra or a Bundle. A key missing from the answer leaves
 * its list null.
 */
package com.bratetix.commonapp.pojo.rank;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home rank header: the day, week and month lists of users.
 */
public class HomeRankItem extends ResponseResult {
    private ApiDataBean api_data;

    public ApiDataBean getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        private ArrayList<DayBean> day;
        private ArrayList<DayBean> week;
        private ArrayList<DayBean> month;

        public ArrayList<DayBean> getDay() {
            return day;
        }

        public ArrayList<DayBean> getWeek() {
            return week;
        }

        public ArrayList<DayBean> getMonth() {
            return month;
        }

        public static class DayBean implements Serializable {
            private String userid;
            private String nickname;
            private String usernumber;
            private int is_show;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUsernumber() {
                return usernumber;
            }

            public int getIs_show() {
                return is_show;
            }
        }
    }
}
