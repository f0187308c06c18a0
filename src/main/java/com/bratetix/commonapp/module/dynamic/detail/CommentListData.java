package com.bratetix.commonapp.module.dynamic.detail;

/**
 * Event with no data: the comments of the post have loaded.
 */
public class CommentListData {
}
