/*
 * Carries one message string over EventBus to LivePointFragment's tip dialog.
 */
package com.bratetix.commonapp.module.personal.shouyi.live;

import java.io.Serializable;

public class TipData implements Serializable
{
    public String tip;
}
