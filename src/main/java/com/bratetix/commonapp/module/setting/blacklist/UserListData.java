/*
 * Empty event posted to signal that the blacklist data changed.
 */
package com.bratetix.commonapp.module.setting.blacklist;

import java.io.Serializable;

public class UserListData implements Serializable {

}
