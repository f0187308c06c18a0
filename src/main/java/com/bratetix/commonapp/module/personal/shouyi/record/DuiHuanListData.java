/*
 * An empty event type; posting it signals that a list request has finished.
 */
package com.bratetix.commonapp.module.personal.shouyi.record;

import java.io.Serializable;

public class DuiHuanListData implements Serializable {
}
