/*
 * Empty serializable marker type with no fields or behavior.
 */
package com.bratetix.commonapp.module.room;

import java.io.Serializable;

public class ExitRoomTag implements Serializable {
}
