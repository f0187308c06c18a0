/*
 * Mutable data holder with a top section, a bottom section and top-level action and code values,
 * where each section wraps a list under data. Each member is a plain getter and setter with no
 * validation or copying, so lists passed to setters are stored by reference and unset fields stay
 * null, or 0 for the ints. BottomBean pairs a count in num with a typed list of DataBean rows,
 * while TopBean keeps an untyped list. DataBean repeats the field set of ItemBean one for one, so
 * the two classes have to be kept in step by hand.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

import java.util.List;

public class GuanZhongBean {

    /**
     * Stored exactly as given and never read or checked inside this class, so it is null until
     * setAction runs.
     */
    private String action;
    /**
     * Primitive int, so an unset code reads as 0 and callers cannot tell a missing value from an
     * explicit 0.
     */
    private int code;
    /**
     * Null until setTop is called, so callers must check it before calling getData on it.
     */
    private TopBean top;
    /**
     * Same null rule as top; bottom is the only section whose rows have a concrete element type.
     */
    private BottomBean bottom;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TopBean getTop() {
        return top;
    }

    public void setTop(TopBean top) {
        this.top = top;
    }

    public BottomBean getBottom() {
        return bottom;
    }

    public void setBottom(BottomBean bottom) {
        this.bottom = bottom;
    }

    /**
     * Holds a list of unknown element type: callers can read elements only as Object and must cast
     * them, and the wildcard lets them add nothing but null.
     */
    public static class TopBean {
        private List<?> data;

        public List<?> getData() {
            return data;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getData.
         */
        public void setData(List<?> data) {
            this.data = data;
        }
    }

    /**
     * Pairs a count with a row list; nothing here ties num to data.size(), so the two can differ.
     */
    public static class BottomBean {

        /**
         * Defaults to 0 when unset, the same value as an explicit zero.
         */
        private int num;
        /**
         * Null until set; a null list and an empty list are separate states that callers must each
         * handle.
         */
        private List<DataBean> data;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the reference without copying, the same as TopBean.setData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One row of the bottom list; its 24 fields and their types match ItemBean exactly.
         */
        public static class DataBean {

            /**
             * Every field except tietiao is a String, so callers parse any number or flag they
             * need and must handle null for any field never set.
             */
            private String anum;
            private String usernumber;
            private String roomnumber;
            private String totalcost;
            private String userid;
            private String ishide;
            /**
             * Declared as Object, so its runtime type depends entirely on what was assigned;
             * callers check the type before casting.
             */
            private Object tietiao;
            private String from;
            private String ismai;
            private String maipwd;
            private String maitime;
            private String current;
            private String totalpoint;
            private String usertype;
            private String viplevel;
            private String nickname;
            private String update_avatar_time;
            private String guizhu;
            private String yinshen;
            private String islianghao;
            private String user_head_id;
            private String guard;
            private String richlevel;
            private String s_type;

            public String getAnum() {
                return anum;
            }

            public void setAnum(String anum) {
                this.anum = anum;
            }

            public String getUsernumber() {
                return usernumber;
            }

            public void setUsernumber(String usernumber) {
                this.usernumber = usernumber;
            }

            public String getRoomnumber() {
                return roomnumber;
            }

            public void setRoomnumber(String roomnumber) {
                this.roomnumber = roomnumber;
            }

            public String getTotalcost() {
                return totalcost;
            }

            public void setTotalcost(String totalcost) {
                this.totalcost = totalcost;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getIshide() {
                return ishide;
            }

            public void setIshide(String ishide) {
                this.ishide = ishide;
            }

            public Object getTietiao() {
                return tietiao;
            }

            /**
             * Accepts any object, including null, and stores it without conversion.
             */
            public void setTietiao(Object tietiao) {
                this.tietiao = tietiao;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getIsmai() {
                return ismai;
            }

            public void setIsmai(String ismai) {
                this.ismai = ismai;
            }

            public String getMaipwd() {
                return maipwd;
            }

            public void setMaipwd(String maipwd) {
                this.maipwd = maipwd;
            }

            public String getMaitime() {
                return maitime;
            }

            public void setMaitime(String maitime) {
                this.maitime = maitime;
            }

            public String getCurrent() {
                return current;
            }

            public void setCurrent(String current) {
                this.current = current;
            }

            public String getTotalpoint() {
                return totalpoint;
            }

            public void setTotalpoint(String totalpoint) {
                this.totalpoint = totalpoint;
            }

            public String getUsertype() {
                return usertype;
            }

            public void setUsertype(String usertype) {
                this.usertype = usertype;
            }

            public String getViplevel() {
                return viplevel;
            }

            public void setViplevel(String viplevel) {
                this.viplevel = viplevel;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUpdate_avatar_time() {
                return update_avatar_time;
            }

            public void setUpdate_avatar_time(String update_avatar_time) {
                this.update_avatar_time = update_avatar_time;
            }

            public String getGuizhu() {
                return guizhu;
            }

            public void setGuizhu(String guizhu) {
                this.guizhu = guizhu;
            }

            public String getYinshen() {
                return yinshen;
            }

            public void setYinshen(String yinshen) {
                this.yinshen = yinshen;
            }

            public String getIslianghao() {
                return islianghao;
            }

            public void setIslianghao(String islianghao) {
                this.islianghao = islianghao;
            }

            public String getUser_head_id() {
                return user_head_id;
            }

            public void setUser_head_id(String user_head_id) {
                this.user_head_id = user_head_id;
            }

            public String getGuard() {
                return guard;
            }

            public void setGuard(String guard) {
                this.guard = guard;
            }

            public String getRichlevel() {
                return richlevel;
            }

            public void setRichlevel(String richlevel) {
                this.richlevel = richlevel;
            }

            public String getS_type() {
                return s_type;
            }

            public void setS_type(String s_type) {
                this.s_type = s_type;
            }
        }
    }
}
