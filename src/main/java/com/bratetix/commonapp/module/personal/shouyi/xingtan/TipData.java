/*
 * Serializable holder for one tip text carried as an event payload.
 */
package com.bratetix.commonapp.module.personal.shouyi.xingtan;

import java.io.Serializable;

public class TipData implements Serializable {

    public String tip;
}
