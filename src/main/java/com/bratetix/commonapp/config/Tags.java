/*
 * A single shared String constant, final so every reader sees one value.
 */
package com.bratetix.commonapp.config;

public class Tags {
    public final static String EXCEPTION = "tag_e";
}
