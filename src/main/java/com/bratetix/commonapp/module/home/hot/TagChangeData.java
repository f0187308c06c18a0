/*
 * Serializable holder with a single public int field named anInt.
 */
package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

public class TagChangeData implements Serializable {
    public int anInt;
}
