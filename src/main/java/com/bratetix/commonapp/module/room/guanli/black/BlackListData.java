/*
 * Fieldless Serializable type that BlackListFragment posts on EventBus to trigger a redraw of the
 * ban and kick list.
 */
package com.bratetix.commonapp.module.room.guanli.black;

import java.io.Serializable;

public class BlackListData implements Serializable {
}
