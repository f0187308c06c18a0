/*
 * Carries the image cache's formatted size from a worker thread.
 */
package com.bratetix.commonapp.module.setting.cache;

import java.io.Serializable;

public class PicCacheData implements Serializable {
    public String size;
}
