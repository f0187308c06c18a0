/*
 * Carries four public String fields, read and written directly, with no accessors or logic.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MicApplyInfo implements Serializable {
    public String from_userid;
    public String username;
    public String usernumber;
    public String user_head_id;
}
