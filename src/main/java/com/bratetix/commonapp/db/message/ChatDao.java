/*
 * Declares the Room queries over table_chat rows (ChatTable). One-to-one messages are looked up by
 * remoteid and group messages by conversation_id, and every query filters or sorts on the time
 * column to page through history.
 */
package com.bratetix.commonapp.db.message;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ChatDao {
    @Insert
    long insert(ChatTable chat);
    @Delete
    void delete(ChatTable... chats);
    @Update
    void update(ChatTable chat);
    /**
     * Returns the newest rows first, at or before lasttime. With rows at times 10, 20 and 30,
     * lasttime 20 and size 1, it returns the row at 20, so passing back the oldest time of a page
     * repeats that row.
     */
    @Query("select * from table_chat where remoteid =:remoteid and time <=:lasttime order by time DESC limit :size")
    List<ChatTable> findChat(String remoteid, long lasttime, int size);

    @Query("select * from table_chat where conversation_id =:conversation_id and time > :time order by time limit :size")
    List<ChatTable> findGroupChat(long conversation_id, long time, int size);

    @Query("select * from table_chat where conversation_id =:conversation_id and time > :time order by time")
    List<ChatTable> findGropuNewChat(long conversation_id, long time);

    @Query("select * from table_chat where conversation_id =:conversation_id order by time DESC")
    List<ChatTable> findChatAll(long conversation_id);

    @Query("select * from table_chat where remoteid = :remoteid and time > :time order by time DESC")
    List<ChatTable> findNewChat(String remoteid, long time);

    @Query("select * from table_chat where remoteid = :remoteid order by time DESC limit 1")
    ChatTable findOldChat(String remoteid);

    @Query("select * from table_chat where remoteid =:remoteid order by time DESC limit 1")
    ChatTable findChat(String remoteid);
}
