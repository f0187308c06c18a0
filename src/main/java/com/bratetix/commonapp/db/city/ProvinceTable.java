/*
 * Room entity mapped to table_province. Each row holds a province's name, code, pinyin and string
 * provinceid beside the generated numeric key.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_province")
public class ProvinceTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String name;//省名称
    public String code;//邮编
    public String pinyin;//拼音
    public String provinceid;//id

}
