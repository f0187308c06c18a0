/*
 * Holds one gift record: sender and receiver fields, gift identifiers and media, reward and
 * balance strings, list fields and a LoveGroup, plus a boolean isflash, a float flashscale and a
 * long time. Most fields are private with getters and setters, while replace_image, gift_key,
 * gift_ext and love_group are public and used directly. The only logic is in isValiedGift and
 * isShaiZiGift. Both test giftid by exact string equality, so their answers depend on giftid being
 * set before they are called.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SGGInfo implements Serializable {

    private String img;
    private String imgh;
    private String update_avatar_time;

    private boolean isflash;
    /**
     * These primitives never hold null: isflash defaults to false and flashscale to 0.0f, so an
     * unset scale cannot be told apart from an explicit zero.
     */
    private float flashscale;

    /**
     * Set to 0 explicitly, which matches the long default. getTime returns 0 until setTime is
     * called.
     */
    private long time = 0;
    private String fromlevel;
    public LoveGroup love_group;
    private String giftimg;
    private String giftid;
    private String giftflash;
    private String fromid;
    private String fromyue;
    private String toid;
    private String toname;
    private String fromname;
    private String giftname;
    private String giftcount;
    private String topoint;
    private String toyue;
    private String toyueadd; // 余额添加
    private String attach;
    /**
     * reward_multiple and reward_money are Strings, so a value such as "2" must be parsed before
     * arithmetic, and null means it was never set.
     */
    private String reward_multiple;
    private String reward_money;
    public ArrayList<String> replace_image;


    private String jingyan;

    public ArrayList<String> gift_key;

    /**
     * A list of lists of strings. The outer list or any inner one can be null or of any length,
     * and nothing here ties its size to that of gift_key.
     */
    public ArrayList<ArrayList<String>> gift_ext;

    private String frombalance2;
    private String giftTypeId;
    private String mic_piao;

    public String getJingyan() {
        return jingyan;
    }

    public void setJingyan(String jingyan) {
        this.jingyan = jingyan;
    }

    public float getFlashscale() {
        return flashscale;
    }

    public void setFlashscale(float flashscale) {
        this.flashscale = flashscale;
    }

    public boolean isflash() {
        return isflash;
    }

    public void setIsflash(boolean isflash) {
        this.isflash = isflash;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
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

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getReward_multiple() {
        return reward_multiple;
    }

    public void setReward_multiple(String reward_multiple) {
        this.reward_multiple = reward_multiple;
    }

    public String getGiftTypeId() {
        return giftTypeId;
    }

    public void setGiftTypeId(String giftTypeId) {
        this.giftTypeId = giftTypeId;
    }

    public String getFrombalance2() {
        return frombalance2;
    }

    public void setFrombalance2(String frombalance2) {
        this.frombalance2 = frombalance2;
    }

    public String getUpdate_avatar_time() {

        return update_avatar_time;
    }

    public void setUpdate_avatar_time(String update_avatar_time) {
        this.update_avatar_time = update_avatar_time;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getGiftflash() {
        return giftflash;
    }

    public void setGiftflash(String giftflash) {
        this.giftflash = giftflash;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public String getTopoint() {
        return topoint;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public String getToyueadd() {
        return toyueadd;
    }

    public void setToyueadd(String toyueadd) {
        this.toyueadd = toyueadd;
    }

    public String getToyue() {
        return toyue;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }

    /**
     * Returns false when giftid is exactly "8001" or "570", and true for any other value, null
     * included, because calling equals on the literal never throws. For example, giftid "570"
     * gives false, while " 570" with a leading space gives true.
     */
    public boolean isValiedGift() {
        if ("8001".equals(giftid)) {
            return false;
        }
        if ("570".equals(giftid)) {
            return false;
        }
        return true;
    }

    /**
     * True only when giftid equals "830" exactly. A null giftid, or one with extra characters,
     * gives false.
     */
    public boolean isShaiZiGift() {
        return "830".equals(giftid);
    }

    public String getMic_piao() {
        return mic_piao;
    }

    public void setMic_piao(String mic_piao) {
        this.mic_piao = mic_piao;
    }

    /**
     * A separate nested type from PublicMsg.LoveGroup, with the same three public Strings. Being
     * static, it can be created without an SGGInfo instance.
     */
    public static class LoveGroup implements Serializable {
        public String level;
        public String img;
        public String name;
    }
}
