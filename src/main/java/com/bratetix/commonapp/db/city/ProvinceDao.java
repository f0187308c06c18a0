/*
 * Room data-access contract for table_province. It inserts or updates one ProvinceTable row,
 * replacing on conflict, and lists all stored provinces.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProvinceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProvinceTable table);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ProvinceTable table);


    @Query("SELECT * FROM table_province")
    List<ProvinceTable> findAllProvince();

}
