/*
 * Holds the countdown value, as a string, that RegistActivity posts each second.
 */
package com.bratetix.commonapp.module.login;

import java.io.Serializable;

public class SendCodeTimeData implements Serializable {
    public String time;
}
