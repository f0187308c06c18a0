/*
 * Maps one entry of a conversation list to a row of table_conversation. The pair selfid and
 * remoteid names the two sides, and the remaining columns hold a count and a snapshot of one
 * message.
 */
package com.bratetix.commonapp.db.message;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_conversation")  // 注解用于表示这是跟房间关联的实体类
public class Conversation implements Serializable {
    /**
     * ConversationDao_Impl binds id through nullif(?, 0), so an id of 0 inserts a new row and any
     * other id replaces the row with that id.
     */
    public @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") long id;

    /**
     * 用于分别自己
     */
    @ColumnInfo(name = "remoteid")
    public String remoteid;
    /**
     * findSelfAll returns only the rows whose selfid equals its argument.
     */
    @ColumnInfo(name = "selfid")
    public String selfid;
    @ColumnInfo(name = "remotename")
    public String remotename;
    @ColumnInfo(name = "remoteavatar")
    public String remoteavatar;
    @ColumnInfo(name = "unreadcount")
    public int unreadcount;

    /**
     * 最后收到的消息
     */
    @ColumnInfo(name = "time")
    public long time;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "text")
    public String text;
    @ColumnInfo(name = "file")
    public String file;
    @ColumnInfo(name = "latlng")
    public String latlng;


    /**
     * 是否为群聊，如果是群聊即为群id,不是群聊为null
     */
    @ColumnInfo(name = "isGroup")
    public String isGroup;

    /**
     * Lists every persisted column, in table order.
     */
    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", remoteid='" + remoteid + '\'' +
                ", selfid='" + selfid + '\'' +
                ", remotename='" + remotename + '\'' +
                ", remoteavatar='" + remoteavatar + '\'' +
                ", unreadcount=" + unreadcount +
                ", time=" + time +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", file='" + file + '\'' +
                ", latlng='" + latlng + '\'' +
                ", isGroup='" + isGroup + '\'' +
                '}';
    }
}
