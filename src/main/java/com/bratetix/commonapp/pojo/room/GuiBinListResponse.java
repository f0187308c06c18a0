package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.widget.view.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * ResponseResult subtype whose list sits in a field named user and holds RoomUser objects from the
 * widget package.
 */
public class GuiBinListResponse extends ResponseResult {
    public ArrayList<RoomUser> user;
}
