/*
 * Room entity mapped to table_city_all. Each row holds a city's name, code, pinyin and a string
 * cityid beside the generated numeric key.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_city_all")
public class CityAllTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;//市名称
    public String code;//邮编
    public String pinyin;//拼音
    public String cityid;//id

}
