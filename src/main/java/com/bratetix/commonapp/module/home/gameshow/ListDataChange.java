/*
 * Empty marker event posted after each live-list fetch to trigger main-thread refresh.
 */
package com.bratetix.commonapp.module.home.gameshow;

import java.io.Serializable;

public class ListDataChange implements Serializable {
}
