/*
 * Empty event that makes the hot fragment scroll its list to the top.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class HotScrollEvent implements Serializable {
}
