/*
 * Empty serializable event that ZuoJiaBuyActivity posts when a nickname lookup finishes.
 */
package com.bratetix.commonapp.module.zuojia;

import java.io.Serializable;

public class UserInfoData implements Serializable {
}
