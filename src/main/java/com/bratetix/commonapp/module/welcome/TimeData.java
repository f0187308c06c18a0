/*
 * Carries the countdown value as text, posted as an EventBus event to update the skip label.
 */
package com.bratetix.commonapp.module.welcome;

import java.io.Serializable;

public class TimeData implements Serializable {
    public String time;
}
