/*
 * Holds the parsed body of one JSON response as a tree of plain Java objects. The outer class adds
 * a single data object to whatever ResponseResult carries. That object holds an is_join string,
 * one jiazu record and two lists of entries, each entry with its own nested userinfo record. The
 * field names and the SerializedName annotations define how Gson maps JSON keys to fields, and
 * Gson fills the private fields by reflection, so the accessors are not on the parsing path. Every
 * scalar value is a String, nothing is validated or computed, and any key missing from the JSON
 * leaves its field null.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import com.google.gson.annotations.SerializedName;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.List;

/**
 * Top-level type handed to the JSON parser. Gson also binds fields declared in superclasses, so
 * whatever ResponseResult declares is filled from the same JSON object as data. One parsed
 * instance therefore answers both the inherited checks and getData().
 */
public class JiaZuDetailBean extends ResponseResult {
    /**
     * Holds the object under the JSON key data. It stays null when that key is absent or set to
     * JSON null, for example in a response that carries only the inherited fields. In that case
     * getData().getJiazu() throws NullPointerException unless getData() is checked first.
     */
    private DataBean data;

    /**
     * Returns the same DataBean reference the field holds, not a copy, so changes made through it
     * are seen by every holder of this response object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Gson writes the field directly by reflection and does not call this setter. Any check or
     * side effect added here runs only for code that builds the bean by hand, never during
     * parsing.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload under data. It is static, so it can be created without an enclosing JiaZuDetailBean
     * instance. Gson cannot build a non-static inner class on its own, so removing static here or
     * on any nested bean below would break parsing of that level.
     */
    public static class DataBean {
        /**
         * Has default package access rather than private, so code in the same package can read or
         * write it without the accessors; Gson binds it like the private fields. A JSON boolean
         * true arrives as the text true and a JSON number 1 as the text 1, because Gson's String
         * handling turns both token kinds into text.
         */
        String is_join;

        /**
         * Returns null when the key is missing. Putting a literal first, as in
         * "1".equals(getIs_join()), gives false for null. getIs_join().equals("1") throws
         * NullPointerException instead, and == compares references, so it does not reliably match
         * parsed text.
         */
        public String getIs_join() {
            return is_join;
        }

        /**
         * Stores the given text with no validation. Passing null makes the value absent again, and
         * Gson's default serializer then leaves the key out when the bean is written back to JSON.
         */
        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        /**
         * Single nested object under the key jiazu. If the JSON carries an array or a plain string
         * there instead of an object, Gson throws a JsonSyntaxException for the whole response
         * rather than leaving only this field null.
         */
        private JiazuBean jiazu;
        /**
         * List under ry_list, filled by Gson with an ArrayList of RyListBean in the order of the
         * JSON array. An empty array gives an empty list, while a missing key or JSON null leaves
         * the field null, so loops over getRy_list() need a null check.
         */
        private List<RyListBean> ry_list;
        /**
         * List under zb_list, parsed like ry_list but into ZbListBean elements. The two lists are
         * independent, and nothing in this class keeps their sizes or entries in step.
         */
        private List<ZbListBean> zb_list;

        /**
         * Returns the jiazu object exactly as parsed, or null when the response had no jiazu key.
         * Callers reading nested values such as getJiazu().getNickname() must check for null
         * first.
         */
        public JiazuBean getJiazu() {
            return jiazu;
        }

        public void setJiazu(JiazuBean jiazu) {
            this.jiazu = jiazu;
        }

        /**
         * Returns the live list, so adding or removing elements through it changes this bean's
         * contents. The result is null, not empty, when the response had no ry_list.
         */
        public List<RyListBean> getRy_list() {
            return ry_list;
        }

        /**
         * Stores the caller's list reference as is, with no copy. Later changes the caller makes
         * to that list show through getRy_list(), and passing null returns the bean to the
         * missing-list state.
         */
        public void setRy_list(List<RyListBean> ry_list) {
            this.ry_list = ry_list;
        }

        /**
         * Same contract as getRy_list(): a live reference, null when the key was missing, elements
         * in the order received.
         */
        public List<ZbListBean> getZb_list() {
            return zb_list;
        }

        public void setZb_list(List<ZbListBean> zb_list) {
            this.zb_list = zb_list;
        }

        /**
         * Record under data.jiazu. Its scalar fields are all Strings, so numeric-looking values
         * come through as text. level is its only nested object and, unlike the rest, is public
         * with no accessors.
         */
        public static class JiazuBean {
            /**
             * id and userid come from two separate keys and are filled independently. The shown
             * code neither checks nor relates them, so a value present in one says nothing about
             * the other.
             */
            private String id;
            private String userid;
            /**
             * basicsalary, rechargerate and consumerate are text like every other field here, so
             * arithmetic needs an explicit parse. new BigDecimal(getBasicsalary()) throws
             * NumberFormatException on non-numeric text and NullPointerException when the key was
             * missing.
             */
            private String basicsalary;
            private String rechargerate;
            private String consumerate;
            /**
             * deductdate keeps whatever text form the server sends. This class fixes no date
             * format, so any parsing into a date type belongs to the caller, which must also
             * handle null for an absent key.
             */
            private String deductdate;
            /**
             * bankname, banknumber, truename and idcard are stored exactly as received, and their
             * getters return that text unchanged. The bean does no trimming, formatting or
             * conversion on any of them.
             */
            private String bankname;
            private String banknumber;
            private String truename;
            private String idcard;
            private String istrade;
            private String company;
            private String remark;
            private String sort;
            private String notice;
            /**
             * nickname, usernumber and avatar come after the other fields in declaration order but
             * before them among the accessors. Gson matches by key name, so neither ordering
             * affects which value lands in which field.
             */
            private String nickname;
            private String usernumber;
            private String avatar;
            /**
             * zb_nums is read from its own key and is not computed from zb_list. Nothing in this
             * class guarantees that it agrees with getZb_list().size().
             */
            private String zb_nums;
            /**
             * Public with no getter or setter, so callers read jiazu.level directly. LevelBean
             * resolves here without qualification because both classes are nested in DataBean. A
             * missing level key leaves this null, and jiazu.level.level then throws
             * NullPointerException.
             */
            public LevelBean level;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Because the value is a String, text such as 007 keeps its leading zeros and any
             * non-digit characters; converting it to a number type would lose or reject them.
             */
            public String getUsernumber() {
                return usernumber;
            }

            public void setUsernumber(String usernumber) {
                this.usernumber = usernumber;
            }

            /**
             * Returns the avatar of the jiazu record as received. The entries in ry_list and
             * zb_list carry their own avatar inside userinfo, which is a separate field filled
             * from a different depth of the JSON.
             */
            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * Returns raw text. A JSON number such as 3000 arrives as the string 3000, and a JSON
             * decimal keeps the digits Gson read, so callers compare or parse the string rather
             * than expecting a numeric type.
             */
            public String getBasicsalary() {
                return basicsalary;
            }

            public void setBasicsalary(String basicsalary) {
                this.basicsalary = basicsalary;
            }

            public String getRechargerate() {
                return rechargerate;
            }

            public void setRechargerate(String rechargerate) {
                this.rechargerate = rechargerate;
            }

            public String getConsumerate() {
                return consumerate;
            }

            public void setConsumerate(String consumerate) {
                this.consumerate = consumerate;
            }

            public String getDeductdate() {
                return deductdate;
            }

            public void setDeductdate(String deductdate) {
                this.deductdate = deductdate;
            }

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }

            public String getBanknumber() {
                return banknumber;
            }

            public void setBanknumber(String banknumber) {
                this.banknumber = banknumber;
            }

            /**
             * This idcard belongs to the jiazu object. UserinfoBean and UserinfoBeanX each have an
             * idcard field too; those are parsed from different objects and are never synchronized
             * with this one.
             */
            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            /**
             * Returned as raw text. A JSON boolean arrives as true or false and a JSON number as
             * its digits, so comparisons must match the form the server actually sends.
             */
            public String getIstrade() {
                return istrade;
            }

            public void setIstrade(String istrade) {
                this.istrade = istrade;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * sort is a string, so ordering jiazu records with compareTo on it is lexicographic:
             * "10" sorts before "9". Parse with Integer.parseInt first for numeric order, and
             * handle null for records that lack the key.
             */
            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            /**
             * Returns the zb_nums text unchanged. Integer.parseInt(getZb_nums()) throws
             * NumberFormatException for null or non-numeric text, so a default is needed when the
             * key can be missing.
             */
            public String getZb_nums() {
                return zb_nums;
            }

            public void setZb_nums(String zb_nums) {
                this.zb_nums = zb_nums;
            }
        }

        /**
         * Object under jiazu.level: three public String fields with no accessors, read and written
         * directly. It is declared in DataBean rather than inside JiazuBean, and in the shown code
         * only JiazuBean.level refers to it.
         */
        public static class LevelBean {
            /**
             * exp, level and level_exp are separate keys held as text. Any comparison between them
             * needs a numeric parse first, because "100".compareTo("20") is negative even though
             * 100 is larger.
             */
            public String exp;
            public String level;
            public String level_exp;
        }

        /**
         * Element type of ry_list: an entry with its own userid plus a nested userinfo object. The
         * top-level userid here and userinfo.userid are separate keys at different JSON depths, so
         * they can disagree; nothing in the class checks them.
         */
        public static class RyListBean {
            private String userid;
            /**
             * shows_num, dupiao and richlevel are plain strings read from the entry itself, not
             * from userinfo. Each parse into a number must handle null for entries that lack the
             * key.
             */
            private String shows_num;
            /**
             * Nested record for this entry. It stays null when the entry has no userinfo key, so
             * any chain through it must test it first.
             */
            private UserinfoBean userinfo;
            private String dupiao;
            private String richlevel;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * Returns shows_num as received. Because it is text, sorting entries on it needs
             * Integer.parseInt or Long.parseLong; a lexicographic sort puts "100" before "99".
             */
            public String getShows_num() {
                return shows_num;
            }

            public void setShows_num(String shows_num) {
                this.shows_num = shows_num;
            }

            /**
             * Returns the nested record or null. entry.getUserinfo().getNickname() throws
             * NullPointerException for an entry whose JSON lacked userinfo.
             */
            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            /**
             * Returns dupiao unchanged. A JSON number such as 12.0 arrives as the text Gson read,
             * so equality with "12" fails even though the numbers match; compare numerically after
             * parsing.
             */
            public String getDupiao() {
                return dupiao;
            }

            public void setDupiao(String dupiao) {
                this.dupiao = dupiao;
            }

            /**
             * Returns richlevel as text. "12".compareTo("9") is negative, so ranking entries by
             * level needs Integer.parseInt on both sides before comparing.
             */
            public String getRichlevel() {
                return richlevel;
            }

            public void setRichlevel(String richlevel) {
                this.richlevel = richlevel;
            }

            /**
             * Large flat record nested in each ry_list entry. Every field is a String named after
             * its JSON key, and the accessors are listed in an order unrelated to the field
             * declarations. ZbListBean.UserinfoBeanX declares the same fields, so a key added to
             * one class must be added to the other for both lists to expose it.
             */
            public static class UserinfoBean {
                private String accountfrom;
                private String agency_id;
                private String agent_addtime;
                private String agentid;
                private String allow_edit_avatar;
                private String allow_fanpiao;
                /**
                 * apnstoken, rong_token and token3 are three independent keys with three
                 * independent fields. A value present under one key is never copied into the
                 * others.
                 */
                private String apnstoken;
                private String avatar;
                private String balance;
                private String bank;
                private String bg_color;
                private String birthday;
                private String canfindpassword;
                private String chenghao;
                private String chengwei;
                private String city;
                private String clanactor;
                private String clanid;
                /**
                 * Field names follow the JSON keys letter for letter, spelling included. Renaming
                 * continuou_login or any of the *_vailddate fields changes the key Gson looks for
                 * and silently leaves the value null.
                 */
                private String continuou_login;
                private String country_code;
                private String dbzp;
                private String dhtj_time;
                private String email;
                private String emotion;
                private String enable_edit_time;
                private String endtime;
                private String fangti;
                private String fangti_vailddate;
                private String feiniao;
                private String feiniao_vailddate;
                private String first_order;
                /**
                 * font_color and fontcolor are two distinct keys mapped to two distinct fields.
                 * Gson fills each only from its own key, so reading one never falls back to the
                 * other when it is missing.
                 */
                private String font_color;
                private String fontcolor;
                private String fontfamily;
                private String fontsize;
                private String fontstyle;
                private String fontweight;
                private String gamemoney;
                private String gender;
                private String guizhu;
                private String guizhu_vailddate;
                private String gxqm;
                private String idcard;
                private String ios_push_switch;
                private String is_dhtj;
                private String is_no_play;
                private String isblock;
                private String islianghao;
                private String isshowing;
                private String job;
                private String lahei;
                private String last_device;
                private String lastlogin;
                private String lastloginip;
                /**
                 * lat and lng are text. Double.parseDouble(getLat()) throws NullPointerException
                 * when the key was absent and NumberFormatException for non-numeric text, so guard
                 * both before use.
                 */
                private String lat;
                private String lng;
                private String max_giftstore1;
                private String medalvalid;
                private String mobile;
                private String nickname;
                private String notixian;
                private String ordernum;
                private String parentid;
                private String password;
                private String point;
                private String province;
                private String push_on;
                private String qq;
                private String regtime;
                private String rong_token;
                private String room_admin;
                private String shengao;
                private String shouhuo_address;
                private String shouhuo_mobile;
                private String shouhuo_name;
                private String showtime;
                private String signature;
                /**
                 * Binds the JSON key smf_type to the field smf_typeX. The accessors take the
                 * field's name, so code calls getSmf_typeX() even though the JSON says smf_type,
                 * and Gson writes smf_type back when serializing. Deleting the annotation would
                 * make Gson look for a key named smf_typeX and leave the field null.
                 */
                @SerializedName("smf_type")
                private String smf_typeX;
                private String snsid;
                private String talk_level;
                private String tixian_gift_count;
                private String tizhong;
                private String token3;
                private String total_send_gift;
                private String totalcost;
                private String totalpoint;
                private String totalshowtime;
                private String truename;
                /**
                 * unionid, unionids and weixin_unionid come from three different keys and are
                 * stored separately. None is derived from another inside this class.
                 */
                private String unionid;
                private String unionids;
                private String update_avatar_time;
                private String upload_cover;
                private String user_chat_bubbles_id;
                private String user_head_id;
                private String user_title_id;
                /**
                 * userid and userid3 are separate keys with separate fields; neither is filled
                 * from the other.
                 */
                private String userid;
                private String userid3;
                private String username;
                private String usernumber;
                private String usertype;
                private String vip_vailddate;
                private String viplevel;
                private String weixin_fav;
                private String weixin_nickname;
                private String weixin_openid;
                private String weixin_openid_gzh;
                private String weixin_openid_pay;
                private String weixin_unionid;
                private String xingtan_chongzhi;
                private String xingtan_tixian;
                private String xinren;
                private String xinren_vailddate;
                private String xinshoulibao;
                private String yinshen;
                private String yinshen_vailddate;

                /**
                 * The accessors below are pass-throughs to single fields. Gson never calls them,
                 * so logic added to any of them affects only code that uses the bean after
                 * parsing, not the parsed values themselves.
                 */
                public String getFangti_vailddate() {
                    return fangti_vailddate;
                }

                public void setFangti_vailddate(String fangti_vailddate) {
                    this.fangti_vailddate = fangti_vailddate;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getIs_dhtj() {
                    return is_dhtj;
                }

                public void setIs_dhtj(String is_dhtj) {
                    this.is_dhtj = is_dhtj;
                }

                public String getContinuou_login() {
                    return continuou_login;
                }

                public void setContinuou_login(String continuou_login) {
                    this.continuou_login = continuou_login;
                }

                /**
                 * Returns the total as text. Integer.parseInt("3000000000") throws
                 * NumberFormatException because the value exceeds the int range, so Long.parseLong
                 * is the parse that holds for large totals.
                 */
                public String getTotal_send_gift() {
                    return total_send_gift;
                }

                public void setTotal_send_gift(String total_send_gift) {
                    this.total_send_gift = total_send_gift;
                }

                public String getAgentid() {
                    return agentid;
                }

                public void setAgentid(String agentid) {
                    this.agentid = agentid;
                }

                public String getXingtan_tixian() {
                    return xingtan_tixian;
                }

                public void setXingtan_tixian(String xingtan_tixian) {
                    this.xingtan_tixian = xingtan_tixian;
                }

                public String getSnsid() {
                    return snsid;
                }

                public void setSnsid(String snsid) {
                    this.snsid = snsid;
                }

                public String getFontweight() {
                    return fontweight;
                }

                public void setFontweight(String fontweight) {
                    this.fontweight = fontweight;
                }

                public String getFeiniao_vailddate() {
                    return feiniao_vailddate;
                }

                public void setFeiniao_vailddate(String feiniao_vailddate) {
                    this.feiniao_vailddate = feiniao_vailddate;
                }

                public String getIos_push_switch() {
                    return ios_push_switch;
                }

                public void setIos_push_switch(String ios_push_switch) {
                    this.ios_push_switch = ios_push_switch;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                /**
                 * Returns totalpoint unchanged. A JSON integer arrives as its digits, and a JSON
                 * decimal keeps whatever digits Gson read, so parse with BigDecimal when fractions
                 * may appear.
                 */
                public String getTotalpoint() {
                    return totalpoint;
                }

                public void setTotalpoint(String totalpoint) {
                    this.totalpoint = totalpoint;
                }

                public String getIslianghao() {
                    return islianghao;
                }

                public void setIslianghao(String islianghao) {
                    this.islianghao = islianghao;
                }

                public String getUser_title_id() {
                    return user_title_id;
                }

                public void setUser_title_id(String user_title_id) {
                    this.user_title_id = user_title_id;
                }

                public String getNotixian() {
                    return notixian;
                }

                public void setNotixian(String notixian) {
                    this.notixian = notixian;
                }

                public String getXinren_vailddate() {
                    return xinren_vailddate;
                }

                public void setXinren_vailddate(String xinren_vailddate) {
                    this.xinren_vailddate = xinren_vailddate;
                }

                public String getWeixin_openid() {
                    return weixin_openid;
                }

                public void setWeixin_openid(String weixin_openid) {
                    this.weixin_openid = weixin_openid;
                }

                public String getChenghao() {
                    return chenghao;
                }

                public void setChenghao(String chenghao) {
                    this.chenghao = chenghao;
                }

                public String getWeixin_fav() {
                    return weixin_fav;
                }

                public void setWeixin_fav(String weixin_fav) {
                    this.weixin_fav = weixin_fav;
                }

                public String getPoint() {
                    return point;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

                public String getGxqm() {
                    return gxqm;
                }

                public void setGxqm(String gxqm) {
                    this.gxqm = gxqm;
                }

                public String getMax_giftstore1() {
                    return max_giftstore1;
                }

                public void setMax_giftstore1(String max_giftstore1) {
                    this.max_giftstore1 = max_giftstore1;
                }

                public String getParentid() {
                    return parentid;
                }

                public void setParentid(String parentid) {
                    this.parentid = parentid;
                }

                /**
                 * This userid is the one inside userinfo. The enclosing RyListBean has its own
                 * userid field parsed from the entry's top level, and the two are not tied
                 * together.
                 */
                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getQq() {
                    return qq;
                }

                public void setQq(String qq) {
                    this.qq = qq;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                /**
                 * Flag-like text compared as a string. A literal first, as in
                 * "1".equals(getIsblock()), stays null-safe for entries without the key.
                 */
                public String getIsblock() {
                    return isblock;
                }

                public void setIsblock(String isblock) {
                    this.isblock = isblock;
                }

                public String getEndtime() {
                    return endtime;
                }

                public void setEndtime(String endtime) {
                    this.endtime = endtime;
                }

                /**
                 * The getter and setter are named after the field, not the JSON key, because the
                 * SerializedName annotation above governs only the JSON mapping.
                 */
                public String getSmf_typeX() {
                    return smf_typeX;
                }

                public void setSmf_typeX(String smf_typeX) {
                    this.smf_typeX = smf_typeX;
                }

                public String getAllow_edit_avatar() {
                    return allow_edit_avatar;
                }

                public void setAllow_edit_avatar(String allow_edit_avatar) {
                    this.allow_edit_avatar = allow_edit_avatar;
                }

                public String getUnionids() {
                    return unionids;
                }

                public void setUnionids(String unionids) {
                    this.unionids = unionids;
                }

                public String getBank() {
                    return bank;
                }

                public void setBank(String bank) {
                    this.bank = bank;
                }

                public String getWeixin_openid_pay() {
                    return weixin_openid_pay;
                }

                public void setWeixin_openid_pay(String weixin_openid_pay) {
                    this.weixin_openid_pay = weixin_openid_pay;
                }

                public String getOrdernum() {
                    return ordernum;
                }

                public void setOrdernum(String ordernum) {
                    this.ordernum = ordernum;
                }

                public String getXingtan_chongzhi() {
                    return xingtan_chongzhi;
                }

                public void setXingtan_chongzhi(String xingtan_chongzhi) {
                    this.xingtan_chongzhi = xingtan_chongzhi;
                }

                public String getTotalshowtime() {
                    return totalshowtime;
                }

                public void setTotalshowtime(String totalshowtime) {
                    this.totalshowtime = totalshowtime;
                }

                /**
                 * birthday is kept in the server's text form. The class imposes no date format, so
                 * callers choose and apply any parser themselves and must allow for null.
                 */
                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getShouhuo_address() {
                    return shouhuo_address;
                }

                public void setShouhuo_address(String shouhuo_address) {
                    this.shouhuo_address = shouhuo_address;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getLahei() {
                    return lahei;
                }

                public void setLahei(String lahei) {
                    this.lahei = lahei;
                }

                public String getTizhong() {
                    return tizhong;
                }

                public void setTizhong(String tizhong) {
                    this.tizhong = tizhong;
                }

                public String getUser_chat_bubbles_id() {
                    return user_chat_bubbles_id;
                }

                public void setUser_chat_bubbles_id(String user_chat_bubbles_id) {
                    this.user_chat_bubbles_id = user_chat_bubbles_id;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getCanfindpassword() {
                    return canfindpassword;
                }

                public void setCanfindpassword(String canfindpassword) {
                    this.canfindpassword = canfindpassword;
                }

                public String getVip_vailddate() {
                    return vip_vailddate;
                }

                public void setVip_vailddate(String vip_vailddate) {
                    this.vip_vailddate = vip_vailddate;
                }

                public String getUsernumber() {
                    return usernumber;
                }

                public void setUsernumber(String usernumber) {
                    this.usernumber = usernumber;
                }

                public String getXinshoulibao() {
                    return xinshoulibao;
                }

                public void setXinshoulibao(String xinshoulibao) {
                    this.xinshoulibao = xinshoulibao;
                }

                public String getIs_no_play() {
                    return is_no_play;
                }

                public void setIs_no_play(String is_no_play) {
                    this.is_no_play = is_no_play;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public String getClanid() {
                    return clanid;
                }

                public void setClanid(String clanid) {
                    this.clanid = clanid;
                }

                public String getUserid3() {
                    return userid3;
                }

                public void setUserid3(String userid3) {
                    this.userid3 = userid3;
                }

                public String getWeixin_unionid() {
                    return weixin_unionid;
                }

                public void setWeixin_unionid(String weixin_unionid) {
                    this.weixin_unionid = weixin_unionid;
                }

                /**
                 * regtime holds whatever text the server sends. If it is a numeric timestamp,
                 * Long.parseLong is needed before any date arithmetic; nothing here converts it.
                 */
                public String getRegtime() {
                    return regtime;
                }

                public void setRegtime(String regtime) {
                    this.regtime = regtime;
                }

                public String getChengwei() {
                    return chengwei;
                }

                public void setChengwei(String chengwei) {
                    this.chengwei = chengwei;
                }

                public String getTotalcost() {
                    return totalcost;
                }

                public void setTotalcost(String totalcost) {
                    this.totalcost = totalcost;
                }

                public String getRong_token() {
                    return rong_token;
                }

                public void setRong_token(String rong_token) {
                    this.rong_token = rong_token;
                }

                public String getShouhuo_name() {
                    return shouhuo_name;
                }

                public void setShouhuo_name(String shouhuo_name) {
                    this.shouhuo_name = shouhuo_name;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getToken3() {
                    return token3;
                }

                public void setToken3(String token3) {
                    this.token3 = token3;
                }

                public String getUnionid() {
                    return unionid;
                }

                public void setUnionid(String unionid) {
                    this.unionid = unionid;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                public String getDbzp() {
                    return dbzp;
                }

                public void setDbzp(String dbzp) {
                    this.dbzp = dbzp;
                }

                public String getViplevel() {
                    return viplevel;
                }

                public void setViplevel(String viplevel) {
                    this.viplevel = viplevel;
                }

                public String getEnable_edit_time() {
                    return enable_edit_time;
                }

                public void setEnable_edit_time(String enable_edit_time) {
                    this.enable_edit_time = enable_edit_time;
                }

                public String getLastloginip() {
                    return lastloginip;
                }

                public void setLastloginip(String lastloginip) {
                    this.lastloginip = lastloginip;
                }

                public String getRoom_admin() {
                    return room_admin;
                }

                public void setRoom_admin(String room_admin) {
                    this.room_admin = room_admin;
                }

                public String getWeixin_openid_gzh() {
                    return weixin_openid_gzh;
                }

                public void setWeixin_openid_gzh(String weixin_openid_gzh) {
                    this.weixin_openid_gzh = weixin_openid_gzh;
                }

                public String getMedalvalid() {
                    return medalvalid;
                }

                public void setMedalvalid(String medalvalid) {
                    this.medalvalid = medalvalid;
                }

                public String getApnstoken() {
                    return apnstoken;
                }

                public void setApnstoken(String apnstoken) {
                    this.apnstoken = apnstoken;
                }

                public String getShowtime() {
                    return showtime;
                }

                public void setShowtime(String showtime) {
                    this.showtime = showtime;
                }

                public String getUsertype() {
                    return usertype;
                }

                public void setUsertype(String usertype) {
                    this.usertype = usertype;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getXinren() {
                    return xinren;
                }

                public void setXinren(String xinren) {
                    this.xinren = xinren;
                }

                public String getShouhuo_mobile() {
                    return shouhuo_mobile;
                }

                public void setShouhuo_mobile(String shouhuo_mobile) {
                    this.shouhuo_mobile = shouhuo_mobile;
                }

                public String getWeixin_nickname() {
                    return weixin_nickname;
                }

                public void setWeixin_nickname(String weixin_nickname) {
                    this.weixin_nickname = weixin_nickname;
                }

                public String getYinshen() {
                    return yinshen;
                }

                public void setYinshen(String yinshen) {
                    this.yinshen = yinshen;
                }

                public String getYinshen_vailddate() {
                    return yinshen_vailddate;
                }

                public void setYinshen_vailddate(String yinshen_vailddate) {
                    this.yinshen_vailddate = yinshen_vailddate;
                }

                public String getTalk_level() {
                    return talk_level;
                }

                public void setTalk_level(String talk_level) {
                    this.talk_level = talk_level;
                }

                public String getGuizhu() {
                    return guizhu;
                }

                public void setGuizhu(String guizhu) {
                    this.guizhu = guizhu;
                }

                public String getFontcolor() {
                    return fontcolor;
                }

                public void setFontcolor(String fontcolor) {
                    this.fontcolor = fontcolor;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getAllow_fanpiao() {
                    return allow_fanpiao;
                }

                public void setAllow_fanpiao(String allow_fanpiao) {
                    this.allow_fanpiao = allow_fanpiao;
                }

                public String getFontfamily() {
                    return fontfamily;
                }

                public void setFontfamily(String fontfamily) {
                    this.fontfamily = fontfamily;
                }

                public String getDhtj_time() {
                    return dhtj_time;
                }

                public void setDhtj_time(String dhtj_time) {
                    this.dhtj_time = dhtj_time;
                }

                public String getCountry_code() {
                    return country_code;
                }

                public void setCountry_code(String country_code) {
                    this.country_code = country_code;
                }

                public String getAgent_addtime() {
                    return agent_addtime;
                }

                public void setAgent_addtime(String agent_addtime) {
                    this.agent_addtime = agent_addtime;
                }

                /**
                 * balance is text, so new BigDecimal(getBalance()) keeps a value such as "0.10"
                 * exact, while Double.parseDouble gives the nearest binary value. A JSON number
                 * 12.5 arrives here as the text 12.5.
                 */
                public String getBalance() {
                    return balance;
                }

                public void setBalance(String balance) {
                    this.balance = balance;
                }

                /**
                 * Reads only font_color. The similarly named fontcolor accessor above returns a
                 * different field filled from a different key.
                 */
                public String getFont_color() {
                    return font_color;
                }

                public void setFont_color(String font_color) {
                    this.font_color = font_color;
                }

                public String getClanactor() {
                    return clanactor;
                }

                public void setClanactor(String clanactor) {
                    this.clanactor = clanactor;
                }

                public String getEmotion() {
                    return emotion;
                }

                public void setEmotion(String emotion) {
                    this.emotion = emotion;
                }

                public String getShengao() {
                    return shengao;
                }

                public void setShengao(String shengao) {
                    this.shengao = shengao;
                }

                public String getFirst_order() {
                    return first_order;
                }

                public void setFirst_order(String first_order) {
                    this.first_order = first_order;
                }

                public String getLast_device() {
                    return last_device;
                }

                public void setLast_device(String last_device) {
                    this.last_device = last_device;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getTixian_gift_count() {
                    return tixian_gift_count;
                }

                public void setTixian_gift_count(String tixian_gift_count) {
                    this.tixian_gift_count = tixian_gift_count;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getAccountfrom() {
                    return accountfrom;
                }

                public void setAccountfrom(String accountfrom) {
                    this.accountfrom = accountfrom;
                }

                public String getFangti() {
                    return fangti;
                }

                public void setFangti(String fangti) {
                    this.fangti = fangti;
                }

                public String getPush_on() {
                    return push_on;
                }

                public void setPush_on(String push_on) {
                    this.push_on = push_on;
                }

                public String getFeiniao() {
                    return feiniao;
                }

                public void setFeiniao(String feiniao) {
                    this.feiniao = feiniao;
                }

                public String getUpdate_avatar_time() {
                    return update_avatar_time;
                }

                public void setUpdate_avatar_time(String update_avatar_time) {
                    this.update_avatar_time = update_avatar_time;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getUser_head_id() {
                    return user_head_id;
                }

                public void setUser_head_id(String user_head_id) {
                    this.user_head_id = user_head_id;
                }

                public String getAgency_id() {
                    return agency_id;
                }

                public void setAgency_id(String agency_id) {
                    this.agency_id = agency_id;
                }

                public String getUpload_cover() {
                    return upload_cover;
                }

                public void setUpload_cover(String upload_cover) {
                    this.upload_cover = upload_cover;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getLastlogin() {
                    return lastlogin;
                }

                public void setLastlogin(String lastlogin) {
                    this.lastlogin = lastlogin;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                /**
                 * fontsize arrives as text. Integer.parseInt throws NumberFormatException for text
                 * such as 14.0 or 14sp, so parse in the form the server actually uses.
                 */
                public String getFontsize() {
                    return fontsize;
                }

                public void setFontsize(String fontsize) {
                    this.fontsize = fontsize;
                }

                public String getGamemoney() {
                    return gamemoney;
                }

                public void setGamemoney(String gamemoney) {
                    this.gamemoney = gamemoney;
                }

                public String getIsshowing() {
                    return isshowing;
                }

                public void setIsshowing(String isshowing) {
                    this.isshowing = isshowing;
                }

                public String getJob() {
                    return job;
                }

                public void setJob(String job) {
                    this.job = job;
                }

                public String getGuizhu_vailddate() {
                    return guizhu_vailddate;
                }

                public void setGuizhu_vailddate(String guizhu_vailddate) {
                    this.guizhu_vailddate = guizhu_vailddate;
                }

                /**
                 * Last accessor of UserinfoBean; the class ends here and the field set continues
                 * unchanged in UserinfoBeanX below.
                 */
                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }
            }
        }

        /**
         * Element type of zb_list, with the same five fields as RyListBean except that userinfo is
         * a UserinfoBeanX. The two entry classes share no supertype, so code handling both lists
         * must be written for each type or copy values from one type to the other.
         */
        public static class ZbListBean {
            private String userid;
            private String shows_num;
            /**
             * Nested record of type UserinfoBeanX. It is null when the zb_list entry has no
             * userinfo key.
             */
            private UserinfoBeanX userinfo;
            private String dupiao;
            private String richlevel;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * Same text contract as RyListBean.getShows_num(): returned unchanged, parse before
             * numeric comparison, and null for entries without the key.
             */
            public String getShows_num() {
                return shows_num;
            }

            public void setShows_num(String shows_num) {
                this.shows_num = shows_num;
            }

            /**
             * Returns a UserinfoBeanX, which cannot be assigned to a UserinfoBean variable even
             * though both declare the same fields.
             */
            public UserinfoBeanX getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBeanX userinfo) {
                this.userinfo = userinfo;
            }

            public String getDupiao() {
                return dupiao;
            }

            public void setDupiao(String dupiao) {
                this.dupiao = dupiao;
            }

            /**
             * Returns richlevel as text. Ranking needs a numeric parse first, exactly as for
             * ry_list entries.
             */
            public String getRichlevel() {
                return richlevel;
            }

            public void setRichlevel(String richlevel) {
                this.richlevel = richlevel;
            }

            /**
             * Mirror of RyListBean.UserinfoBean for zb_list entries, declaring the same fields and
             * accessors. Gson picks this class from the ZbListBean.userinfo field type, so an edit
             * here must be repeated in UserinfoBean to keep the two entry kinds parsing the same
             * keys.
             */
            public static class UserinfoBeanX {
                private String accountfrom;
                private String agency_id;
                private String agent_addtime;
                private String agentid;
                private String allow_edit_avatar;
                private String allow_fanpiao;
                private String apnstoken;
                private String avatar;
                private String balance;
                private String bank;
                private String bg_color;
                private String birthday;
                private String canfindpassword;
                private String chenghao;
                private String chengwei;
                private String city;
                private String clanactor;
                private String clanid;
                private String continuou_login;
                private String country_code;
                private String dbzp;
                private String dhtj_time;
                private String email;
                private String emotion;
                private String enable_edit_time;
                private String endtime;
                private String fangti;
                private String fangti_vailddate;
                private String feiniao;
                private String feiniao_vailddate;
                private String first_order;
                private String font_color;
                private String fontcolor;
                private String fontfamily;
                private String fontsize;
                private String fontstyle;
                private String fontweight;
                private String gamemoney;
                private String gender;
                private String guizhu;
                private String guizhu_vailddate;
                private String gxqm;
                private String idcard;
                private String ios_push_switch;
                private String is_dhtj;
                private String is_no_play;
                private String isblock;
                private String islianghao;
                private String isshowing;
                private String job;
                private String lahei;
                private String last_device;
                private String lastlogin;
                private String lastloginip;
                private String lat;
                private String lng;
                private String max_giftstore1;
                private String medalvalid;
                private String mobile;
                private String nickname;
                private String notixian;
                private String ordernum;
                private String parentid;
                private String password;
                private String point;
                private String province;
                private String push_on;
                private String qq;
                private String regtime;
                private String rong_token;
                private String room_admin;
                private String shengao;
                private String shouhuo_address;
                private String shouhuo_mobile;
                private String shouhuo_name;
                private String showtime;
                private String signature;
                /**
                 * Same binding as in UserinfoBean: the JSON key smf_type fills smf_typeX. Both
                 * annotations must stay in place, or that value is lost for the list whose class
                 * lacks it.
                 */
                @SerializedName("smf_type")
                private String smf_typeX;
                private String snsid;
                private String talk_level;
                private String tixian_gift_count;
                private String tizhong;
                private String token3;
                private String total_send_gift;
                private String totalcost;
                private String totalpoint;
                private String totalshowtime;
                private String truename;
                private String unionid;
                private String unionids;
                private String update_avatar_time;
                private String upload_cover;
                private String user_chat_bubbles_id;
                private String user_head_id;
                private String user_title_id;
                private String userid;
                private String userid3;
                private String username;
                private String usernumber;
                private String usertype;
                private String vip_vailddate;
                private String viplevel;
                private String weixin_fav;
                private String weixin_nickname;
                private String weixin_openid;
                private String weixin_openid_gzh;
                private String weixin_openid_pay;
                private String weixin_unionid;
                private String xingtan_chongzhi;
                private String xingtan_tixian;
                private String xinren;
                private String xinren_vailddate;
                private String xinshoulibao;
                private String yinshen;
                private String yinshen_vailddate;

                /**
                 * These accessors match those in UserinfoBean one for one. Gson does not use them,
                 * so they matter only to code reading zb_list entries after parsing.
                 */
                public String getFangti_vailddate() {
                    return fangti_vailddate;
                }

                public void setFangti_vailddate(String fangti_vailddate) {
                    this.fangti_vailddate = fangti_vailddate;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getIs_dhtj() {
                    return is_dhtj;
                }

                public void setIs_dhtj(String is_dhtj) {
                    this.is_dhtj = is_dhtj;
                }

                public String getContinuou_login() {
                    return continuou_login;
                }

                public void setContinuou_login(String continuou_login) {
                    this.continuou_login = continuou_login;
                }

                /**
                 * Long.parseLong suits this total as well; the value is text and may exceed the
                 * int range.
                 */
                public String getTotal_send_gift() {
                    return total_send_gift;
                }

                public void setTotal_send_gift(String total_send_gift) {
                    this.total_send_gift = total_send_gift;
                }

                public String getAgentid() {
                    return agentid;
                }

                public void setAgentid(String agentid) {
                    this.agentid = agentid;
                }

                public String getXingtan_tixian() {
                    return xingtan_tixian;
                }

                public void setXingtan_tixian(String xingtan_tixian) {
                    this.xingtan_tixian = xingtan_tixian;
                }

                public String getSnsid() {
                    return snsid;
                }

                public void setSnsid(String snsid) {
                    this.snsid = snsid;
                }

                public String getFontweight() {
                    return fontweight;
                }

                public void setFontweight(String fontweight) {
                    this.fontweight = fontweight;
                }

                public String getFeiniao_vailddate() {
                    return feiniao_vailddate;
                }

                public void setFeiniao_vailddate(String feiniao_vailddate) {
                    this.feiniao_vailddate = feiniao_vailddate;
                }

                public String getIos_push_switch() {
                    return ios_push_switch;
                }

                public void setIos_push_switch(String ios_push_switch) {
                    this.ios_push_switch = ios_push_switch;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                public String getTotalpoint() {
                    return totalpoint;
                }

                public void setTotalpoint(String totalpoint) {
                    this.totalpoint = totalpoint;
                }

                public String getIslianghao() {
                    return islianghao;
                }

                public void setIslianghao(String islianghao) {
                    this.islianghao = islianghao;
                }

                public String getUser_title_id() {
                    return user_title_id;
                }

                public void setUser_title_id(String user_title_id) {
                    this.user_title_id = user_title_id;
                }

                public String getNotixian() {
                    return notixian;
                }

                public void setNotixian(String notixian) {
                    this.notixian = notixian;
                }

                public String getXinren_vailddate() {
                    return xinren_vailddate;
                }

                public void setXinren_vailddate(String xinren_vailddate) {
                    this.xinren_vailddate = xinren_vailddate;
                }

                /**
                 * Returns the value under weixin_openid only. The related weixin_openid_gzh and
                 * weixin_openid_pay fields are filled from their own keys and are independent of
                 * it.
                 */
                public String getWeixin_openid() {
                    return weixin_openid;
                }

                public void setWeixin_openid(String weixin_openid) {
                    this.weixin_openid = weixin_openid;
                }

                public String getChenghao() {
                    return chenghao;
                }

                public void setChenghao(String chenghao) {
                    this.chenghao = chenghao;
                }

                public String getWeixin_fav() {
                    return weixin_fav;
                }

                public void setWeixin_fav(String weixin_fav) {
                    this.weixin_fav = weixin_fav;
                }

                public String getPoint() {
                    return point;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

                public String getGxqm() {
                    return gxqm;
                }

                public void setGxqm(String gxqm) {
                    this.gxqm = gxqm;
                }

                public String getMax_giftstore1() {
                    return max_giftstore1;
                }

                public void setMax_giftstore1(String max_giftstore1) {
                    this.max_giftstore1 = max_giftstore1;
                }

                public String getParentid() {
                    return parentid;
                }

                public void setParentid(String parentid) {
                    this.parentid = parentid;
                }

                /**
                 * This userid is nested in userinfo and is separate from ZbListBean.userid at the
                 * entry level.
                 */
                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getQq() {
                    return qq;
                }

                public void setQq(String qq) {
                    this.qq = qq;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getIsblock() {
                    return isblock;
                }

                public void setIsblock(String isblock) {
                    this.isblock = isblock;
                }

                public String getEndtime() {
                    return endtime;
                }

                public void setEndtime(String endtime) {
                    this.endtime = endtime;
                }

                /**
                 * Named after the field; the JSON key is smf_type, set by the annotation on the
                 * field.
                 */
                public String getSmf_typeX() {
                    return smf_typeX;
                }

                public void setSmf_typeX(String smf_typeX) {
                    this.smf_typeX = smf_typeX;
                }

                public String getAllow_edit_avatar() {
                    return allow_edit_avatar;
                }

                public void setAllow_edit_avatar(String allow_edit_avatar) {
                    this.allow_edit_avatar = allow_edit_avatar;
                }

                public String getUnionids() {
                    return unionids;
                }

                public void setUnionids(String unionids) {
                    this.unionids = unionids;
                }

                public String getBank() {
                    return bank;
                }

                public void setBank(String bank) {
                    this.bank = bank;
                }

                public String getWeixin_openid_pay() {
                    return weixin_openid_pay;
                }

                public void setWeixin_openid_pay(String weixin_openid_pay) {
                    this.weixin_openid_pay = weixin_openid_pay;
                }

                public String getOrdernum() {
                    return ordernum;
                }

                public void setOrdernum(String ordernum) {
                    this.ordernum = ordernum;
                }

                public String getXingtan_chongzhi() {
                    return xingtan_chongzhi;
                }

                public void setXingtan_chongzhi(String xingtan_chongzhi) {
                    this.xingtan_chongzhi = xingtan_chongzhi;
                }

                public String getTotalshowtime() {
                    return totalshowtime;
                }

                public void setTotalshowtime(String totalshowtime) {
                    this.totalshowtime = totalshowtime;
                }

                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getShouhuo_address() {
                    return shouhuo_address;
                }

                public void setShouhuo_address(String shouhuo_address) {
                    this.shouhuo_address = shouhuo_address;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getLahei() {
                    return lahei;
                }

                public void setLahei(String lahei) {
                    this.lahei = lahei;
                }

                public String getTizhong() {
                    return tizhong;
                }

                public void setTizhong(String tizhong) {
                    this.tizhong = tizhong;
                }

                public String getUser_chat_bubbles_id() {
                    return user_chat_bubbles_id;
                }

                public void setUser_chat_bubbles_id(String user_chat_bubbles_id) {
                    this.user_chat_bubbles_id = user_chat_bubbles_id;
                }

                /**
                 * The idcard of this zb_list entry's userinfo, unrelated to JiazuBean.idcard and
                 * to the same-named field in UserinfoBean instances.
                 */
                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getCanfindpassword() {
                    return canfindpassword;
                }

                public void setCanfindpassword(String canfindpassword) {
                    this.canfindpassword = canfindpassword;
                }

                public String getVip_vailddate() {
                    return vip_vailddate;
                }

                public void setVip_vailddate(String vip_vailddate) {
                    this.vip_vailddate = vip_vailddate;
                }

                public String getUsernumber() {
                    return usernumber;
                }

                public void setUsernumber(String usernumber) {
                    this.usernumber = usernumber;
                }

                public String getXinshoulibao() {
                    return xinshoulibao;
                }

                public void setXinshoulibao(String xinshoulibao) {
                    this.xinshoulibao = xinshoulibao;
                }

                public String getIs_no_play() {
                    return is_no_play;
                }

                public void setIs_no_play(String is_no_play) {
                    this.is_no_play = is_no_play;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public String getClanid() {
                    return clanid;
                }

                public void setClanid(String clanid) {
                    this.clanid = clanid;
                }

                public String getUserid3() {
                    return userid3;
                }

                public void setUserid3(String userid3) {
                    this.userid3 = userid3;
                }

                public String getWeixin_unionid() {
                    return weixin_unionid;
                }

                public void setWeixin_unionid(String weixin_unionid) {
                    this.weixin_unionid = weixin_unionid;
                }

                public String getRegtime() {
                    return regtime;
                }

                public void setRegtime(String regtime) {
                    this.regtime = regtime;
                }

                public String getChengwei() {
                    return chengwei;
                }

                public void setChengwei(String chengwei) {
                    this.chengwei = chengwei;
                }

                public String getTotalcost() {
                    return totalcost;
                }

                public void setTotalcost(String totalcost) {
                    this.totalcost = totalcost;
                }

                public String getRong_token() {
                    return rong_token;
                }

                public void setRong_token(String rong_token) {
                    this.rong_token = rong_token;
                }

                public String getShouhuo_name() {
                    return shouhuo_name;
                }

                public void setShouhuo_name(String shouhuo_name) {
                    this.shouhuo_name = shouhuo_name;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getToken3() {
                    return token3;
                }

                public void setToken3(String token3) {
                    this.token3 = token3;
                }

                public String getUnionid() {
                    return unionid;
                }

                public void setUnionid(String unionid) {
                    this.unionid = unionid;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                public String getDbzp() {
                    return dbzp;
                }

                public void setDbzp(String dbzp) {
                    this.dbzp = dbzp;
                }

                public String getViplevel() {
                    return viplevel;
                }

                public void setViplevel(String viplevel) {
                    this.viplevel = viplevel;
                }

                public String getEnable_edit_time() {
                    return enable_edit_time;
                }

                public void setEnable_edit_time(String enable_edit_time) {
                    this.enable_edit_time = enable_edit_time;
                }

                public String getLastloginip() {
                    return lastloginip;
                }

                public void setLastloginip(String lastloginip) {
                    this.lastloginip = lastloginip;
                }

                public String getRoom_admin() {
                    return room_admin;
                }

                public void setRoom_admin(String room_admin) {
                    this.room_admin = room_admin;
                }

                public String getWeixin_openid_gzh() {
                    return weixin_openid_gzh;
                }

                public void setWeixin_openid_gzh(String weixin_openid_gzh) {
                    this.weixin_openid_gzh = weixin_openid_gzh;
                }

                public String getMedalvalid() {
                    return medalvalid;
                }

                public void setMedalvalid(String medalvalid) {
                    this.medalvalid = medalvalid;
                }

                public String getApnstoken() {
                    return apnstoken;
                }

                public void setApnstoken(String apnstoken) {
                    this.apnstoken = apnstoken;
                }

                public String getShowtime() {
                    return showtime;
                }

                public void setShowtime(String showtime) {
                    this.showtime = showtime;
                }

                public String getUsertype() {
                    return usertype;
                }

                public void setUsertype(String usertype) {
                    this.usertype = usertype;
                }

                /**
                 * The avatar of the zb_list entry's userinfo, separate from JiazuBean.avatar. The
                 * list holds one value per entry, in array order.
                 */
                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getXinren() {
                    return xinren;
                }

                public void setXinren(String xinren) {
                    this.xinren = xinren;
                }

                public String getShouhuo_mobile() {
                    return shouhuo_mobile;
                }

                public void setShouhuo_mobile(String shouhuo_mobile) {
                    this.shouhuo_mobile = shouhuo_mobile;
                }

                public String getWeixin_nickname() {
                    return weixin_nickname;
                }

                public void setWeixin_nickname(String weixin_nickname) {
                    this.weixin_nickname = weixin_nickname;
                }

                public String getYinshen() {
                    return yinshen;
                }

                public void setYinshen(String yinshen) {
                    this.yinshen = yinshen;
                }

                public String getYinshen_vailddate() {
                    return yinshen_vailddate;
                }

                public void setYinshen_vailddate(String yinshen_vailddate) {
                    this.yinshen_vailddate = yinshen_vailddate;
                }

                public String getTalk_level() {
                    return talk_level;
                }

                public void setTalk_level(String talk_level) {
                    this.talk_level = talk_level;
                }

                public String getGuizhu() {
                    return guizhu;
                }

                public void setGuizhu(String guizhu) {
                    this.guizhu = guizhu;
                }

                public String getFontcolor() {
                    return fontcolor;
                }

                public void setFontcolor(String fontcolor) {
                    this.fontcolor = fontcolor;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getAllow_fanpiao() {
                    return allow_fanpiao;
                }

                public void setAllow_fanpiao(String allow_fanpiao) {
                    this.allow_fanpiao = allow_fanpiao;
                }

                public String getFontfamily() {
                    return fontfamily;
                }

                public void setFontfamily(String fontfamily) {
                    this.fontfamily = fontfamily;
                }

                public String getDhtj_time() {
                    return dhtj_time;
                }

                public void setDhtj_time(String dhtj_time) {
                    this.dhtj_time = dhtj_time;
                }

                public String getCountry_code() {
                    return country_code;
                }

                public void setCountry_code(String country_code) {
                    this.country_code = country_code;
                }

                public String getAgent_addtime() {
                    return agent_addtime;
                }

                public void setAgent_addtime(String agent_addtime) {
                    this.agent_addtime = agent_addtime;
                }

                /**
                 * Text like every balance field in this document. Parse with BigDecimal for exact
                 * decimals, and check for null when the key is absent.
                 */
                public String getBalance() {
                    return balance;
                }

                public void setBalance(String balance) {
                    this.balance = balance;
                }

                /**
                 * Returns font_color only; fontcolor above is a separate field, as in
                 * UserinfoBean.
                 */
                public String getFont_color() {
                    return font_color;
                }

                public void setFont_color(String font_color) {
                    this.font_color = font_color;
                }

                public String getClanactor() {
                    return clanactor;
                }

                public void setClanactor(String clanactor) {
                    this.clanactor = clanactor;
                }

                public String getEmotion() {
                    return emotion;
                }

                public void setEmotion(String emotion) {
                    this.emotion = emotion;
                }

                public String getShengao() {
                    return shengao;
                }

                public void setShengao(String shengao) {
                    this.shengao = shengao;
                }

                public String getFirst_order() {
                    return first_order;
                }

                public void setFirst_order(String first_order) {
                    this.first_order = first_order;
                }

                public String getLast_device() {
                    return last_device;
                }

                public void setLast_device(String last_device) {
                    this.last_device = last_device;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getTixian_gift_count() {
                    return tixian_gift_count;
                }

                public void setTixian_gift_count(String tixian_gift_count) {
                    this.tixian_gift_count = tixian_gift_count;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getAccountfrom() {
                    return accountfrom;
                }

                public void setAccountfrom(String accountfrom) {
                    this.accountfrom = accountfrom;
                }

                public String getFangti() {
                    return fangti;
                }

                public void setFangti(String fangti) {
                    this.fangti = fangti;
                }

                public String getPush_on() {
                    return push_on;
                }

                public void setPush_on(String push_on) {
                    this.push_on = push_on;
                }

                public String getFeiniao() {
                    return feiniao;
                }

                public void setFeiniao(String feiniao) {
                    this.feiniao = feiniao;
                }

                public String getUpdate_avatar_time() {
                    return update_avatar_time;
                }

                public void setUpdate_avatar_time(String update_avatar_time) {
                    this.update_avatar_time = update_avatar_time;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getUser_head_id() {
                    return user_head_id;
                }

                public void setUser_head_id(String user_head_id) {
                    this.user_head_id = user_head_id;
                }

                public String getAgency_id() {
                    return agency_id;
                }

                public void setAgency_id(String agency_id) {
                    this.agency_id = agency_id;
                }

                public String getUpload_cover() {
                    return upload_cover;
                }

                public void setUpload_cover(String upload_cover) {
                    this.upload_cover = upload_cover;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getLastlogin() {
                    return lastlogin;
                }

                public void setLastlogin(String lastlogin) {
                    this.lastlogin = lastlogin;
                }

                /**
                 * lng needs Double.parseDouble with a null guard, as lat does, before any numeric
                 * use.
                 */
                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public String getFontsize() {
                    return fontsize;
                }

                public void setFontsize(String fontsize) {
                    this.fontsize = fontsize;
                }

                public String getGamemoney() {
                    return gamemoney;
                }

                public void setGamemoney(String gamemoney) {
                    this.gamemoney = gamemoney;
                }

                public String getIsshowing() {
                    return isshowing;
                }

                public void setIsshowing(String isshowing) {
                    this.isshowing = isshowing;
                }

                public String getJob() {
                    return job;
                }

                public void setJob(String job) {
                    this.job = job;
                }

                public String getGuizhu_vailddate() {
                    return guizhu_vailddate;
                }

                public void setGuizhu_vailddate(String guizhu_vailddate) {
                    this.guizhu_vailddate = guizhu_vailddate;
                }

                /**
                 * Last accessor of UserinfoBeanX. After this come the closing braces of
                 * ZbListBean, DataBean and the outer response class, with no further members.
                 */
                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }
            }
        }
    }
}
