/*
 * An empty serializable class whose shared instance is posted on EventBus as the signal to redraw
 * the rank list.
 */
package com.bratetix.commonapp.module.room.contribution.show;

import java.io.Serializable;

public class ShowListData implements Serializable {
}
