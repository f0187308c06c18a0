/*
 * Declares a serializable class with no fields or methods of its own.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

public class ChatNewListData implements Serializable {

}
