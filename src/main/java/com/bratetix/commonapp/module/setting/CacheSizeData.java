/*
 * Serializable holder for one cache-size value, kept as a string.
 */
package com.bratetix.commonapp.module.setting;

import java.io.Serializable;

public class CacheSizeData implements Serializable {

    public String totalsize;//缓存大小
}
