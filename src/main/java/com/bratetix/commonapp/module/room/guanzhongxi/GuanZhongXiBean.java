/*
 * Holds a two-part result in a tree of plain mutable objects with no logic of their own: a top
 * part whose single data holder carries five separate lists of entries, and a bottom part that
 * pairs an int count with one more list of entries. All six entry classes declare the same 24
 * fields, 23 of them String and one Object, yet they share no common type, so each list accepts
 * only its own class. Other code fills the tree through setters and reads it back through getters.
 * Nothing is created by default, so every object reference, lists included, stays null until set,
 * and the two ints start at 0.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

import java.util.List;

/**
 * Root of the tree. It overrides neither equals nor hashCode, so two instances with identical
 * contents are still unequal, and a HashSet keeps both of them as distinct entries.
 */
public class GuanZhongXiBean {

    /**
     * Free text with no check on its value; it reads as null until setAction is called.
     */
    private String action;
    /**
     * A primitive int, so it starts at 0. A reader cannot tell whether 0 means "never set" or "set
     * to 0".
     */
    private int code;
    /**
     * Reaching an entry list takes getTop().getData().getBandeng(). Each of these three steps can
     * return null, so each step needs its own null check before the next call.
     */
    private TopBean top;
    /**
     * Independent of top. Either part may be set without the other, and nothing here requires both
     * to be present.
     */
    private BottomBean bottom;

    public String getAction() {
        return action;
    }

    /**
     * The setter stores the given reference as is. Passing null clears the value.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored TopBean itself, not a copy. Changes made through the returned object show
     * up in this bean.
     */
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
     * Wraps exactly one DataBean. BottomBean differs in that it wraps a List of entries directly
     * and adds a count.
     */
    public static class TopBean {

        /**
         * Null until setData is called. Then it is the only path to the five entry lists.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holds five lists, each typed to its own entry class. Because the element types differ,
         * an entry read from one list cannot be added to another without building a new object of
         * the other class and copying its 24 fields.
         */
        public static class DataBean {
            /**
             * Null and empty are different states here. An unset field stays null, so callers that
             * loop over it must test for null first, while an empty list is safe to loop over.
             */
            private List<BandengBean> bandeng;
            /**
             * Typed to YiziBean. The compiler rejects adding a BandengBean here even though the
             * two classes declare the same fields.
             */
            private List<YiziBean> yizi;
            private List<ShafaBean> shafa;
            private List<GuizuBean> guizu;
            /**
             * Like the other four lists, it is kept separately, and nothing here stops the same
             * values from appearing in more than one list.
             */
            private List<ShouhuBean> shouhu;

            /**
             * Returns the live list. Adding or removing through it changes the bean's contents
             * directly, because no copy is made.
             */
            public List<BandengBean> getBandeng() {
                return bandeng;
            }

            /**
             * Stores the caller's list without copying it. If the caller later changes that list,
             * this bean sees the change, and null is accepted.
             */
            public void setBandeng(List<BandengBean> bandeng) {
                this.bandeng = bandeng;
            }

            public List<YiziBean> getYizi() {
                return yizi;
            }

            public void setYizi(List<YiziBean> yizi) {
                this.yizi = yizi;
            }

            public List<ShafaBean> getShafa() {
                return shafa;
            }

            public void setShafa(List<ShafaBean> shafa) {
                this.shafa = shafa;
            }

            public List<GuizuBean> getGuizu() {
                return guizu;
            }

            public void setGuizu(List<GuizuBean> guizu) {
                this.guizu = guizu;
            }

            public List<ShouhuBean> getShouhu() {
                return shouhu;
            }

            public void setShouhu(List<ShouhuBean> shouhu) {
                this.shouhu = shouhu;
            }

            /**
             * Entry class for the bandeng list, with 24 fields: every one is String except
             * tietiao, which is Object. Its field set is the same as in YiziBean, ShafaBean,
             * GuizuBean, ShouhuBean and BottomBean.DataBeanX, but none of these extends another,
             * so a change to the fields here has to be repeated in each of the other five.
             */
            public static class BandengBean {

                /**
                 * Stored as String. No format or range is enforced, and it is null until set.
                 */
                private String anum;
                private String usernumber;
                private String roomnumber;
                /**
                 * Kept as String, not a number. Comparing two values with compareTo orders them as
                 * text, not by size: "9".compareTo("10") is positive because '9' sorts after '1',
                 * so "9" ranks above "10". Any numeric sort or sum needs the caller to parse the
                 * value and to handle null or non-numeric text.
                 */
                private String totalcost;
                private String userid;
                /**
                 * A String, not a boolean, so any text can be stored. A test on it must use equals
                 * on the contents, because == compares references and can fail for equal strings.
                 */
                private String ishide;
                /**
                 * The only field typed Object. It takes any value, including a List, a Map or a
                 * String, and returns it unchanged, so readers must check the runtime type before
                 * casting.
                 */
                private Object tietiao;
                /**
                 * "from" is an ordinary identifier in Java, not a reserved word, so it can serve
                 * as a field name here.
                 */
                private String from;
                private String ismai;
                private String maipwd;
                private String maitime;
                private String current;
                /**
                 * String like totalcost, so the same text-ordering rule applies if two values are
                 * compared without parsing.
                 */
                private String totalpoint;
                private String usertype;
                private String viplevel;
                private String nickname;
                /**
                 * The underscore stays in the accessor names (getUpdate_avatar_time,
                 * setUpdate_avatar_time), so the pair matches the field name exactly. Renaming the
                 * field without renaming both accessors breaks that match.
                 */
                private String update_avatar_time;
                private String guizhu;
                private String yinshen;
                private String islianghao;
                private String user_head_id;
                private String guard;
                private String richlevel;
                /**
                 * The underscore naming follows the same pattern as update_avatar_time and
                 * user_head_id.
                 */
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
                 * Returns the stored Object unchanged. Casting it to a type it does not have
                 * throws ClassCastException, so an instanceof check should come first.
                 */
                public Object getTietiao() {
                    return tietiao;
                }

                /**
                 * Accepts a value of any type, so nothing here stops two entries from holding
                 * different runtime types in this field.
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

            /**
             * Entry class for the yizi list, with the same 24 fields as BandengBean. Because the
             * two types are unrelated, a helper written for BandengBean cannot take a YiziBean.
             * Shared logic has to be written once per class or work from the individual values.
             */
            public static class YiziBean {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
                /**
                 * Object-typed, as in the other entry classes, so the same runtime-type check
                 * applies before casting.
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
                /**
                 * The last of the 24 fields. Its declared order matches the other five entry
                 * classes, which makes side-by-side edits easier.
                 */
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
                 * Hands back the same reference it was given. If that value is a mutable object,
                 * changes made through it are shared with every holder of that reference.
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

            /**
             * Entry class for the shafa list, with the same field set and accessor pattern as the
             * other entry classes and no added behaviour.
             */
            public static class ShafaBean {

                private String anum;
                private String usernumber;
                private String roomnumber;
                /**
                 * String-typed. An empty string and null are separate states, and nothing here
                 * turns one into the other.
                 */
                private String totalcost;
                private String userid;
                private String ishide;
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
                    // Stores whatever reference is passed, with no copy and no type check.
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

            /**
             * Entry class for the guizu list. Its fields include guizhu; the class name and that
             * field name differ by one letter and refer to different things in the code, one a
             * type and the other a String field.
             */
            public static class GuizuBean {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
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
                /**
                 * A String field inside GuizuBean. It does not refer back to the GuizuBean type.
                 */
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

            /**
             * Entry class for the shouhu list, the fifth of the five lists held by DataBean, with
             * the same 24 fields as the other four.
             */
            public static class ShouhuBean {

                private String anum;
                private String usernumber;
                private String roomnumber;
                private String totalcost;
                private String userid;
                private String ishide;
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
                 * String, unchecked like the rest. It is null whenever an entry is built without a
                 * call to setGuard.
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
    }

    /**
     * Pairs a count with a list of entries. The two are stored separately, and nothing here keeps
     * num equal to data.size(): for example, num can be 5 while the list holds 3 entries, so
     * callers must choose which one to trust.
     */
    public static class BottomBean {

        /**
         * A primitive int that defaults to 0. It is not derived from the list, and the setter
         * accepts any int, negative values included.
         */
        private int num;
        /**
         * Element type is DataBeanX, the entry class for this part, not TopBean.DataBean, which is
         * a container of lists rather than an entry.
         */
        private List<DataBeanX> data;

        public int getNum() {
            return num;
        }

        /**
         * Does not touch data. Changing the count leaves the list as it was.
         */
        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Returns the live list, which is null until setData is called. Changing its size here
         * does not update num.
         */
        public List<DataBeanX> getData() {
            return data;
        }

        /**
         * Stores the list reference as given. Replacing the list leaves num as it was, so both
         * setters must be called to keep them consistent.
         */
        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Entry class for the bottom list. Its 24 fields match the five entry classes under
         * TopBean.DataBean, but it is a separate type, so an entry cannot move between the top
         * lists and this one without copying each field.
         */
        public static class DataBeanX {

            private String anum;
            private String usernumber;
            private String roomnumber;
            private String totalcost;
            private String userid;
            private String ishide;
            /**
             * Object-typed like tietiao in every entry class. Its runtime type is whatever the
             * setter received.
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
             * Plain String, stored and returned without trimming or length limits.
             */
            private String nickname;
            private String update_avatar_time;
            private String guizhu;
            private String yinshen;
            private String islianghao;
            private String user_head_id;
            private String guard;
            private String richlevel;
            /**
             * Last declared field. Like every other field, it is exposed only through its own
             * getter and setter pair.
             */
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
             * Returns Object, so typed use needs a cast guarded by an instanceof check.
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
             * Returns the stored reference, which is null when setS_type was never called.
             */
            public String getS_type() {
                return s_type;
            }

            /**
             * Overwrites any earlier value. Passing null clears it.
             */
            public void setS_type(String s_type) {
                this.s_type = s_type;
            }
        }
    }
}
