/*
 * Event the hot fragment posts when a live-list request finishes; it holds one string field.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class ListDataChange implements Serializable {
public String tagid;
}
