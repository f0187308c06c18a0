/*
 * Implements the abstract city database on Room. createOpenHelper builds a SupportSQLiteOpenHelper
 * whose RoomOpenHelper delegate creates, drops, opens and validates table_province, table_city and
 * table_city_all at schema version 5. The open callback stores the connection, enables SQLite
 * foreign keys and starts the invalidation tracker, which createInvalidationTracker sets to watch
 * those three tables. clearAllTables empties all three in one transaction, then checkpoints and
 * vacuums the file. Each DAO getter lazily builds one implementation bound to this database and
 * reuses it.
 */
package com.bratetix.commonapp.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.commonapp.db.city.CityAllDao;
import com.bratetix.commonapp.db.city.CityAllDao_Impl;
import com.bratetix.commonapp.db.city.CityDao;
import com.bratetix.commonapp.db.city.CityDao_Impl;
import com.bratetix.commonapp.db.city.ProvinceDao;
import com.bratetix.commonapp.db.city.ProvinceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Cached DAO instances, volatile so that the unlocked read in each getter sees a DAO that
  // another thread fully published inside the synchronized block.
  private volatile CityAllDao _cityAllDao;

  private volatile CityDao _cityDao;

  private volatile ProvinceDao _provinceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives this delegate: createAllTables and onCreate on a new file, registered
    // migrations plus validateMigration when the stored version is below 5, and onOpen after
    // either path. The first string after the delegate must equal the value inserted into
    // room_master_table, because RoomOpenHelper compares the stored value with it on open and
    // throws if they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column lists here must agree with validateMigration. AUTOINCREMENT on id means
        // SQLite never reuses the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_province` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `provinceid` TEXT)");
        // Each city row points to a province id. With ON DELETE CASCADE, deleting province 3 also
        // deletes every city whose province_id is 3, but only while foreign_keys is on, which
        // onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province_id` INTEGER NOT NULL, `province_name` TEXT, `name` TEXT, `code` TEXT, `cityid` TEXT, FOREIGN KEY(`province_id`) REFERENCES `table_province`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so cascades and lookups by province_id avoid a full scan.
        // validateMigration expects this exact name, non-unique, on province_id.
        _db.execSQL("CREATE  INDEX `index_table_city_province_id` ON `table_city` (`province_id`)");
        // table_city_all has no foreign key or index, so province deletes never touch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_city_all` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `cityid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"092d0e0e589bc8e85be731134928a1a0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a version change is handled by dropping and recreating the schema, so all city
        // data is lost on that path.
        _db.execSQL("DROP TABLE IF EXISTS `table_province`");
        _db.execSQL("DROP TABLE IF EXISTS `table_city`");
        _db.execSQL("DROP TABLE IF EXISTS `table_city_all`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and can be null, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the tracker set-up and builder callbacks that follow work against
        // the open connection.
        mDatabase = _db;
        // SQLite keeps foreign-key enforcement off per connection by default, so it is turned on
        // at every open. Without it the CASCADE on table_city would not fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so observers are told when the tables named
        // in createInvalidationTracker change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the version 5 schema and compares it with what TableInfo.read finds after
        // migrations. Any difference in a column's type, NOT NULL flag or primary-key position, or
        // in a foreign key or index, throws and the open fails. The last argument of
        // TableInfo.Column is the key position: 1 for id, 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsTableProvince = new HashMap<String, TableInfo.Column>(5);
        _columnsTableProvince.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableProvince.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableProvince.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableProvince.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsTableProvince.put("provinceid", new TableInfo.Column("provinceid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableProvince = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableProvince = new TableInfo("table_province", _columnsTableProvince, _foreignKeysTableProvince, _indicesTableProvince);
        final TableInfo _existingTableProvince = TableInfo.read(_db, "table_province");
        if (! _infoTableProvince.equals(_existingTableProvince)) {
          throw new IllegalStateException("Migration didn't properly handle table_province(com.bratetix.commonapp.db.city.ProvinceTable).\n"
                  + " Expected:\n" + _infoTableProvince + "\n"
                  + " Found:\n" + _existingTableProvince);
        }
        // province_id is INTEGER NOT NULL, so a migration that adds it must also fill it for
        // existing rows.
        final HashMap<String, TableInfo.Column> _columnsTableCity = new HashMap<String, TableInfo.Column>(6);
        _columnsTableCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableCity.put("province_id", new TableInfo.Column("province_id", "INTEGER", true, 0));
        _columnsTableCity.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0));
        _columnsTableCity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableCity.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableCity.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCity = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments in order: referenced table, ON DELETE action, ON UPDATE action, local columns,
        // referenced columns. They must match the CASCADE and NO ACTION in the CREATE statement.
        _foreignKeysTableCity.add(new TableInfo.ForeignKey("table_province", "CASCADE", "NO ACTION", Arrays.asList("province_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTableCity = new HashSet<TableInfo.Index>(1);
        _indicesTableCity.add(new TableInfo.Index("index_table_city_province_id", false, Arrays.asList("province_id")));
        final TableInfo _infoTableCity = new TableInfo("table_city", _columnsTableCity, _foreignKeysTableCity, _indicesTableCity);
        final TableInfo _existingTableCity = TableInfo.read(_db, "table_city");
        if (! _infoTableCity.equals(_existingTableCity)) {
          throw new IllegalStateException("Migration didn't properly handle table_city(com.bratetix.commonapp.db.city.CityTable).\n"
                  + " Expected:\n" + _infoTableCity + "\n"
                  + " Found:\n" + _existingTableCity);
        }
        final HashMap<String, TableInfo.Column> _columnsTableCityAll = new HashMap<String, TableInfo.Column>(5);
        _columnsTableCityAll.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableCityAll.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableCityAll.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableCityAll.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsTableCityAll.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCityAll = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableCityAll = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableCityAll = new TableInfo("table_city_all", _columnsTableCityAll, _foreignKeysTableCityAll, _indicesTableCityAll);
        final TableInfo _existingTableCityAll = TableInfo.read(_db, "table_city_all");
        if (! _infoTableCityAll.equals(_existingTableCityAll)) {
          throw new IllegalStateException("Migration didn't properly handle table_city_all(com.bratetix.commonapp.db.city.CityAllTable).\n"
                  + " Expected:\n" + _infoTableCityAll + "\n"
                  + " Found:\n" + _existingTableCityAll);
        }
      }
    }, "092d0e0e589bc8e85be731134928a1a0", "4d3a0ae8aadc38cc9eb216b50dc9a0c6");
    // Wires the callback into a helper for the builder's database name. The factory from the
    // builder decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Queries reading a table left out of this list would not be refreshed when that table
    // changes.
    return new InvalidationTracker(this, "table_province","table_city","table_city_all");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, because
    // the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting provinces first cascades to their cities, and the explicit DELETE on table_city
      // then removes whatever remains.
      _db.execSQL("DELETE FROM `table_province`");
      _db.execSQL("DELETE FROM `table_city`");
      _db.execSQL("DELETE FROM `table_city_all`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws. It commits only if setTransactionSuccessful was reached
      // and restores enforcement on older API levels.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending pages into the main file before VACUUM rebuilds it to
      // reclaim freed space. VACUUM is skipped while an outer transaction is open, since SQLite
      // rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CityDao getCityDao() {
    // Double-checked locking: after the first call the volatile read returns without locking, and
    // the second null check inside the lock stops two racing first calls from building two
    // CityDao_Impl objects.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CityAllDao getCityAllDao() {
    // Same lazy single-instance pattern as getCityDao, here for CityAllDao_Impl.
    if (_cityAllDao != null) {
      return _cityAllDao;
    } else {
      synchronized(this) {
        if(_cityAllDao == null) {
          _cityAllDao = new CityAllDao_Impl(this);
        }
        return _cityAllDao;
      }
    }
  }

  @Override
  public ProvinceDao getProvinceDao() {
    // Same lazy single-instance pattern, here for ProvinceDao_Impl.
    if (_provinceDao != null) {
      return _provinceDao;
    } else {
      synchronized(this) {
        if(_provinceDao == null) {
          _provinceDao = new ProvinceDao_Impl(this);
        }
        return _provinceDao;
      }
    }
  }
}
