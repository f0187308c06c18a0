/*
 * Implements ProvinceDao over a RoomDatabase by mapping ProvinceTable fields to statement
 * parameters and cursor columns back to fields. The constructor creates an insertion adapter and
 * an update adapter, each holding SQL text and a bind routine that follows the SQL column order.
 * insert and update execute their adapter inside a transaction on the shared database.
 * findAllProvince acquires a pooled query, copies every cursor row into a new ProvinceTable and
 * frees the cursor and statement afterwards. Any new column needs matching edits to the SQL lists,
 * bind positions and cursor reads.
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
public final class ProvinceDao_Impl implements ProvinceDao {
  private final RoomDatabase __db;

  // Held for the DAO's lifetime and reused by every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfProvinceTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProvinceTable;

  public ProvinceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvinceTable = new EntityInsertionAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // With nullif, an id of 0 is written as NULL and SQLite picks a new rowid. A nonzero id
        // that already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `table_province`(`id`,`name`,`code`,`pinyin`,`provinceid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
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
        if (value.provinceid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.provinceid);
        }
      }
    };
    this.__updateAdapterOfProvinceTable = new EntityDeletionOrUpdateAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_province` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`provinceid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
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
        if (value.provinceid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.provinceid);
        }
        // The last placeholder is the WHERE key, so the row whose id equals value.id is rewritten.
        // With no matching id, no row changes.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(ProvinceTable table) {
    // An exception during bind or execute skips setTransactionSuccessful, so endTransaction rolls
    // back the insert.
    __db.beginTransaction();
    try {
      // The returned value is the SQLite rowid of the written row; it equals the generated id when
      // the entity arrived with id 0.
      long _result = __insertionAdapterOfProvinceTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ProvinceTable table) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProvinceTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProvinceTable> findAllProvince() {
    final String _sql = "SELECT * FROM table_province";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfProvinceid = _cursor.getColumnIndexOrThrow("provinceid");
      // The list is presized from the cursor's row count; an empty table yields an empty list.
      final List<ProvinceTable> _result = new ArrayList<ProvinceTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProvinceTable _item;
        _item = new ProvinceTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        // A NULL pinyin or other text column is read back as a null String.
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.provinceid = _cursor.getString(_cursorIndexOfProvinceid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs even if a column lookup throws, so the cursor is closed and the
      // statement returned to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
