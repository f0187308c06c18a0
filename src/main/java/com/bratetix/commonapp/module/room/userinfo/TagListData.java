/*
 * Empty event posted once tags load, telling the screen to render them.
 */
package com.bratetix.commonapp.module.room.userinfo;

import java.io.Serializable;

public class TagListData implements Serializable {
}
