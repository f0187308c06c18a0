/*
 * Empty marker object posted on EventBus once a gift-list request finishes.
 */
package com.bratetix.commonapp.module.rank.action;

import java.io.Serializable;

public class ActionTagData implements Serializable {
    public ActionTagData() {
        
    }
}
