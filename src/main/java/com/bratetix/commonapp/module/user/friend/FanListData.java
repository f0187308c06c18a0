/*
 * Fieldless class; FanListFragment posts it on EventBus to trigger a redraw.
 */
package com.bratetix.commonapp.module.user.friend;

import java.io.Serializable;

public class FanListData implements Serializable {
}
