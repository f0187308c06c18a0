/*
 * Carries no data; an instance is posted on EventBus to ask for a list redraw.
 */
package com.bratetix.commonapp.module.room.contribution.week;

import java.io.Serializable;

public class WeekListData implements Serializable
{
    public WeekListData()
    {
    }
}
