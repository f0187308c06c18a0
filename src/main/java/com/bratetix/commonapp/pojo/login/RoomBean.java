/*
 * A room number with its display text, used as User.room.
 */
package com.bratetix.commonapp.pojo.login;

public class RoomBean {
    public String roomnumber;
    public String text;
}
