/*
 * Serializable type with no fields, so it carries no data.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class MicWaitListData implements Serializable {
}
