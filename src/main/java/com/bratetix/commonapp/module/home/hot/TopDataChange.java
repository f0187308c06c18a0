/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class TopDataChange implements Serializable {
}
