/*
 * Has the same two public strings as ReceiveDetail, but is a separate Serializable type.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * The gift of a send record: its name and icon.
 */
public class SendDetail implements Serializable {
    public String name;
    public String icon;
}
