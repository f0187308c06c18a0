/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class RemenDataChange implements Serializable {
}
