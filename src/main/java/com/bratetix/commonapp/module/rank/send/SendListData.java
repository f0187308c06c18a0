/*
 * Empty marker posted on the event bus to trigger a ranking-list redraw.
 */
package com.bratetix.commonapp.module.rank.send;

import java.io.Serializable;

public class SendListData implements Serializable {
}
