package com.bratetix.commonapp.module.dynamic.detail;

/**
 * Event with no data: the post has loaded.
 */
public class DynamicDetailData {
}
