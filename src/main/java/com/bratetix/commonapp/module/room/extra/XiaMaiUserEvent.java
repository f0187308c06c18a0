/*
 * Serializable event that carries a single usernumber string, set through its constructor.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class XiaMaiUserEvent implements Serializable {
    public String usernumber;

    public XiaMaiUserEvent(String usernumber) {
        this.usernumber = usernumber;
    }
}
