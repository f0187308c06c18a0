/*
 * Holds a message's level and styled text as one serializable value.
 */
package com.bratetix.commonapp.module.room.gameshow;

import android.text.SpannableString;

import java.io.Serializable;

public class FloatMsgData implements Serializable {
    public String level;
    public SpannableString txt;
}
