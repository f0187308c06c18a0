/*
 * Empty event type; posting an instance signals that the tags were reloaded.
 */
package com.bratetix.commonapp.module.identity;

import java.io.Serializable;

public class TagListData implements Serializable {
}
