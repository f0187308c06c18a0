/*
 * Empty Serializable type in the guard purchase package.
 */
package com.bratetix.commonapp.module.room.shouhu.kaitong;

import java.io.Serializable;

public class BuyShouHuListData implements Serializable {
}
