/*
 * Two public strings; the class is Serializable, so it can be put in an Intent extra or a Bundle.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * The gift of a receive record: its name and icon.
 */
public class ReceiveDetail implements Serializable {
    public String name;
    public String icon;
}
