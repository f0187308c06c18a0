/*
 * Holds one response as an action string, an int code and one data object that gathers six groups,
 * each pairing an int count with a list of per-user rows. Every class here is a passive holder:
 * fields start as null or 0, getters return the stored reference, and setters overwrite it with no
 * checks, so whatever fills an instance decides every value. A reader goes from getData() to one
 * of the six group getters, then to that group's getData() list, and then reads String fields from
 * each row. The six row classes share one field set, and the shouhu rows add two more fields.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
 * through setters; nothing keeps action, code and data consistent with one another.
 */
public class GuanZhongXiBean2 {

    /**
     * A free-form string; nothing in this class compares it to known values, so callers that
     * branch on it must handle null and unexpected text themselves.
     */
    private String action;
    /**
     * A primitive int, so an instance whose setCode was never called reports 0; callers cannot
     * tell an unset code from an explicit 0.
     */
    private int code;
    /**
     * Null until setData runs; every path to the six groups starts here, so a chain such as
     * getData().getShafa() throws NullPointerException when it is missing.
     */
    private DataBeanXXXXXX data;

    /**
     * Returns null when setAction was never called, because String fields default to null.
     */
    public String getAction() {
        return action;
    }

    /**
     * Stores the value as given, with no trimming or case change; the last call wins.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the stored int, or 0 by default.
     */
    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored object itself, so changes made through it show up for every other holder
     * of this instance.
     */
    public DataBeanXXXXXX getData() {
        return data;
    }

    /**
     * Replaces all six groups in one step; passing null leaves every group unreachable through
     * this instance.
     */
    public void setData(DataBeanXXXXXX data) {
        this.data = data;
    }

    /**
     * Holds six independent group fields. Each is null until its setter runs and none depends on
     * another, so one group can be present while the rest are null, and each must be checked
     * before use.
     */
    public static class DataBeanXXXXXX {

        /**
         * Declared in a different order from the getters below; the order has no effect on
         * behaviour, since every field is read and written only through its own accessor pair.
         */
        private BandengBean bandeng;
        private GuizuBean guizu;
        private ShafaBean shafa;
        private GuanzhongBean guanzhong;
        private ShouhuBean shouhu;
        private YiziBean yizi;

        /**
         * Like the other five group getters, returns the stored reference with no null check and
         * no copy.
         */
        public BandengBean getBandeng() {
            return bandeng;
        }

        /**
         * Overwrites any earlier bandeng group; the previous object is no longer referenced from
         * here.
         */
        public void setBandeng(BandengBean bandeng) {
            this.bandeng = bandeng;
        }

        public YiziBean getYizi() {
            return yizi;
        }

        public void setYizi(YiziBean yizi) {
            this.yizi = yizi;
        }

        public ShafaBean getShafa() {
            return shafa;
        }

        public void setShafa(ShafaBean shafa) {
            this.shafa = shafa;
        }

        /**
         * A null return means setGuizu was never called or was called with null; the two cases
         * look the same.
         */
        public GuizuBean getGuizu() {
            return guizu;
        }

        public void setGuizu(GuizuBean guizu) {
            this.guizu = guizu;
        }

        public ShouhuBean getShouhu() {
            return shouhu;
        }

        public void setShouhu(ShouhuBean shouhu) {
            this.shouhu = shouhu;
        }

        /**
         * Returns the guanzhong group, which uses its own row class rather than sharing one with
         * the other groups.
         */
        public GuanzhongBean getGuanzhong() {
            return guanzhong;
        }

        /**
         * Accepts null, which callers reading getGuanzhong() then have to handle.
         */
        public void setGuanzhong(GuanzhongBean guanzhong) {
            this.guanzhong = guanzhong;
        }

        /**
         * One group: a count and a list of rows. num and data are set separately and nothing ties
         * them, so a num of 12 with a list of 5 rows is kept as is; code that needs the real row
         * count should use data.size().
         */
        public static class BandengBean {

            /**
             * Defaults to 0 when never set, and no sign or range check is made, so a negative
             * value passes through unchanged.
             */
            private int num;
            /**
             * Typed as List<DataBean>, the row class nested below; rows built for another group
             * are different classes and cannot be added here without copying their fields.
             */
            private List<DataBean> data;

            /**
             * Reports the stored count, which may disagree with the list length.
             */
            public int getNum() {
                return num;
            }

            /**
             * Changing this count does not touch the list, and changing the list does not update
             * the count.
             */
            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Hands out the live list, not a copy, so adding or removing through the result
             * changes this group directly; it returns null when no list was set, which differs
             * from an empty list.
             */
            public List<DataBean> getData() {
                return data;
            }

            /**
             * Keeps the caller's list object itself, so later changes the caller makes to that
             * list also show through this group.
             */
            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * A row of twenty-four fields, twenty-three typed String and one typed Object. Values
             * are kept as received, with no parsing, trimming or defaults, and every field starts
             * null.
             */
            public static class DataBean {

                /**
                 * Each accessor pair below only reads or writes its own field; no method in this
                 * row class reads two fields together.
                 */
                private String anum;
                private String usernumber;
                private String roomnumber;
                /**
                 * Held as a String even if it carries digits, so compareTo orders by character and
                 * puts "10" before "9"; arithmetic needs Integer or Long parsing, which throws
                 * NumberFormatException on non-digit text and on null.
                 */
                private String totalcost;
                private String userid;
                /**
                 * Typed String, as are the other is-prefixed fields ismai and islianghao, so no
                 * boolean conversion happens here and a test must compare text while also allowing
                 * for the null default.
                 */
                private String ishide;
                /**
                 * The only field in this row not typed String; it may hold any type or null, so
                 * code reading it must test with instanceof before casting or risk a
                 * ClassCastException.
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
                /**
                 * Underscored names carry into the accessors, so getter-based property lookup
                 * through java.beans.Introspector finds a property named update_avatar_time, not a
                 * camel-case form.
                 */
                private String update_avatar_time;
                private String guizhu;
                private String yinshen;
                private String islianghao;
                private String user_head_id;
                private String guard;
                private String richlevel;
                private String s_type;

                /**
                 * As with every getter in this row, returns null until the matching setter is
                 * called.
                 */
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

                /**
                 * Returns the raw Object; the runtime type is whatever the last setTietiao call
                 * stored.
                 */
                public Object getTietiao() {
                    return tietiao;
                }

                /**
                 * Any object is accepted here, so a wrong type only surfaces later, when a reader
                 * casts the value.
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

                /**
                 * Returns the text unchanged; any date or number parsing is left to the caller.
                 */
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

                /**
                 * Like getUpdate_avatar_time and getUser_head_id, keeps the underscore of its
                 * field in the method name.
                 */
                public String getS_type() {
                    return s_type;
                }

                public void setS_type(String s_type) {
                    this.s_type = s_type;
                }
            }
        }

        /**
         * Same shape as the bandeng group, a count and a list, but bound to its own row class; num
         * is likewise never compared to the list length.
         */
        public static class YiziBean {

            /**
             * Independent of the num fields in the other five groups; each group keeps its own
             * count.
             */
            private int num;
            /**
             * Null until setData is called; an empty list and a missing list are different states
             * here.
             */
            private List<DataBeanX> data;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Returns the stored list itself, so sorting it in place reorders this group's rows.
             */
            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * Null is accepted and replaces any earlier list.
             */
            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /**
             * Field for field the same as the bandeng row class, yet a separate type with no
             * shared supertype besides Object, so a helper handling rows must be written for each
             * class or be given the values one by one.
             */
            public static class DataBeanX {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Object-typed as in the other row classes; check its runtime type before any
                 * cast.
                 */
                private Object tietiao;
                private String from;
                private String ismai;
                private String maipwd;
                private String maitime;
                private String current;
                private String totalpoint;
                private String usertype;
                /**
                 * A String, so if it holds digits, comparing two rows needs parsing first;
                 * "2".compareTo("10") is positive even though 2 is below 10.
                 */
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

                /**
                 * Returns whatever object was last stored, or null.
                 */
                public Object getTietiao() {
                    return tietiao;
                }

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

        /**
         * The shafa group: a count plus a list of DataBeanXX rows, set and read independently of
         * the other five groups.
         */
        public static class ShafaBean {

            /**
             * A primitive, so an unset count reads as 0, not null, unlike the list beside it.
             */
            private int num;
            private List<DataBeanXX> data;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * The returned list is shared with this group; a copy must be made before changing it
             * if the group should stay untouched.
             */
            public List<DataBeanXX> getData() {
                return data;
            }

            /**
             * Overwrites the stored list reference without merging old and new rows.
             */
            public void setData(List<DataBeanXX> data) {
                this.data = data;
            }

            /**
             * Twenty-four fields identical in name and type to the bandeng and yizi rows, but a
             * distinct class, so Java generics reject putting one of its instances into their
             * lists.
             */
            public static class DataBeanXX {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Declared as Object, so its content type is set by whatever fills the row rather
                 * than by this class.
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

                /**
                 * Writes the incoming value into the guard field, the same as the setGuard methods
                 * of the other row classes.
                 */
                public void setGuard(String gurad) {
                    this.guard = gurad;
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

        /**
         * The guizu group, with the same count-plus-list layout as the others; its list holds
         * DataBeanXXX rows.
         */
        public static class GuizuBean {

            /**
             * Not derived from the list, so it stays at its last set value when rows are added or
             * removed.
             */
            private int num;
            private List<DataBeanXXX> data;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Null when never set; iterate only after a null check.
             */
            public List<DataBeanXXX> getData() {
                return data;
            }

            /**
             * Stores the reference it is given, so the caller and this group share one list
             * afterwards.
             */
            public void setData(List<DataBeanXXX> data) {
                this.data = data;
            }

            /**
             * Same twenty-four fields as the earlier row classes, with every value stored as
             * received and no cross-field rule.
             */
            public static class DataBeanXXX {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Unlike its twenty-three String siblings, this field can hold any object, so a
                 * reader must check its type first.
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
                /**
                 * Text is stored as given; no length limit or character filtering applies.
                 */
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

                /**
                 * Returns the raw stored object without conversion.
                 */
                public Object getTietiao() {
                    return tietiao;
                }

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

        /**
         * The shouhu group; its row class is the only one of the six with extra fields.
         */
        public static class ShouhuBean {

            /**
             * Holds whatever count was last set; zero when never set.
             */
            private int num;
            private List<DataBeanXXXX> data;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * A live reference to the list, or null when none was set.
             */
            public List<DataBeanXXXX> getData() {
                return data;
            }

            /**
             * Keeps the caller's list object; no copy is taken.
             */
            public void setData(List<DataBeanXXXX> data) {
                this.data = data;
            }

            /**
             * Differs from the other five row classes: it adds guard_time and in_room for
             * twenty-six fields in all, and the accessors for those two sit right after getAnum
             * instead of in field order.
             */
            public static class DataBeanXXXX {

                private String anum;
                /**
                 * Held as a String like the other fields, so any time value here needs parsing by
                 * the caller before comparison or arithmetic.
                 */
                private String guard_time;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Object-typed; a caller that expects a particular class must check with
                 * instanceof before casting.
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
                /**
                 * Present only in this row class, so code that handles rows from several groups
                 * cannot read it from the others.
                 */
                private String in_room;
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

                /**
                 * Returns null until setGuard_time is called.
                 */
                public String getGuard_time() {
                    return guard_time;
                }

                /**
                 * Stores the text exactly; no format is checked.
                 */
                public void setGuard_time(String guard_time) {
                    this.guard_time = guard_time;
                }

                /**
                 * Returns the stored String; nothing converts it to a boolean.
                 */
                public String getIn_room() {
                    return in_room;
                }

                /**
                 * Accepts any text, including null.
                 */
                public void setIn_room(String in_room) {
                    this.in_room = in_room;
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

        /**
         * The guanzhong group: a count and a list of DataBeanXXXXX rows, with the same lack of any
         * check linking the two.
         */
        public static class GuanzhongBean {

            /**
             * Set apart from the list, so a count of 0 can sit beside a non-empty list.
             */
            private int num;
            private List<DataBeanXXXXX> data;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Returns the stored list itself; callers that only read should avoid changing it,
             * since changes land in this group.
             */
            public List<DataBeanXXXXX> getData() {
                return data;
            }

            /**
             * Replaces the whole list; a partial update means reading the list, changing it and
             * setting it back, or changing it in place.
             */
            public void setData(List<DataBeanXXXXX> data) {
                this.data = data;
            }

            /**
             * The last of the six row classes, with the same twenty-four fields as bandeng rows
             * and the same rule that every value is kept unparsed.
             */
            public static class DataBeanXXXXX {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Any object or null may be stored here, unlike the String fields around it.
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
                /**
                 * A String like its siblings; any meaning of the text is decided outside this
                 * class.
                 */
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

                /**
                 * Returns the object exactly as stored.
                 */
                public Object getTietiao() {
                    return tietiao;
                }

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

                /**
                 * Returns the stored text, or null if setS_type was never called.
                 */
                public String getS_type() {
                    return s_type;
                }

                /**
                 * The last setter of the last row class; like all others it only assigns the
                 * field.
                 */
                public void setS_type(String s_type) {
                    this.s_type = s_type;
                }
            }
        }
    }
}
