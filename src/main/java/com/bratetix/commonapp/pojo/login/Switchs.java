/*
 * Per-user notification switches, each held as a string flag.
 */
package com.bratetix.commonapp.pojo.login;

import java.io.Serializable;

public class Switchs implements Serializable {
    public String push_on;
    public String push_live_on;
    public String im_public_letter_on;
}
