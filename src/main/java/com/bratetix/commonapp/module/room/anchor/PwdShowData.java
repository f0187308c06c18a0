/*
 * Carries one public field, pwd, which is null until the sender fills it.
 */
package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

/**
 * Event: the room's password to show to the anchor.
 */
public class PwdShowData implements Serializable {
    public String pwd;
}
