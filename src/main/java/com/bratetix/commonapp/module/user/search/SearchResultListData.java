package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;

/**
 * Empty event type whose delivery just triggers onListDataChange.
 */
public class SearchResultListData implements Serializable {
}
