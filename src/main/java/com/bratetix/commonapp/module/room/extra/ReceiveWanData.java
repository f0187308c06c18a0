/*
 * An empty Serializable type; instances carry no fields, only their type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class ReceiveWanData implements Serializable {
}
