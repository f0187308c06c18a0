/*
 * Carries no data; MessageActivity posts it on EventBus after each rebuild of its conversation
 * list.
 */
package com.bratetix.commonapp.module.message;

import java.io.Serializable;

public class ConversationListData implements Serializable {
}
