/*
 * Fieldless Serializable type that AdminListFragment posts on EventBus as a signal that guard-list
 * loading ended.
 */
package com.bratetix.commonapp.module.room.guanli.admin;

import java.io.Serializable;

public class AdminListData implements Serializable {
}
