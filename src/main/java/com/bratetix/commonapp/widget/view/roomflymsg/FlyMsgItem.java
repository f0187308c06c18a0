/*
 * Carries one floating message's data: text with coloured ranges, text size and colour, avatar and
 * background sources, padding and position values, and a type that is meant to be one of the three
 * constants. It implements Serializable, so every field, including the MColor list, must be
 * serializable for an instance to be serialized.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import java.io.Serializable;
import java.util.ArrayList;

public class FlyMsgItem implements Serializable {
    public static final int DANMU = 0;
    public static final int LABA = 1;
    public static final int HONGBAO = 2;
    public String bg_file;
    public String uuid;
    public String bg_url;
    public String txtcolor;
    public String avatar;
    public String giftimage;
    public String msg;
    public ArrayList<MColor> colors;
    public int paddingleft;
    public int paddingright;
    public int paddingtop;
    public int nl;
    public int nr;
    public int nt;
    public int nb;
    public float positiony;
    public int type;
    public int avatar_marleft;
    public int avatar_martop;
    public int avatarsize;
    public String roomnumber;
    public String skiproomnumber;
    public String nickname;
    public float txtsize;
    public boolean success;
    public long staytime;
    public String filename;
    public String piaopingtype;
}
