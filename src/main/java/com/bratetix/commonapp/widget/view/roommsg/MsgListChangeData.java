/*
 * Serializable wrapper carrying a single RoomMsgItem in a public field.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import java.io.Serializable;

public class MsgListChangeData implements Serializable {
    public RoomMsgItem roomMsgItem;
}
