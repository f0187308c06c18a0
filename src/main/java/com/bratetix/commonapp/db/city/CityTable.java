/*
 * Room entity mapped to table_city. Each row links a city's name, code and string cityid to a
 * province by numeric province_id and a copied province name.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_city")
public class CityTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long province_id;
    public String province_name;


    public String name;//市名称
    public String code;//邮编
    public String cityid;//id

}
