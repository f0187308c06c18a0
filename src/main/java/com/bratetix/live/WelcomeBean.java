/*
 * Groups several nested data holders into one object: a UserinfoBean with its own MsgColorBean, a
 * ShowinfoBean and a CarBean, plus count strings, a tip string and a list of RoomUser entries.
 * Every top-level field has a matching getter and setter except userids_arr, which is public and
 * read or written directly. No method validates, converts or copies anything. Each setter stores
 * the reference it receives and each getter returns that same reference, so a caller that changes
 * a returned nested bean changes this object's state. Unlike the classes in the entity package,
 * none of these classes implements Serializable.
 */
package com.bratetix.live;

import com.bratetix.commonapp.widget.view.roomuser.RoomUser;

import java.util.ArrayList;

public class WelcomeBean {

    /**
     * Stays null until assigned, so callers reading nested values such as getNickname must check
     * getUserinfo first.
     */
    private UserinfoBean userinfo;
    private ShowinfoBean showinfo;
    /**
     * userids_str and userids_arr are independent fields. Nothing here keeps the string and the
     * list consistent, so code that updates one must update the other itself if both are read.
     */
    private String userids_str;
    /**
     * user_num and guibin_num are held as Strings, not numbers. Callers parse them and must handle
     * null or non-numeric text themselves, because no default of zero is supplied.
     */
    private String user_num;
    private String guibin_num;
    /**
     * Typed as Object, so it can hold any value, such as a string, a list or a map. Readers of
     * getBotwords must test the runtime type before casting, or a ClassCastException follows.
     */
    private Object botwords;
    private String show_tip;
    /**
     * Like userinfo, it is null until assigned, so getCar may return null.
     */
    private CarBean car;
    /**
     * Public and without accessors, unlike every other field here, so it is read and replaced
     * directly. It is null until assigned, and its RoomUser elements are stored as given.
     */
    public ArrayList<RoomUser> userids_arr;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public ShowinfoBean getShowinfo() {
        return showinfo;
    }

    public void setShowinfo(ShowinfoBean showinfo) {
        this.showinfo = showinfo;
    }

    public String getUserids_str() {
        return userids_str;
    }

    public void setUserids_str(String userids_str) {
        this.userids_str = userids_str;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getGuibin_num() {
        return guibin_num;
    }

    public void setGuibin_num(String guibin_num) {
        this.guibin_num = guibin_num;
    }

    public Object getBotwords() {
        return botwords;
    }

    public void setBotwords(Object botwords) {
        this.botwords = botwords;
    }

    public String getShow_tip() {
        return show_tip;
    }

    public void setShow_tip(String show_tip) {
        this.show_tip = show_tip;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    /**
     * Mixes types. guard and admin_mic are ints and orderbyjs is a long, so they default to 0 when
     * never set. Every other field is a String, an Object or a MsgColorBean that defaults to null.
     * For the numeric fields, a value that was never set cannot be told apart from an explicit 0.
     */
    public static class UserinfoBean {

        private String fontsize;
        private String fontcolor;
        private String fontfamily;
        private String fontweight;
        private String fontstyle;
        private String user_head_id;
        private String user_title_id;
        private String user_chat_bubbles_id;
        private String blocklevel;
        private int guard;
        private String uimg;
        private String uimgh;
        /**
         * balance and totalpoint here are separate from the fields of the same names in
         * ShowinfoBean, so setting one copy leaves the other unchanged.
         */
        private String balance;
        private String update_avatar_time;
        private String userid;
        private String usernumber;
        private String nickname;
        private String chengwei;
        /**
         * viplevel, richlevel and starlevel are Strings, so comparing them needs parsing first.
         * Plain string comparison would order "10" before "9".
         */
        private String viplevel;
        private String islianghao;
        private String isblock;
        private String anum;
        private String guizhu;
        private String clanid;
        private String usertype;
        private String totalpoint;
        private int admin_mic;
        private String richlevel;
        private String starlevel;
        /**
         * Being a long, it holds values beyond the int range without overflow. It defaults to 0
         * when never set.
         */
        private long orderbyjs;
        /**
         * Typed as Object like botwords, so getYinshen's result has no fixed type and must be
         * checked before use.
         */
        private Object yinshen;
        /**
         * Null until set, so callers of getMsg_color must check it before reading bk_color or
         * bg_color.
         */
        private MsgColorBean msg_color;

        public Object getYinshen() {
            return yinshen;
        }

        public void setYinshen(Object yinshen) {
            this.yinshen = yinshen;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getClanid() {
            return clanid;
        }

        public void setClanid(String clanid) {
            this.clanid = clanid;
        }

        public String getGuizhu() {
            return guizhu;
        }

        public void setGuizhu(String guizhu) {
            this.guizhu = guizhu;
        }

        public String getAnum() {
            return anum;
        }

        public void setAnum(String anum) {
            this.anum = anum;
        }

        public String getIsblock() {
            return isblock;
        }

        public void setIsblock(String isblock) {
            this.isblock = isblock;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(String totalpoint) {
            this.totalpoint = totalpoint;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getViplevel() {
            return viplevel;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
        }

        public String getChengwei() {
            return chengwei;
        }

        public void setChengwei(String chengwei) {
            this.chengwei = chengwei;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public String getIslianghao() {
            return islianghao;
        }

        public void setIslianghao(String islianghao) {
            this.islianghao = islianghao;
        }

        public String getUpdate_avatar_time() {
            return update_avatar_time;
        }

        public void setUpdate_avatar_time(String update_avatar_time) {
            this.update_avatar_time = update_avatar_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFontsize() {
            return fontsize;
        }

        public void setFontsize(String fontsize) {
            this.fontsize = fontsize;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getFontfamily() {
            return fontfamily;
        }

        public void setFontfamily(String fontfamily) {
            this.fontfamily = fontfamily;
        }

        public String getFontweight() {
            return fontweight;
        }

        public void setFontweight(String fontweight) {
            this.fontweight = fontweight;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }

        public String getUser_head_id() {
            return user_head_id;
        }

        public void setUser_head_id(String user_head_id) {
            this.user_head_id = user_head_id;
        }

        public String getUser_title_id() {
            return user_title_id;
        }

        public void setUser_title_id(String user_title_id) {
            this.user_title_id = user_title_id;
        }

        public String getUser_chat_bubbles_id() {
            return user_chat_bubbles_id;
        }

        public void setUser_chat_bubbles_id(String user_chat_bubbles_id) {
            this.user_chat_bubbles_id = user_chat_bubbles_id;
        }

        public String getBlocklevel() {
            return blocklevel;
        }

        public void setBlocklevel(String blocklevel) {
            this.blocklevel = blocklevel;
        }

        public int getGuard() {
            return guard;
        }

        public void setGuard(int guard) {
            this.guard = guard;
        }

        public String getUimg() {
            return uimg;
        }

        public void setUimg(String uimg) {
            this.uimg = uimg;
        }

        public String getUimgh() {
            return uimgh;
        }

        public void setUimgh(String uimgh) {
            this.uimgh = uimgh;
        }

        public int getAdmin_mic() {
            return admin_mic;
        }

        public void setAdmin_mic(int admin_mic) {
            this.admin_mic = admin_mic;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }

        public long getOrderbyjs() {
            return orderbyjs;
        }

        public void setOrderbyjs(long orderbyjs) {
            this.orderbyjs = orderbyjs;
        }

        public MsgColorBean getMsg_color() {
            return msg_color;
        }

        public void setMsg_color(MsgColorBean msg_color) {
            this.msg_color = msg_color;
        }

        /**
         * Holds two independent color strings. Neither is parsed or checked here, so any text, or
         * null, passes through unchanged.
         */
        public static class MsgColorBean {

            private String bk_color;
            private String bg_color;

            public String getBk_color() {
                return bk_color;
            }

            public void setBk_color(String bk_color) {
                this.bk_color = bk_color;
            }

            public String getBg_color() {
                return bg_color;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }
        }
    }

    /**
     * Holds three String amounts with no numeric checks. A value such as "12.50" stays text until
     * a caller parses it.
     */
    public static class ShowinfoBean {

        private String balance;
        private String totalcost;
        private String totalpoint;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotalcost() {
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }

        public String getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(String totalpoint) {
            this.totalpoint = totalpoint;
        }
    }

    /**
     * All five fields are Strings that default to null. Nothing here parses giftid or checks that
     * giftimage is non-empty.
     */
    public static class CarBean {

        private String state;
        private String giftname;
        private String giftimage;
        private String giftid;
        private String xinren;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public String getGiftimage() {
            return giftimage;
        }

        public void setGiftimage(String giftimage) {
            this.giftimage = giftimage;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getXinren() {
            return xinren;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
        }
    }
}
