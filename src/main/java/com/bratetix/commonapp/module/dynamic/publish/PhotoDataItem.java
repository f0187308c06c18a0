/*
 * One grid entry: an image path when isPhoto is true, otherwise the add-photo "+" slot.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import java.io.Serializable;

public class PhotoDataItem implements Serializable {
    public boolean isPhoto = false;
    public String path;
    public int id;

    public PhotoDataItem() {

    }

    public PhotoDataItem(String item) {
        isPhoto = true;
        path = item;
    }
}
