/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.bratetix.commonapp.module.rank.home.zhubo;

import java.io.Serializable;

public class ZhuboListData implements Serializable {
}
