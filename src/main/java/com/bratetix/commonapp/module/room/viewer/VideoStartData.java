package com.bratetix.commonapp.module.room.viewer;

import java.io.Serializable;

/**
 * 视频播放传值
 */
public class VideoStartData implements Serializable {
}
