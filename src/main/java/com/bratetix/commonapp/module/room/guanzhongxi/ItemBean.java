/*
 * Flat mutable record of 24 fields, each reached through a plain getter and setter with no
 * validation or conversion. It carries the same fields and types as
 * GuanZhongBean.BottomBean.DataBean, so a field added or retyped in one is not reflected in the
 * other. Every field starts null and stays null until its setter is called.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

public class ItemBean {

    /**
     * All fields other than tietiao are Strings, so any parsing into numbers or flags, and any
     * null handling, falls to the caller.
     */
    private String anum;
    private String usernumber;
    private String roomnumber;
    private String totalcost;
    private String userid;
    private String ishide;
    /**
     * The only field typed Object; whatever was assigned is returned unchanged, so callers check
     * its type before casting.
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
     * Accepts any object, including null, with no copy or conversion.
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
