/*
 * Empty marker object posted on EventBus to make the ranking fragment redraw its user list.
 */
package com.bratetix.commonapp.module.rank.action;

import java.io.Serializable;

public class ActionListData implements Serializable {
    public ActionListData() {
        
    }
}
