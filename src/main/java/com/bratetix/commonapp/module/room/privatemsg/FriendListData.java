/*
 * Empty serializable marker posted on the event bus after the friend request ends.
 */
package com.bratetix.commonapp.module.room.privatemsg;

import java.io.Serializable;

public class FriendListData implements Serializable {
    public FriendListData() {

    }
}
