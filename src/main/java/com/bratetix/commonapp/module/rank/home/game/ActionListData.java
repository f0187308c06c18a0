/*
 * Empty serializable type whose instances are posted as an event when rank-list data changes.
 */
package com.bratetix.commonapp.module.rank.home.game;

import java.io.Serializable;

public class ActionListData implements Serializable {
}
