/*
 * One region entry whose four public string fields are filled from the region answers and read
 * directly.
 */
package com.bratetix.commonapp.pojo.city;

/**
 * A province or city of the region lists: its id, post code, name and pinyin.
 */
public class City {
    public String id;
    public String code;
    public String region_name;
    public String pinyin;
}
