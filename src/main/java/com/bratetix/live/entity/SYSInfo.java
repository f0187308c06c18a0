/*
 * Serializable holder for a system message: its text, a boolean read through isNeedTip, and a
 * public link field with no accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SYSInfo implements Serializable {
    public String link;
    private String msg;
    private boolean needTip;//是否需要提示

    public boolean isNeedTip() {
        return needTip;
    }

    public void setNeedTip(boolean needTip) {
        this.needTip = needTip;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
