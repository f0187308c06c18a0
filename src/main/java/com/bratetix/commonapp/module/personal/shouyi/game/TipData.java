/*
 * Carries the withdraw-failure message posted on EventBus for the tip dialog.
 */
package com.bratetix.commonapp.module.personal.shouyi.game;

import java.io.Serializable;

public class TipData implements Serializable {
    public String tip;
}
