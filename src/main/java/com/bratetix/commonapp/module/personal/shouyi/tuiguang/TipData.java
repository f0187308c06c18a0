/*
 * Carries one tip message; posted on EventBus so a subscriber can show it in a dialog.
 */
package com.bratetix.commonapp.module.personal.shouyi.tuiguang;

import java.io.Serializable;

public class TipData implements Serializable {
    public String tip;
}
