/*
 * Callback receiving the name and id of the tag picked in TagListDialog.
 */
package com.bratetix.commonapp.module.room.extra;

public interface TagListListener {
    void onSelected(String name, String id);
}
