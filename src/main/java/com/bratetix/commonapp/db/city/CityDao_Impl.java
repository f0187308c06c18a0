/*
 * Implements CityDao over a RoomDatabase, converting CityTable objects to bound statement
 * parameters and cursor rows back to objects. The constructor prepares one insertion adapter and
 * one update adapter, each pairing SQL text with a bind routine that follows the SQL column order.
 * insert and update wrap their adapter call in a transaction on the shared database. isExist,
 * findAllCityByProvince and findAllCity each acquire a pooled RoomSQLiteQuery, bind any argument,
 * read the cursor and release both in a finally block. Adding a column means changing the SQL
 * lists, bind positions and cursor reads in step.
 */
package com.bratetix.commonapp.db.city;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  // One adapter instance serves every insert; it owns the INSERT OR REPLACE statement and its
  // field-to-position binding.
  private final EntityInsertionAdapter __insertionAdapterOfCityTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityTable;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityTable = new EntityInsertionAdapter<CityTable>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite assigns a new rowid. A nonzero id that matches
        // an existing row replaces it.
        return "INSERT OR REPLACE INTO `table_city`(`id`,`province_id`,`province_name`,`name`,`code`,`cityid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityTable value) {
        stmt.bindLong(1, value.id);
        // province_id is a primitive long, so it is always bound and never NULL; an unset value is
        // stored as 0.
        stmt.bindLong(2, value.province_id);
        if (value.province_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.province_name);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.code);
        }
        if (value.cityid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityid);
        }
      }
    };
    this.__updateAdapterOfCityTable = new EntityDeletionOrUpdateAdapter<CityTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.province_id);
        if (value.province_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.province_name);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.code);
        }
        if (value.cityid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityid);
        }
        // Position 7 feeds the WHERE clause with the same id as position 1, so the row keeps its
        // key and only rows with that id are touched.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public long insert(CityTable table) {
    // Without setTransactionSuccessful, which a thrown exception skips, endTransaction discards
    // the insert.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the written row; for an entity with id 0 this is the newly
      // generated id.
      long _result = __insertionAdapterOfCityTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CityTable table) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCityTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isExist() {
    // Queries SQLite's own schema catalog, so the count is 1 when table_city exists and 0 when it
    // does not.
    final String _sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so the else branch only covers an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityTable> findAllCityByProvince(long provinceId) {
    final String _sql = "SELECT * FROM table_city WHERE province_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: provinceId 12 is bound to the single placeholder at index 1, returning only cities
    // whose province_id is 12. An unmatched id gives an empty list, not null.
    _statement.bindLong(_argIndex, provinceId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast if the table lacks a column the entity expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      // Sizing the list from getCount avoids regrowth while rows are appended.
      final List<CityTable> _result = new ArrayList<CityTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityTable _item;
        _item = new CityTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.province_id = _cursor.getLong(_cursorIndexOfProvinceId);
        // NULL text columns come back as null Strings, the inverse of the bindNull calls used on
        // write.
        _item.province_name = _cursor.getString(_cursorIndexOfProvinceName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing here frees the cursor even if reading a row throws. The released statement goes
      // back to Room's pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityTable> findAllCity() {
    // Same row mapping as findAllCityByProvince but with no argument, so acquire is told 0
    // bindings and every row is returned.
    final String _sql = "SELECT * FROM table_city";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      final List<CityTable> _result = new ArrayList<CityTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityTable _item;
        _item = new CityTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.province_id = _cursor.getLong(_cursorIndexOfProvinceId);
        _item.province_name = _cursor.getString(_cursorIndexOfProvinceName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
