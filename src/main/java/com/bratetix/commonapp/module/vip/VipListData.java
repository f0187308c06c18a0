/*
 * An empty Serializable type with no fields or methods.
 */
package com.bratetix.commonapp.module.vip;

import java.io.Serializable;

public class VipListData implements Serializable {
}
