/*
 * An empty Serializable type with no fields or methods.
 */
package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

public class MedalData implements Serializable {
}
