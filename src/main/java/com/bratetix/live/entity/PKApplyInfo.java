/*
 * Bundles seven public String fields, time included, with no accessors and no parsing or
 * validation of any value.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKApplyInfo implements Serializable {
    public String to;
    public String from;
    public String from_nickname;
    public String to_nickname;
    public String time;
    public String pk_type;
    public String suiji;
}
