/*
 * Gson model of a reply that adds three totals and a list of zb_record entries to the common
 * ResponseResult fields. Gson fills it by matching field names to JSON keys, so renaming a field
 * stops it being read.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.List;

public class ShouYiJiLuBean extends ResponseResult{


    /**
     * Only this total is held as a double; total_points and total_tixian stay strings, so a caller
     * has to parse them before doing arithmetic.
     */
    private double total_times;
    private String total_points;
    private String total_tixian;
    /**
     * Stays null when the reply has no zb_record key, because Gson leaves absent fields at their
     * default.
     */
    private List<ZbRecordBean> zb_record;

    public double getTotal_times() {
        return total_times;
    }

    public void setTotal_times(double total_times) {
        this.total_times = total_times;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }

    public String getTotal_tixian() {
        return total_tixian;
    }

    public void setTotal_tixian(String total_tixian) {
        this.total_tixian = total_tixian;
    }

    public List<ZbRecordBean> getZb_record() {
        return zb_record;
    }

    public void setZb_record(List<ZbRecordBean> zb_record) {
        this.zb_record = zb_record;
    }

    /**
     * One zb_record entry; times and hours stay as the server's strings and totalpoint is an int,
     * so a non-integer value there makes Gson reject the whole reply.
     */
    public static class ZbRecordBean {

        private String nickname;
        private String starttime;
        private String endtime;
        private int totalpoint;
        private String hours;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(int totalpoint) {
            this.totalpoint = totalpoint;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }
    }
}
