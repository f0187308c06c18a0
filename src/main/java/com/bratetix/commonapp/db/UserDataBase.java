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
     * Adds the four columns that version 2 uses; on existing rows the new columns are null but
     * conversation_id.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite ALTER TABLE adds only one column per statement, so each column needs its own
            // call.
            database.execSQL("ALTER TABLE table_conversation "
                    + " ADD COLUMN isGroup TEXT");
            database.execSQL("ALTER TABLE table_conversation "
                    + " ADD COLUMN selfid TEXT");
            // ALTER TABLE cannot add conversation_id NOT NULL with its foreign key and index, so
            // table_chat is rebuilt; each old message joins the conversation of its remoteid.
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_chat_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL, `openfire_id` TEXT, FOREIGN KEY(`conversation_id`) REFERENCES `table_conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("INSERT INTO table_chat_new (id, conversation_id, remoteid, remotename, remoteavatar, time, type, text, file, latlng, issend, interval, success) "
                    + "SELECT id, IFNULL((SELECT c.id FROM table_conversation c WHERE c.remoteid = table_chat.remoteid LIMIT 1), 0), remoteid, remotename, remoteavatar, time, type, text, file, latlng, issend, interval, success FROM table_chat");
            database.execSQL("DROP TABLE table_chat");
            database.execSQL("ALTER TABLE table_chat_new RENAME TO table_chat");
            database.execSQL("CREATE INDEX `index_table_chat_conversation_id` ON `table_chat` (`conversation_id`)");
        }
    };

    public abstract ConversationDao getConversationDao();

    public abstract ChatDao getChatDao();

}
