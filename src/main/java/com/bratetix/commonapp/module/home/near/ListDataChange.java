/*
 * Serializable holder with a single public string field, showercateid.
 */
package com.bratetix.commonapp.module.home.near;

import java.io.Serializable;

public class ListDataChange implements Serializable {
    public String showercateid;
}
