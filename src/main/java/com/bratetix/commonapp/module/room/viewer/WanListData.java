/*
 * Empty serializable type that carries no fields of its own.
 */
package com.bratetix.commonapp.module.room.viewer;

import java.io.Serializable;

public class WanListData implements Serializable {
}
