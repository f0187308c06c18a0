package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * Serializable type with no fields or methods, so it carries no data.
 */
public class PKEndPreData implements Serializable {
}
