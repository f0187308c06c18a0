package com.bratetix.commonapp.module.dynamic.list;

/**
 * Event with no data: the page of posts of the feed has loaded.
 */
public class DynamicListData {
}
