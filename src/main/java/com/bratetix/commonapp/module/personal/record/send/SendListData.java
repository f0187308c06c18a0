/*
 * Carries no data; one instance is posted on EventBus each time a sent-gift request finishes.
 */
package com.bratetix.commonapp.module.personal.record.send;

import java.io.Serializable;

public class SendListData implements Serializable {
}
