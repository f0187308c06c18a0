/*
 * Empty event type; posting it makes GuiBinListFragment finish loading and redraw.
 */
package com.bratetix.commonapp.module.room.guibin;

import java.io.Serializable;

public class GuiBinListData implements Serializable{

}
