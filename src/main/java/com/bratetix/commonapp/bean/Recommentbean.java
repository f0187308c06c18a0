/*
 * Holds a nested set of plain values in mutable objects. The top level has an action string, a
 * numeric api_code and a list of DataBean entries. Each entry carries one AnchorBean, which
 * carries one SwitchsBean, plus a list of YinxiangBean id/name pairs. Every class exposes its
 * fields only through paired getters and setters that store and return the given reference as is,
 * with no validation, defaults or copying. No method depends on another or on call order, so an
 * object can be filled field by field in any sequence; a field never set keeps its Java default,
 * null for references and 0 for int.
 */
package com.bratetix.commonapp.bean;

import java.util.List;

/**
 * Outermost holder; nothing here links action, api_code and data, so each can be set or left unset
 * independently of the others.
 */
public class Recommentbean {

    private String action;
    /**
     * Kept as a primitive int, so it can never be null; before setApi_code is called it reads as
     * 0.
     */
    private int api_code;
    /**
     * Stays null until setData is called; callers iterating it must handle that case as well as an
     * empty list.
     */
    private List<DataBean> data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Converts the stored int to text with String.valueOf, so the getter type (String) differs
     * from the setter type (int). For example, after setApi_code(200) this returns "200"; on an
     * object whose code was never set it returns "0", never null. Comparisons against this value
     * must therefore use string equality, not ==, to be reliable.
     */
    public String getApi_code() {
        return String.valueOf(api_code);
    }

    /**
     * Accepts only an int; there is no String overload, so text codes must be parsed by the caller
     * before being stored.
     */
    public void setApi_code(int api_code) {
        this.api_code = api_code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what this object holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here,
     * and null is stored as given.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances are created without any outer Recommentbean. One entry
     * pairs its own values with an AnchorBean and a YinxiangBean list; none of its setters checks
     * or relates one field to another.
     */
    public static class DataBean {

        /**
         * Null until setAnchor is called; code reading getAnchor().getId() or similar must check
         * for null first.
         */
        private AnchorBean anchor;
        private String bg_color;
        private String bottom_url;
        /**
         * Stored as text, not a number; any arithmetic or layout use needs a parse step that
         * handles null and non-numeric values.
         */
        private String bottom_url_height;
        private String chat_add;
        private String chenghao;
        private String download_video_add;
        private String endtime;
        private String font_color;
        private String game_url;
        /**
         * This id belongs to the entry and is a separate field from the id inside AnchorBean;
         * setting one never changes the other.
         */
        private String id;
        private String img1;
        private String img2;
        /**
         * Primitive int, so unlike the String fields around it this reads 0, not null, when never
         * set; 0 and "not supplied" cannot be told apart.
         */
        private int is_dhtj;
        /**
         * Same default rule as is_dhtj: an unset value reads as 0.
         */
        private int is_pk;
        private String isPayMode;
        private String isphone;
        /**
         * Coordinates are held as strings; a caller converting them with Double.parseDouble must
         * guard against null and against text that is not a number.
         */
        private String lat;
        private String lng;
        private String location;
        /**
         * Held as a string even though the name suggests a count; numeric use needs parsing first.
         */
        private String people_num;
        private String showtitle;
        /**
         * Text like bottom_url_height, so the same parsing caveat applies.
         */
        private String touch_height;
        /**
         * Null until setYinxiang is called; the list reference is kept as given, not copied.
         */
        private List<YinxiangBean> yinxiang;

        /**
         * Returns the same AnchorBean instance that was set, so changes made through it are
         * visible to every holder of this entry.
         */
        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDownload_video_add() {
            return download_video_add;
        }

        public void setDownload_video_add(String download_video_add) {
            this.download_video_add = download_video_add;
        }

        public String getChat_add() {
            return chat_add;
        }

        public void setChat_add(String chat_add) {
            this.chat_add = chat_add;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getBottom_url() {
            return bottom_url;
        }

        public void setBottom_url(String bottom_url) {
            this.bottom_url = bottom_url;
        }

        public String getBottom_url_height() {
            return bottom_url_height;
        }

        public void setBottom_url_height(String bottom_url_height) {
            this.bottom_url_height = bottom_url_height;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getIsphone() {
            return isphone;
        }

        public void setIsphone(String isphone) {
            this.isphone = isphone;
        }

        public String getIsPayMode() {
            return isPayMode;
        }

        public void setIsPayMode(String isPayMode) {
            this.isPayMode = isPayMode;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public void setShowtitle(String showtitle) {
            this.showtitle = showtitle;
        }

        /**
         * Returns the primitive directly; there is no null state to check.
         */
        public int getIs_dhtj() {
            return is_dhtj;
        }

        public void setIs_dhtj(int is_dhtj) {
            this.is_dhtj = is_dhtj;
        }

        public String getChenghao() {
            return chenghao;
        }

        public void setChenghao(String chenghao) {
            this.chenghao = chenghao;
        }

        /**
         * Returns 0 both when the value was set to 0 and when it was never set.
         */
        public int getIs_pk() {
            return is_pk;
        }

        public void setIs_pk(int is_pk) {
            this.is_pk = is_pk;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getTouch_height() {
            return touch_height;
        }

        public void setTouch_height(String touch_height) {
            this.touch_height = touch_height;
        }

        /**
         * Hands back the stored list itself; edits through it alter this entry.
         */
        public List<YinxiangBean> getYinxiang() {
            return yinxiang;
        }

        public void setYinxiang(List<YinxiangBean> yinxiang) {
            this.yinxiang = yinxiang;
        }

        /**
         * Static nested holder for one anchor record. It mixes three field kinds: String fields
         * default to null, int fields default to 0, and Object or List<?> fields hold whatever
         * value was set, with no type narrowing.
         */
        public static class AnchorBean {

            private String JF_XNB;
            private String age;
            private String anchor_rank_id;
            private String avatar;
            private String balance;
            private int beibei_verify;
            /**
             * An int rather than a String, unlike age above it, so the two are stored in unrelated
             * forms and neither is derived from the other here.
             */
            private int birthday;
            private String constellation;
            /**
             * Typed as Object, so any value is accepted; readers must test with instanceof before
             * casting, or a ClassCastException can occur.
             */
            private Object emotion;
            private String exp;
            /**
             * Counts such as this one and follow_num and haoyou_num are primitive ints and so read
             * 0 when never set.
             */
            private int fans_num;
            private int follow_num;
            private String gender;
            private String guizhu;
            private String guizhu_vailddate;
            private String haoma;
            private int haoyou_num;
            private String hometown_city;
            private String hometown_province;
            private String id;
            private String im_sig;
            private String im_uid;
            private String is_follow;
            private Object is_no_play;
            private Object isblock;
            private Object job;
            private String live_banner;
            private String msg_isread;
            private String nickname;
            private String onetoone_money;
            private String onetoone_open;
            private int person_verify;
            private String pwd;
            private String rank_id;
            private String reg_time;
            private String summary;
            /**
             * Null until setSwitchs is called; it is the only nested object inside AnchorBean.
             */
            private SwitchsBean switchs;
            private String ticket;
            private Object total_send_gift;
            private String total_ticket;
            private String unique_id;
            private String update_avatar_time;
            /**
             * Object-typed like emotion, job and the other Object fields; the getter returns the
             * same instance without conversion.
             */
            private Object video_address_suffix;
            private String push_video_add;
            private String push_video_add2;
            private String vip_util;
            private String viplevel;
            private Object yinshen;
            /**
             * Wildcard list type: elements can be read only as Object, and through this type
             * nothing except null can be added to it.
             */
            private List<?> devices;
            /**
             * Same wildcard rule as devices; callers must cast each element themselves.
             */
            private List<?> oauths;

            /**
             * Returns the raw Object as stored; callers needing a string must check its type or
             * call String.valueOf, which turns null into "null".
             */
            public Object getVideo_address_suffix() {
                return video_address_suffix;
            }

            public void setVideo_address_suffix(Object video_address_suffix) {
                this.video_address_suffix = video_address_suffix;
            }

            public String getPush_video_add() {
                return push_video_add;
            }

            public void setPush_video_add(String push_video_add) {
                this.push_video_add = push_video_add;
            }

            public String getPush_video_add2() {
                return push_video_add2;
            }

            public void setPush_video_add2(String push_video_add2) {
                this.push_video_add2 = push_video_add2;
            }

            public String getAnchor_rank_id() {
                return anchor_rank_id;
            }

            public void setAnchor_rank_id(String anchor_rank_id) {
                this.anchor_rank_id = anchor_rank_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public int getBeibei_verify() {
                return beibei_verify;
            }

            public void setBeibei_verify(int beibei_verify) {
                this.beibei_verify = beibei_verify;
            }

            /**
             * Returns a primitive, so 0 stands both for an explicit zero and for a value that was
             * never set.
             */
            public int getBirthday() {
                return birthday;
            }

            public void setBirthday(int birthday) {
                this.birthday = birthday;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getConstellation() {
                return constellation;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public Object getEmotion() {
                return emotion;
            }

            public void setEmotion(Object emotion) {
                this.emotion = emotion;
            }

            public String getExp() {
                return exp;
            }

            public void setExp(String exp) {
                this.exp = exp;
            }

            public int getFans_num() {
                return fans_num;
            }

            public void setFans_num(int fans_num) {
                this.fans_num = fans_num;
            }

            public int getFollow_num() {
                return follow_num;
            }

            public void setFollow_num(int follow_num) {
                this.follow_num = follow_num;
            }

            public int getHaoyou_num() {
                return haoyou_num;
            }

            public void setHaoyou_num(int haoyou_num) {
                this.haoyou_num = haoyou_num;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getHaoma() {
                return haoma;
            }

            public void setHaoma(String haoma) {
                this.haoma = haoma;
            }

            public String getHometown_city() {
                return hometown_city;
            }

            public void setHometown_city(String hometown_city) {
                this.hometown_city = hometown_city;
            }

            public String getHometown_province() {
                return hometown_province;
            }

            public void setHometown_province(String hometown_province) {
                this.hometown_province = hometown_province;
            }

            /**
             * Independent of DataBean's id; the two are never synchronized by any method here.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIm_sig() {
                return im_sig;
            }

            public void setIm_sig(String im_sig) {
                this.im_sig = im_sig;
            }

            public String getIm_uid() {
                return im_uid;
            }

            public void setIm_uid(String im_uid) {
                this.im_uid = im_uid;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public Object getJob() {
                return job;
            }

            public void setJob(Object job) {
                this.job = job;
            }

            public String getLive_banner() {
                return live_banner;
            }

            public void setLive_banner(String live_banner) {
                this.live_banner = live_banner;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getPerson_verify() {
                return person_verify;
            }

            public void setPerson_verify(int person_verify) {
                this.person_verify = person_verify;
            }

            public String getRank_id() {
                return rank_id;
            }

            public void setRank_id(String rank_id) {
                this.rank_id = rank_id;
            }

            public String getReg_time() {
                return reg_time;
            }

            public void setReg_time(String reg_time) {
                this.reg_time = reg_time;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * May return null; calling getPush_on on the result without a check will throw
             * NullPointerException.
             */
            public SwitchsBean getSwitchs() {
                return switchs;
            }

            public void setSwitchs(SwitchsBean switchs) {
                this.switchs = switchs;
            }

            public String getTicket() {
                return ticket;
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            /**
             * Object-typed even though the name suggests an amount; numeric use requires checking
             * the runtime type first.
             */
            public Object getTotal_send_gift() {
                return total_send_gift;
            }

            public void setTotal_send_gift(Object total_send_gift) {
                this.total_send_gift = total_send_gift;
            }

            public String getTotal_ticket() {
                return total_ticket;
            }

            public void setTotal_ticket(String total_ticket) {
                this.total_ticket = total_ticket;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public void setUnique_id(String unique_id) {
                this.unique_id = unique_id;
            }

            public String getViplevel() {
                return viplevel;
            }

            public void setViplevel(String viplevel) {
                this.viplevel = viplevel;
            }

            public String getVip_util() {
                return vip_util;
            }

            public void setVip_util(String vip_util) {
                this.vip_util = vip_util;
            }

            public String getUpdate_avatar_time() {
                return update_avatar_time;
            }

            public void setUpdate_avatar_time(String update_avatar_time) {
                this.update_avatar_time = update_avatar_time;
            }

            /**
             * Like the other Object getters, this performs no conversion and may return null.
             */
            public Object getIs_no_play() {
                return is_no_play;
            }

            public void setIs_no_play(Object is_no_play) {
                this.is_no_play = is_no_play;
            }

            public String getJF_XNB() {
                return JF_XNB;
            }

            public void setJF_XNB(String JF_XNB) {
                this.JF_XNB = JF_XNB;
            }

            public Object getIsblock() {
                return isblock;
            }

            public void setIsblock(Object isblock) {
                this.isblock = isblock;
            }

            public String getGuizhu() {
                return guizhu;
            }

            public void setGuizhu(String guizhu) {
                this.guizhu = guizhu;
            }

            public String getGuizhu_vailddate() {
                return guizhu_vailddate;
            }

            public void setGuizhu_vailddate(String guizhu_vailddate) {
                this.guizhu_vailddate = guizhu_vailddate;
            }


            public String getOnetoone_open() {
                return onetoone_open;
            }

            public void setOnetoone_open(String onetoone_open) {
                this.onetoone_open = onetoone_open;
            }

            public String getOnetoone_money() {
                return onetoone_money;
            }

            public void setOnetoone_money(String onetoone_money) {
                this.onetoone_money = onetoone_money;
            }

            public Object getYinshen() {
                return yinshen;
            }

            public void setYinshen(Object yinshen) {
                this.yinshen = yinshen;
            }

            public String getMsg_isread() {
                return msg_isread;
            }

            public void setMsg_isread(String msg_isread) {
                this.msg_isread = msg_isread;
            }

            /**
             * Returns the stored string unchanged; no method here transforms or clears it.
             */
            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            /**
             * Returns the stored list itself; because of the wildcard type, callers can read from
             * it but cannot add elements through it other than null.
             */
            public List<?> getDevices() {
                return devices;
            }

            public void setDevices(List<?> devices) {
                this.devices = devices;
            }

            public List<?> getOauths() {
                return oauths;
            }

            public void setOauths(List<?> oauths) {
                this.oauths = oauths;
            }

            /**
             * Single-field holder; push_on is an Object, so any value type set on it is returned
             * unchanged.
             */
            public static class SwitchsBean {

                private Object push_on;

                public Object getPush_on() {
                    return push_on;
                }

                public void setPush_on(Object push_on) {
                    this.push_on = push_on;
                }
            }
        }

        /**
         * Simple id/name pair; both fields are strings that stay null until set, and nothing
         * enforces uniqueness of id within a DataBean's yinxiang list.
         */
        public static class YinxiangBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored name as is; null when setName was never called.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
