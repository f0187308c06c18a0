/*
 * A device entry with its name and its last active time as a long.
 */
package com.bratetix.commonapp.pojo.login;

import java.io.Serializable;

public class Device implements Serializable {
    public String device;
    public long last_active;
}
