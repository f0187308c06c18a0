package com.bratetix.commonapp.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bratetix.commonapp.db.message.ChatDao;
import com.bratetix.commonapp.db.message.ConversationDao;

/**
 * Room database for conversations and chat messages; MIGRATION_1_2 upgrades a version 1 file to
 * version 2.
 */
public abstract class UserDataBase extends RoomDatabase {

    /**
     * Adds the four columns that version 2 uses; the new columns are null on existing rows.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite ALTER TABLE adds only one column per statement, so each column needs its own
            // call.
            database.execSQL("ALTER TABLE table_chat "
                    + " ADD COLUMN conversation_id INTEGER");
            database.execSQL("ALTER TABLE table_chat "
                    + " ADD COLUMN openfire_id INTEGER");
            database.execSQL("ALTER TABLE table_conversation "
                    + " ADD COLUMN isGroup INTEGER");
            database.execSQL("ALTER TABLE table_conversation "
                    + " ADD COLUMN selfid INTEGER");
        }
    };

    public abstract ConversationDao getConversationDao();

    public abstract ChatDao getChatDao();

}
