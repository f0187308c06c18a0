/*
 * Room data-access contract for table_city_all. It inserts or updates one CityAllTable row,
 * replacing on conflict, and reads every stored row back.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CityAllDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CityAllTable table);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CityAllTable table);


    @Query("SELECT * FROM table_city_all")
    List<CityAllTable> findAllCity();

}
