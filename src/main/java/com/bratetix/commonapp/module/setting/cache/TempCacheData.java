/*
 * Carries the combined temp directories' formatted size from a worker.
 */
package com.bratetix.commonapp.module.setting.cache;

import java.io.Serializable;

public class TempCacheData implements Serializable {
    public String size;
}
