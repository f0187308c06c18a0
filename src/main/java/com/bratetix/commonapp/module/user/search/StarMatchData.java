/*
 * Carries the sign number from an auto-match reply to onStarMatch.
 */
package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;

public class StarMatchData implements Serializable {
    public int index;
}
