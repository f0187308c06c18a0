/*
 * Declares Room access to table_conversation. Writes replace on a key conflict, and reads fetch
 * all rows, the rows for one selfid, or the first row matching a remoteid.
 */
package com.bratetix.commonapp.db.message;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ConversationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Conversation chatRoom);
    @Delete
    int delete(Conversation chatRoom);
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Conversation chatRoom);
    @Query("SELECT * FROM table_conversation WHERE selfid = :selfid")
    List<Conversation> findSelfAll(String selfid);
    /**
     * LIMIT 1 without ORDER BY returns an arbitrary row when several share selfid and remoteid,
     * and null when none do.
     */
    @Query("SELECT * FROM table_conversation WHERE selfid = :selfid AND remoteid = :remoteid LIMIT 1")
    Conversation findSelfSingleConversation(String selfid, String remoteid);
    @Query("SELECT * FROM table_conversation")
    List<Conversation> findAll();
    @Query("SELECT * FROM table_conversation WHERE remoteid = :remoteid LIMIT 1")
    Conversation findConversation(String remoteid);
}
