/*
 * Fixed int codes numbered 1 through 22 with no gaps or repeats, so a receiver of one code can
 * tell which request it belongs to; new entries should take the next free number.
 */
package com.bratetix.commonapp.config;

public class RequestCode {
    public static final int SHARE = 1;
    public static final int WEB_FILECHOOSER_RESULTCODE = 2;
    public static final int LOCATION = 3;
    public static final int STAR = 4;
    public static final int CHOOSE_PHOTO=5;
    public static final int TAKE_PHOTO=6;
    public static final int EDIT_NICK=7;
    public static final int EDIT_SUMARY=8;
    public static final int EDIT_JOB=9;
    public static final int EDIT_RECOMMEND=10;
    public static final int AVATAR_CROP=11;
    public static final int COVER_CROP=12;
    public static final int PHOTO_1=13;
    public static final int PHOTO_2=14;
    public static final int BANKCHOOSE=15;
    public static final int ROOM_PWD=16;
    public static final int AGENTCHOOSE=17;
    public static final int JOB = 18;
    public static final int INSTALLAPK = 19;
    public static final int EDIT_1V1PRICE = 20;
    public static final int GAME = 21;  //游戏
    public static final int OVERLAY_PERMISSION_RESULT_CODE = 22;
}
