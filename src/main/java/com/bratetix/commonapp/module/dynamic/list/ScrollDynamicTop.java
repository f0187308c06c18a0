package com.bratetix.commonapp.module.dynamic.list;

/**
 * Event with no data: the bottom bar's tab was tapped again, the post feed scrolls back to the top.
 */
public class ScrollDynamicTop {
}
