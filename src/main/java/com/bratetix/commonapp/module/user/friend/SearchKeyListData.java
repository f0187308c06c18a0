/*
 * Empty serializable type with no fields and no behaviour of its own.
 */
package com.bratetix.commonapp.module.user.friend;

import java.io.Serializable;

public class SearchKeyListData implements Serializable {

    public SearchKeyListData() {
    }
}
