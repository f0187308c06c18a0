/*
 * Carries a message's sender, content and styling fields as private Strings with accessors, plus a
 * public LoveGroup. getImg and getImgh normalize placeholder text and write the result back into
 * the field, so the first read changes the object's state, and later reads and serialization see
 * the new value. The other getters return the stored value unchanged.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PublicMsg implements Serializable {

    private String fromid;
    private String fromname;
    private String fromlevel;
    private String content;
    private String img;
    private String imgh;
    private String toname;
    private String usercate;
    private String bkcolor;
    private String bgcolor;
    private String emoji_url;
    private String user_chat_bubbles_id;

    public String getUser_chat_bubbles_id() {
        return user_chat_bubbles_id;
    }

    public void setUser_chat_bubbles_id(String user_chat_bubbles_id) {
        this.user_chat_bubbles_id = user_chat_bubbles_id;
    }

    public String getEmoji_url() {
        return emoji_url;
    }

    public void setEmoji_url(String emoji_url) {
        this.emoji_url = emoji_url;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getBkcolor() {
        return bkcolor;
    }

    public void setBkcolor(String bkcolor) {
        this.bkcolor = bkcolor;
    }

    public String getUsercate() {
        return usercate;
    }

    public void setUsercate(String usercate) {
        this.usercate = usercate;
    }

    /**
     * Only the literal text "null" is replaced. "null" becomes "" and is stored, while a real null
     * reference is returned as null, because "null".equals(null) is false.
     */
    public String getImg() {
        if ("null".equals(img)){
            img = "";
        }
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns and stores "0.001" in place of a null, empty or "null" value, since
     * TextUtils.isEmpty is true for null and for length 0. For example, imgh "" gives "0.001",
     * while imgh "2" is returned as is.
     */
    public String getImgh() {
        if ("null".equals(imgh) || TextUtils.isEmpty(imgh)) {
            imgh = "0.001";
        }
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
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

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Public and without accessors. This LoveGroup type is distinct from SGGInfo.LoveGroup despite
     * identical fields, so values move between them only by copying each field.
     */
    public LoveGroup love_group;


    public static class LoveGroup implements Serializable {
        public String level;
        public String img;
        public String name;
    }
}
