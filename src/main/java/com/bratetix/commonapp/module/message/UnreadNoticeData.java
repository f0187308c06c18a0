/*
 * Carries no data; MessageActivity posts it after the unread-count request finishes, whether it
 * succeeds or fails.
 */
package com.bratetix.commonapp.module.message;

import java.io.Serializable;

public class UnreadNoticeData implements Serializable {
}
