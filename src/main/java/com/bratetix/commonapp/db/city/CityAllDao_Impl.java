/*
 * Implements CityAllDao over a RoomDatabase by turning CityAllTable fields into bound SQL
 * parameters and cursor rows back into objects. The constructor builds one insertion adapter and
 * one update adapter. Each holds its SQL text and a bind routine that maps fields to placeholder
 * positions in column order. insert and update run their adapter inside a transaction on the
 * shared database. findAllCity borrows a pooled query and copies each cursor row into a new
 * object. If a column is added, the SQL column lists, the bind indexes and the cursor reads must
 * change together.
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
public final class CityAllDao_Impl implements CityAllDao {
  private final RoomDatabase __db;

  // Reused for every insert call; holds the INSERT OR REPLACE text and the routine that binds one
  // entity to it.
  private final EntityInsertionAdapter __insertionAdapterOfCityAllTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityAllTable;

  public CityAllDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityAllTable = new EntityInsertionAdapter<CityAllTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved object gets a fresh rowid from SQLite.
        // A nonzero id that already exists replaces that row instead.
        return "INSERT OR REPLACE INTO `table_city_all`(`id`,`name`,`code`,`pinyin`,`cityid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        if (value.pinyin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pinyin);
        }
        if (value.cityid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityid);
        }
      }
    };
    this.__updateAdapterOfCityAllTable = new EntityDeletionOrUpdateAdapter<CityAllTable>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE key, so only the row whose id equals value.id is
        // changed. With no such row, nothing is written.
        return "UPDATE OR REPLACE `table_city_all` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`cityid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        if (value.pinyin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pinyin);
        }
        if (value.cityid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityid);
        }
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(CityAllTable table) {
    // If binding or executing throws, setTransactionSuccessful is skipped and endTransaction in
    // the finally block rolls the write back.
    __db.beginTransaction();
    try {
      // Yields the rowid of the written row, which is the newly assigned id when the entity's id
      // was 0.
      long _result = __insertionAdapterOfCityAllTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CityAllTable table) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCityAllTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityAllTable> findAllCity() {
    final String _sql = "SELECT * FROM table_city_all";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      final List<CityAllTable> _result = new ArrayList<CityAllTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityAllTable _item;
        _item = new CityAllTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // A NULL column comes back as a null String, mirroring the bindNull path used when
        // writing.
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even if a column lookup
      // throws. The statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }
}
