/*
 * Data-free event type posted on the EventBus when a list load attempt ends.
 */
package com.bratetix.commonapp.module.message.sys;

import java.io.Serializable;

public class SysListListData implements Serializable {
}
