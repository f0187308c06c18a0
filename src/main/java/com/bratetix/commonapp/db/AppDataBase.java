/*
 * Declares the Room database over the province, city and all-city tables, with one abstract DAO
 * accessor per table for a subclass to supply.
 */
package com.bratetix.commonapp.db;

import androidx.room.RoomDatabase;

import com.bratetix.commonapp.db.city.CityAllDao;
import com.bratetix.commonapp.db.city.CityDao;
import com.bratetix.commonapp.db.city.ProvinceDao;

public abstract class AppDataBase extends RoomDatabase {

    public abstract CityDao getCityDao();

    public abstract CityAllDao getCityAllDao();

    public abstract ProvinceDao getProvinceDao();

}
