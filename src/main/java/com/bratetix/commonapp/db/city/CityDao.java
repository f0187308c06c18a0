/*
 * Room data-access contract for table_city. It covers upsert-style insert and update, a catalog
 * check for whether the table exists, and reads of all cities or of one province's cities.
 */
package com.bratetix.commonapp.db.city;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CityTable table);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CityTable table);

    /**
     * 判断是否存在表
     */
    @Query("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'")
    int isExist();

    /**
     * Filters by exact province_id, so callers must pass the same numeric key stored in
     * CityTable.province_id.
     */
    @Query("SELECT * FROM table_city WHERE province_id = :provinceId")
    List<CityTable> findAllCityByProvince(long provinceId);


    @Query("SELECT * FROM table_city")
    List<CityTable> findAllCity();
}
