/*
 * Implements the abstract message database on Room. createOpenHelper builds an open helper whose
 * RoomOpenHelper delegate creates, drops, opens and validates table_conversation and table_chat at
 * schema version 2. Opening an older file runs the registered migrations, then validateMigration,
 * which throws unless the result matches the schema described here. The open callback enables
 * foreign keys, so deleting a conversation cascades to its chat rows, and starts the invalidation
 * tracker over both tables. clearAllTables empties both tables in one transaction and compacts the
 * file, and each DAO getter lazily builds one implementation bound to this database.
 */
package com.bratetix.commonapp.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.commonapp.db.message.ChatDao;
import com.bratetix.commonapp.db.message.ChatDao_Impl;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.db.message.ConversationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataBase_Impl extends UserDataBase {
  // Lazily created DAOs, volatile so that the unlocked read in each getter sees an instance fully
  // published by another thread.
  private volatile ChatDao _chatDao;

  private volatile ConversationDao _conversationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the target that UserDataBase.MIGRATION_1_2 upgrades to when it is registered,
    // after which validateMigration checks the result. The string after the delegate must equal
    // the one inserted into room_master_table, because RoomOpenHelper rejects an open when the
    // stored value differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order differs between a new file and one upgraded by ALTER TABLE, which appends
        // columns. validateMigration compares columns by name, so only names, types, NOT NULL
        // flags and key positions must agree.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `selfid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `unreadcount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `isGroup` TEXT)");
        // Each chat row belongs to one conversation. Deleting conversation 7 deletes every chat
        // row with conversation_id 7 while foreign_keys is on, and because conversation_id is NOT
        // NULL every insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL, `openfire_id` TEXT, FOREIGN KEY(`conversation_id`) REFERENCES `table_conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the foreign-key column, which validateMigration expects under this
        // exact name. It speeds cascades and lookups of one conversation's messages.
        _db.execSQL("CREATE  INDEX `index_table_chat_conversation_id` ON `table_chat` (`conversation_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"393f398c77260f3512c9078a08825d3e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a version change is handled by dropping and recreating the schema, so both
        // tables' data is lost.
        _db.execSQL("DROP TABLE IF EXISTS `table_conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `table_chat`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Builder callbacks may be absent, so the list is null-checked. Each callback gets
        // onCreate only when the file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that the tracker and builder callbacks that follow can
        // use the open connection.
        mDatabase = _db;
        // SQLite enables foreign keys per connection and leaves them off by default, so this runs
        // at every open. Otherwise the CASCADE from table_conversation to table_chat would not
        // run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected version 2 shape of table_conversation. In each TableInfo.Column the boolean is
        // the NOT NULL flag and the final number the primary-key position: 1 for id, 0 elsewhere.
        // TableInfo.read returns the actual shape, and any difference throws with both printed.
        final HashMap<String, TableInfo.Column> _columnsTableConversation = new HashMap<String, TableInfo.Column>(12);
        _columnsTableConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableConversation.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
        _columnsTableConversation.put("selfid", new TableInfo.Column("selfid", "TEXT", false, 0));
        _columnsTableConversation.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
        _columnsTableConversation.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
        _columnsTableConversation.put("unreadcount", new TableInfo.Column("unreadcount", "INTEGER", true, 0));
        _columnsTableConversation.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTableConversation.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTableConversation.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTableConversation.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsTableConversation.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
        _columnsTableConversation.put("isGroup", new TableInfo.Column("isGroup", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableConversation = new TableInfo("table_conversation", _columnsTableConversation, _foreignKeysTableConversation, _indicesTableConversation);
        final TableInfo _existingTableConversation = TableInfo.read(_db, "table_conversation");
        if (! _infoTableConversation.equals(_existingTableConversation)) {
          throw new IllegalStateException("Migration didn't properly handle table_conversation(com.bratetix.commonapp.db.message.Conversation).\n"
                  + " Expected:\n" + _infoTableConversation + "\n"
                  + " Found:\n" + _existingTableConversation);
        }
        // After migration, table_chat must have all 14 columns, the cascade foreign key and the
        // conversation_id index. Only structure is compared, never row contents.
        final HashMap<String, TableInfo.Column> _columnsTableChat = new HashMap<String, TableInfo.Column>(14);
        _columnsTableChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableChat.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0));
        _columnsTableChat.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
        _columnsTableChat.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
        _columnsTableChat.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
        _columnsTableChat.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTableChat.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTableChat.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTableChat.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsTableChat.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
        _columnsTableChat.put("issend", new TableInfo.Column("issend", "INTEGER", true, 0));
        _columnsTableChat.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsTableChat.put("success", new TableInfo.Column("success", "INTEGER", true, 0));
        _columnsTableChat.put("openfire_id", new TableInfo.Column("openfire_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableChat = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order: referenced table, ON DELETE, ON UPDATE, local columns, referenced
        // columns, matching the clause in the CREATE statement.
        _foreignKeysTableChat.add(new TableInfo.ForeignKey("table_conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTableChat = new HashSet<TableInfo.Index>(1);
        _indicesTableChat.add(new TableInfo.Index("index_table_chat_conversation_id", false, Arrays.asList("conversation_id")));
        final TableInfo _infoTableChat = new TableInfo("table_chat", _columnsTableChat, _foreignKeysTableChat, _indicesTableChat);
        final TableInfo _existingTableChat = TableInfo.read(_db, "table_chat");
        if (! _infoTableChat.equals(_existingTableChat)) {
          throw new IllegalStateException("Migration didn't properly handle table_chat(com.bratetix.commonapp.db.message.ChatTable).\n"
                  + " Expected:\n" + _infoTableChat + "\n"
                  + " Found:\n" + _existingTableChat);
        }
      }
    }, "393f398c77260f3512c9078a08825d3e", "1b56b398f38c14220a3de29534343cc4");
    // Wires the callback into a helper for the builder's database name. The builder's factory
    // supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are observed. A query reading a table left out here would not be refreshed when
    // that table changes.
    return new InvalidationTracker(this, "table_conversation","table_chat");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes,
    // checkpoint and VACUUM block.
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
      // Deleting conversations first cascades to their chat rows, and the following DELETE removes
      // any chat rows that remain.
      _db.execSQL("DELETE FROM `table_conversation`");
      _db.execSQL("DELETE FROM `table_chat`");
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if setTransactionSuccessful ran, then
      // re-enables foreign keys on older API levels.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The full checkpoint moves WAL content into the main file before VACUUM rebuilds it to free
      // space. VACUUM is skipped inside an outer transaction, where SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao getConversationDao() {
    // Double-checked locking: after the first call the volatile read returns without locking, and
    // the second check inside the lock stops two racing first calls from building two
    // ConversationDao_Impl objects.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    // Same lazy single-instance pattern, here for ChatDao_Impl.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
