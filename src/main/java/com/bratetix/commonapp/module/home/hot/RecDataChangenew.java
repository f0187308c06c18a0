/*
 * Empty plain class with no fields or methods, and not serializable.
 */
package com.bratetix.commonapp.module.home.hot;

public class RecDataChangenew {
}
