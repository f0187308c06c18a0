/*
 * Marker posted on EventBus after TagListDialog reloads its tag list.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class TagListEvent implements Serializable {
}
