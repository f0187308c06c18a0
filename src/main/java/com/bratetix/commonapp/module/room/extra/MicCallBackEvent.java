/*
 * Carries an agree-or-refuse decision for one user id, posted by MicWaitListDialog through
 * EventBus.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class MicCallBackEvent implements Serializable {
    public MicCallBackEvent(boolean agree, String userid) {
        this.agree = agree;
        this.userid = userid;
    }

    public boolean agree;
    public String userid;
}
