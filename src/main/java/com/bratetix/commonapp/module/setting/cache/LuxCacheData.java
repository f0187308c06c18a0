/*
 * Carries the ROOM cache's formatted size from a worker thread.
 */
package com.bratetix.commonapp.module.setting.cache;

import java.io.Serializable;

public class LuxCacheData implements Serializable {
    public String size;
}
