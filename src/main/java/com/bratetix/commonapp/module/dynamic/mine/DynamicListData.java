package com.bratetix.commonapp.module.dynamic.mine;

/**
 * Event with no data: the family list of the screen has loaded.
 */
public class DynamicListData {
}
