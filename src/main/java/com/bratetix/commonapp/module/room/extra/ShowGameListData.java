/*
 * Serializable class with no fields, so instances carry only their type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class ShowGameListData implements Serializable {
}
