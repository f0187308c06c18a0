/*
 * Serializable record for one room chat-list entry. type selects one of the constants below, and
 * the two SpannableString fields hold display text. The remaining strings carry ids, image
 * references, levels and colour values for that entry, and toString dumps every field.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.SpannableString;

import java.io.Serializable;

public class RoomMsgItem implements Serializable {
    /**
     * Holds one of the constants below; together they cover 0 through 9 with each value used once.
     */
    public int type;
    public SpannableString content;
    public SpannableString content1;
    /**
     * Defaults to true, so an entry is clickable unless a caller clears it.
     */
    public boolean canclick = true;
    public String userid;
    public String toid;
    public String giftid;
    public String giftTypeId;
    public String costumImg;
    public String usercate;
    public String emoji_url;
    public float costumImgh;
    public String level;
    public String link;
    public String user_chat_bubbles_id;
    public String group_img;
    public String group_name;
    public String group_level;
    public String bgcolor;
    public String bkcolor;

    public static final int PUB = 0;//公聊消息
    public static final int SYS = 1;//系统消息
    public static final int ALERT = 2;//提醒
    public static final int SKK = 3;//刷卡
    public static final int SGG = 4;//刷礼物
    /**
     * PUB_EMOJI and BYE each have their own value, so code testing one does not match the other.
     */
    public static final int PUB_EMOJI = 8;//公聊消息，这个可点击
    public static final int BYE = 9;//离开
    public static final int SFM = 5;
    public static final int SAN = 6;
    public static final int WELCOME = 7;//欢迎进场


    @Override
    public String toString() {
        // SpannableString fields print as their plain text without spans, and a null string field
        // shows as 'null' inside the quotes.
        return "RoomMsgItem{" +
                "type=" + type +
                ", content=" + content +
                ", content1=" + content1 +
                ", canclick=" + canclick +
                ", userid='" + userid + '\'' +
                ", toid='" + toid + '\'' +
                ", giftid='" + giftid + '\'' +
                ", giftTypeId='" + giftTypeId + '\'' +
                ", costumImg='" + costumImg + '\'' +
                ", usercate='" + usercate + '\'' +
                ", emoji_url='" + emoji_url + '\'' +
                ", costumImgh=" + costumImgh +
                ", level='" + level + '\'' +
                ", link='" + link + '\'' +
                ", user_chat_bubbles_id='" + user_chat_bubbles_id + '\'' +
                ", group_img='" + group_img + '\'' +
                ", group_name='" + group_name + '\'' +
                ", group_level='" + group_level + '\'' +
                ", bgcolor='" + bgcolor + '\'' +
                ", bkcolor='" + bkcolor + '\'' +
                '}';
    }
}
