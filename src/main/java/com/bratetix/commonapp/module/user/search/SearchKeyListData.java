/*
 * An empty Serializable type; an instance carries only its class.
 */
package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;

public class SearchKeyListData implements Serializable {
}
