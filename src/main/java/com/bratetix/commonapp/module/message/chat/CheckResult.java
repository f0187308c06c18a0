/*
 * Serializable pair of a chat-allowed flag and a reason string.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

public class CheckResult implements Serializable {
    public boolean canChat;
    public String reason;//自定义的原因
}
