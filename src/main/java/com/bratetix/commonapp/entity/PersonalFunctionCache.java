/*
 * A plain holder with public fields; json stays null and time stays 0 until they are set.
 */
package com.bratetix.commonapp.entity;

/**
 * The personal page's function list as last fetched (json) and when (time, ms).
 */
public class PersonalFunctionCache {
    public String json;
    public long time;
}
