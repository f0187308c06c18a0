/*
 * Empty serializable marker posted on the event bus after conversations load.
 */
package com.bratetix.commonapp.module.room.privatemsg;

import java.io.Serializable;

public class ConversationListData implements Serializable {
    public ConversationListData() {

    }
}
