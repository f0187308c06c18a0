/*
 * Maps ChatTable objects to and from rows of table_chat through one RoomDatabase passed in at
 * construction. Writes use three statement adapters built once in the constructor: insert, delete
 * by id, and update by id. Each write runs in its own transaction, which commits only if the
 * statement finishes without throwing. Reads build a pooled query on each call, bind the arguments
 * in placeholder order, and copy each cursor row field by field into a new ChatTable, turning
 * stored 0/1 integers back into booleans. The cursor is closed and the query released in a finally
 * block. Single-row lookups return null when nothing matches; list lookups return a possibly empty
 * list, either paging backwards below an id or collecting rows above an id in ascending order.
 */
package com.bratetix.commonapp.db.message;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The three adapter fields are declared with raw types, so their calls take unchecked arguments;
 * the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class ChatDao_Impl implements ChatDao {
  /**
   * Shared by every adapter and query in this class; the caller owns its lifetime, and it must
   * stay open while any method here runs.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its statement is filled again by bind() for each
   * entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatTable;

  /**
   * Deletes match on id alone, so the other fields of the entity passed in play no part in which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatTable;

  /**
   * Writes every column of the entity over the row whose id matches, including id itself, which is
   * set to its current value.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatTable;

  /**
   * Only builds the adapters here; no statement touches the database until a DAO method is called.
   */
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholders in the INSERT below are numbered by column order, and bind() must fill
    // positions 1 to 14 in that same order, or values land silently in the wrong columns.
    this.__insertionAdapterOfChatTable = new EntityInsertionAdapter<ChatTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database chooses the key; for example, id
        // 0 lets insert() return a fresh row id, while id 42 is stored as 42. Under OR REPLACE, an
        // existing row that clashes with the new one on a unique constraint is removed before the
        // insert instead of failing it.
        return "INSERT OR REPLACE INTO `table_chat`(`id`,`conversation_id`,`remoteid`,`remotename`,`remoteavatar`,`time`,`type`,`text`,`file`,`latlng`,`issend`,`interval`,`success`,`openfire_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatTable value) {
        // id is bound as a plain long even when it is 0; the nullif in the SQL decides whether the
        // database assigns the key.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.conversation_id);
        // bindString does not accept null, so each nullable string column goes through bindNull
        // instead, which stores SQL NULL.
        if (value.remoteid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.remoteavatar);
        }
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
        // SQLite has no boolean type, so issend is stored as 1 for true and 0 for false; the
        // readers below treat any non-zero value as true.
        final int _tmp;
        _tmp = value.issend ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // time, type and interval are primitives, so they are bound directly with no null branch.
        stmt.bindLong(12, value.interval);
        final int _tmp_1;
        _tmp_1 = value.success ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.openfire_id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.openfire_id);
        }
      }
    };
    // Each entity handed to this adapter becomes one execution of the DELETE, bound to that
    // entity's id.
    this.__deletionAdapterOfChatTable = new EntityDeletionOrUpdateAdapter<ChatTable>(__db) {
      @Override
      public String createQuery() {
        // A row whose id matches no stored row deletes nothing and raises no error.
        return "DELETE FROM `table_chat` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatTable value) {
        stmt.bindLong(1, value.id);
      }
    };
    // UPDATE statement with fifteen placeholders: fourteen for the SET list and a fifteenth for
    // the WHERE clause.
    this.__updateAdapterOfChatTable = new EntityDeletionOrUpdateAdapter<ChatTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a unique-constraint clash caused by the new values removes the clashing
        // row rather than aborting the update. If no row has the entity's id, nothing changes.
        return "UPDATE OR REPLACE `table_chat` SET `id` = ?,`conversation_id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`time` = ?,`type` = ?,`text` = ?,`file` = ?,`latlng` = ?,`issend` = ?,`interval` = ?,`success` = ?,`openfire_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatTable value) {
        // Positions 1 to 14 repeat the insert's binding, with one difference: id goes in as given,
        // since there is no nullif here.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.conversation_id);
        if (value.remoteid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.remoteavatar);
        }
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
        final int _tmp;
        _tmp = value.issend ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.interval);
        final int _tmp_1;
        _tmp_1 = value.success ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.openfire_id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.openfire_id);
        }
        // The fifteenth placeholder selects the target row by the entity's current id, which is
        // the same value just written into the SET list.
        stmt.bindLong(15, value.id);
      }
    };
  }

  @Override
  public long insert(ChatTable table) {
    // The transaction wraps even a single insert, so a failure inside the adapter leaves nothing
    // half-written.
    __db.beginTransaction();
    try {
      // Returns the row id the database reports for the new row, which is the assigned key when id
      // was 0.
      long _result = __insertionAdapterOfChatTable.insertAndReturnId(table);
      // Marking success before endTransaction is what makes endTransaction commit; if the insert
      // throws, this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed and the
      // connection is not left inside it.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ChatTable... tables) {
    __db.beginTransaction();
    try {
      // All entities are deleted in the one transaction, so either every delete commits or, if one
      // throws, none do; an empty array deletes nothing.
      __deletionAdapterOfChatTable.handleMultiple(tables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ChatTable table) {
    __db.beginTransaction();
    try {
      // The count of rows changed that the adapter produces is dropped here, so callers cannot
      // tell whether any row matched the id.
      __updateAdapterOfChatTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatTable findChat(String remoteid) {
    // LIMIT 1 with no ORDER BY: when several rows share the remoteid, the query itself does not
    // fix which of them is returned.
    final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? LIMIT 1";
    // Takes a query object from a shared pool sized for one argument; it has to go back to the
    // pool through release() in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, comparing remoteid = NULL is never true, so a null argument matches no row and the
    // method returns null.
    if (remoteid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteid);
    }
    // The query runs outside any transaction opened here, so it sees whatever has been committed
    // by the time it executes.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. If a column is
      // renamed or dropped, this throws IllegalArgumentException instead of reading the wrong
      // data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final ChatTable _result;
      // moveToFirst returns false on an empty result, which is how "no match" becomes the null
      // return below.
      if(_cursor.moveToFirst()) {
        _result = new ChatTable();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        // Any non-zero stored value reads as true, so 1, 2 or -1 all give issend = true.
        _result.issend = _tmp != 0;
        _result.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _result.success = _tmp_1 != 0;
        _result.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
      } else {
        // null is the only signal that nothing matched; callers must check it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatTable findOldChat(String oldopenfireid) {
    // The same lookup as findChat(String), but keyed on openfire_id; again, when several rows
    // match, the row returned is not fixed by the query.
    final String _sql = "SELECT * FROM table_chat WHERE openfire_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null oldopenfireid compares as NULL and matches nothing, so the method then returns null,
    // not a row whose openfire_id is NULL.
    if (oldopenfireid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, oldopenfireid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final ChatTable _result;
      // An empty cursor gives a null result; otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new ChatTable();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _result.issend = _tmp != 0;
        _result.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _result.success = _tmp_1 != 0;
        _result.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTable> findChatAll(long conversationId) {
    // No ORDER BY and no LIMIT, so every row of the conversation is returned, in whatever order
    // the database yields them.
    final String _sql = "SELECT * FROM table_chat WHERE conversation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // conversationId is bound as a long; an id that no row uses gives an empty list, not null.
    _statement.bindLong(_argIndex, conversationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      // The list is sized to the row count up front so adding rows does not grow it; it is never
      // null, only empty when nothing matches.
      final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
      // A new cursor sits before the first row, so moveToNext reaches row one on its first call
      // and returns false at the end, which stops the loop.
      while(_cursor.moveToNext()) {
        final ChatTable _item;
        _item = new ChatTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_1 != 0;
        _item.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTable> findChat(String remoteid, long lastid, int count) {
    // Pages backwards through one peer's messages, newest first. For example, lastid 100 with
    // count 20 returns up to 20 rows with ids 99 downwards, and the smallest id in that page can
    // be passed as lastid to fetch the next older page.
    final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? AND id < ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (remoteid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteid);
    }
    _argIndex = 2;
    // lastid is exclusive, so the row with exactly that id is never returned again; passing
    // Long.MAX_VALUE starts from the newest row.
    _statement.bindLong(_argIndex, lastid);
    _argIndex = 3;
    // count is bound as a long into LIMIT; in SQLite a negative LIMIT means no upper bound, and 0
    // returns an empty list.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
      // Rows are added in cursor order, so the list keeps the descending id order set by the
      // query.
      while(_cursor.moveToNext()) {
        final ChatTable _item;
        _item = new ChatTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_1 != 0;
        _item.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTable> findGroupChat(long conversationid, long lastId, int count) {
    // The same backward paging as findChat(String, long, int), but selected by conversation_id
    // rather than remoteid; for example, lastId 50 with count 10 yields at most ids 49 down to 40
    // when all exist.
    final String _sql = "SELECT * FROM table_chat WHERE conversation_id = ? AND id < ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lastId);
    _argIndex = 3;
    // The int count widens to long for binding; the negative and zero cases follow the same LIMIT
    // rules as in findChat(String, long, int).
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatTable _item;
        _item = new ChatTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_1 != 0;
        _item.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTable> findNewChat(String remoteid, long lastId) {
    // Fetches one peer's messages newer than lastId, oldest first and with no limit; for example,
    // lastId 120 returns ids 121, 122 and so on in ascending order. Passing the largest id already
    // held returns only the rows added since then.
    final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? AND id > ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null remoteid matches no rows, so the result is an empty list rather than null.
    if (remoteid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteid);
    }
    _argIndex = 2;
    // lastId is exclusive: the row with exactly that id is not returned, and 0 returns every row
    // for the peer when ids are positive.
    _statement.bindLong(_argIndex, lastId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatTable _item;
        _item = new ChatTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_1 != 0;
        _item.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTable> findGropuNewChat(long conversationId, long lastId) {
    // The ascending "newer than lastId" read selected by conversation_id; unlike the paging
    // queries it has no LIMIT, so a small lastId can return the whole conversation.
    final String _sql = "SELECT * FROM table_chat WHERE conversation_id = ? AND id > ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // Bound as a long; a lastId at or above the largest stored id gives an empty list.
    _statement.bindLong(_argIndex, lastId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
      final int _cursorIndexOfOpenfireId = _cursor.getColumnIndexOrThrow("openfire_id");
      final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
      // The list follows the query's ascending id order, so the last element is the newest row and
      // its id can be used as lastId on the next call.
      while(_cursor.moveToNext()) {
        final ChatTable _item;
        _item = new ChatTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_1 != 0;
        _item.openfire_id = _cursor.getString(_cursorIndexOfOpenfireId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
