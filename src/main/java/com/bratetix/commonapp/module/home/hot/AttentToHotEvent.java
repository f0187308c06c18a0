/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class AttentToHotEvent implements Serializable {
}
