/*
 * Empty serializable marker that TagLiveActivity posts on the event bus after each list request
 * ends.
 */
package com.bratetix.commonapp.module.home.taglive;

import java.io.Serializable;

public class ListDataChange implements Serializable {
}
