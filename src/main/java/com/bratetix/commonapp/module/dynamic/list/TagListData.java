package com.bratetix.commonapp.module.dynamic.list;

/**
 * Event with no data: the tag row of the post feed has loaded.
 */
public class TagListData {
}
