/*
 * Empty serializable class that holds no fields and no behaviour.
 */
package com.bratetix.commonapp.module.home.video;

import java.io.Serializable;

public class VideoListData implements Serializable {
}
