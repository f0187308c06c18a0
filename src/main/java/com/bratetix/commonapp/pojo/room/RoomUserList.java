/*
 * Holds a serializable room user list: a count kept as text plus the RoomUser entries.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.widget.view.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomUserList implements Serializable {
    public String num;
    public ArrayList<RoomUser> user;
}
