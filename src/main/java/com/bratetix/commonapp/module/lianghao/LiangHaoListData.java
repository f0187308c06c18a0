/*
 * Empty serializable marker posted on EventBus to signal that a number list request finished.
 */
package com.bratetix.commonapp.module.lianghao;

import java.io.Serializable;

public class LiangHaoListData implements Serializable {
}
