/*
 * Serializable data model bundling two UserInfo records (userinfo and showinfo), a car, bot words,
 * two image strings, top info, a love group and treasure-box data. The nested static classes carry
 * these parts, and the outer class only stores and returns them. UserInfo carries the logic:
 * getViplevel and getTotalcost replace empty values with "0" and store it, and getSortvalue lazily
 * builds and caches a composite ranking string from those fields, so reading a getter can change
 * the object.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Java serialization of this object succeeds only if every field's runtime type is Serializable
 * too; the nested classes below all implement it.
 */
public class WelcomInfo implements Serializable {
    /**
     * userinfo and showinfo share the UserInfo type but are stored independently, so setting one
     * never touches the other.
     */
    private UserInfo userinfo;
    private BotWords botwords;
    private Car car;
    private UserInfo showinfo;
    private String img;
    private String imgh;
    private TopInfo topinfo;

    /**
     * These two fields have no accessors and are assigned directly; either may stay null, and
     * toString then prints null for it.
     */
    public LoveGroup love_group;
    public TreasureBoxInfo treasureBoxInfo;//宝箱信息

    public TopInfo getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(TopInfo topinfo) {
        this.topinfo = topinfo;
    }

    public UserInfo getShowinfo() {
        return showinfo;
    }

    public void setShowinfo(UserInfo showinfo) {
        this.showinfo = showinfo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public BotWords getBotwords() {
        return botwords;
    }

    public void setBotwords(BotWords botwords) {
        this.botwords = botwords;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * Concatenation calls each nested object's toString; none of the classes shown here override
     * it, so they print as class name and hash rather than their field values.
     */
    @Override
    public String toString() {
        return "WelcomInfo{" +
                "userinfo=" + userinfo +
                ", botwords=" + botwords +
                ", car=" + car +
                ", showinfo=" + showinfo +
                ", img='" + img + '\'' +
                ", imgh='" + imgh + '\'' +
                ", topinfo=" + topinfo +
                ", love_group=" + love_group +
                ", treasureBoxInfo=" + treasureBoxInfo +
                '}';
    }

    /**
     * Per-user record whose values are mostly kept as strings; only isguard, richlevel and
     * orderbyjs are numeric, and guizhu and user_head_id are public fields that bypass accessors.
     */
    public static class UserInfo implements Serializable {
        private String accountfrom;
        private String xinren;
        private String usercate;
        private String userid;
        private String usertype;
        private String viplevel;
        private String usernumber;
        private String islianghao;
        private String nickname;
        private String medalname;
        private String medalvalid;
        private String clanid;
        private String clantype;
        private String fontsize;
        private String fontcolor;
        private String fontfamily;
        private String fontweight;
        private String fontstyle;
        private String blocklevel;
        private int isguard;//是否守护 0,1
        private String type;

        private String anum;
        private String totalcost;
        private String balance;
        private String balance2;
        private String totalpoint;

        private String sortvalue;//排序值
        private String update_avatar_time;//最后修改头像时间
        private String tietiao;//是否需要贴条提示
        /**
         * As an int, an unset richlevel is 0 and enters the sort key as "0".
         */
        private int richlevel;
        private long orderbyjs;//排序值

        public String guizhu;//贵族等级
        public String user_head_id;//头像框ID

        public String getUsercate() {
            return usercate;
        }

        /**
         * Builds the key only when sortvalue is null or empty, then caches it in the field, so
         * later changes to viplevel, richlevel, totalcost or usernumber are not reflected in the
         * returned value.
         */
        public String getSortvalue() {
            if (TextUtils.isEmpty(sortvalue)) {
                // Reads the raw fields rather than getViplevel or getTotalcost, so the "0"
                // defaults appear only if those getters ran first. usernumber must parse as a
                // long, or Long.valueOf throws NumberFormatException. The subtraction is done in
                // long, so a smaller user number gives a larger last part. Example: viplevel "3",
                // richlevel 5, totalcost "100", usernumber "1000" give "3,|5,|100,|2147482647".
                sortvalue = viplevel + ",|" + richlevel + ",|" + totalcost + ",|" + (Integer.MAX_VALUE - Long.valueOf(usernumber));
            }
            return sortvalue;
        }


        public String getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(String totalpoint) {
            this.totalpoint = totalpoint;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBalance2() {
            return balance2;
        }

        public void setBalance2(String balance2) {
            this.balance2 = balance2;
        }

        public String getTotalcost() {
            // A null or empty total cost is replaced by "0" and written back, so this getter
            // mutates the object, and a sort key built after this call contains "0" instead of
            // null.
            if (TextUtils.isEmpty(totalcost)) {
                totalcost = "0";
            }
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }


        public String getUpdate_avatar_time() {
            return update_avatar_time;
        }

        public void setUpdate_avatar_time(String update_avatar_time) {
            this.update_avatar_time = update_avatar_time;
        }

        public String getAnum() {
            return anum;
        }

        public void setAnum(String anum) {
            this.anum = anum;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getViplevel() {
            // Same write-back default as getTotalcost: null or empty becomes "0" and is stored in
            // the field.
            if (TextUtils.isEmpty(viplevel)) {
                viplevel = "0";
            }
            return viplevel;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMedalname() {
            return medalname;
        }

        public void setMedalname(String medalname) {
            this.medalname = medalname;
        }

        public String getClantype() {
            return clantype;
        }

        public void setClantype(String clantype) {
            this.clantype = clantype;
        }

        public String getClanid() {
            return clanid;
        }

        public void setClanid(String clanid) {
            this.clanid = clanid;
        }

        public String getMedalvalid() {
            return medalvalid;
        }

        public void setMedalvalid(String medalvalid) {
            this.medalvalid = medalvalid;
        }

        public String getAccountfrom() {
            return accountfrom;
        }

        public void setAccountfrom(String accountfrom) {
            this.accountfrom = accountfrom;
        }

        public String getXinren() {
            return xinren;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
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

        public String getBlocklevel() {
            return blocklevel;
        }

        public void setBlocklevel(String blocklevel) {
            this.blocklevel = blocklevel;
        }

        public int getIsguard() {
            return isguard;
        }

        public void setIsguard(int isguard) {
            this.isguard = isguard;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getTietiao() {
            return tietiao;
        }

        public void setTietiao(String tietiao) {
            this.tietiao = tietiao;
        }


        public int getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(int richlevel) {
            this.richlevel = richlevel;
        }

        public long getOrderbyjs() {
            return orderbyjs;
        }

        public void setOrderbyjs(long orderbyjs) {
            this.orderbyjs = orderbyjs;
        }
    }

    /**
     * Declares no members, so an instance holds no data beyond its type.
     */
    public static class BotWords implements Serializable {
    }

    /**
     * Car details kept as strings; state is the only field with logic attached, through
     * isHideUser.
     */
    public static class Car implements Serializable {
        private String giftname;
        private String giftimage;
        private String xinren;
        private String giftid;
        private String state;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * True only for the exact, case-sensitive string "hide"; calling equals on the literal
         * makes a null state return false instead of throwing.
         */
        public boolean isHideUser() {
            return "hide".equals(state);
        }
    }

    /**
     * Public-field holder read and written directly, with no accessors or defaults.
     */
    public static class LoveGroup implements Serializable {
        public String name;//亲密关系名
        public String level;//亲密关系等级
        public String img;
    }


}
