/*
 * Maps one chat message to a row of the Room table table_chat. One-to-one and group messages share
 * the table and are told apart by remoteid and conversation_id, and ChatDao reads them ordered by
 * time.
 */
package com.bratetix.commonapp.db.message;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_chat")  // 注解用于表示这是跟房间关联的实体类
public class ChatTable implements Serializable {

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id, which
     * ChatDao.insert returns.
     */
    public @PrimaryKey(autoGenerate = true)
            @ColumnInfo(name = "id")
                    long id;
    /**
     * Room builds each row it reads back through this no-arg constructor and then fills the public
     * fields.
     */
    public ChatTable() {
    }
    @Ignore
    public boolean success = true;

    /**
     * 房间内必须字段
     */
    @ColumnInfo(name = "conversation_id")
    public long conversation_id;

    /**
     * 单人聊天使用
     */
    @ColumnInfo(name = "remoteid")
    public String remoteid;
    @ColumnInfo(name = "remotename")
    public String remotename;
    @ColumnInfo(name = "remoteavatar")
    public String remoteavatar;


    /**
     * time is the sort or range key of every ChatDao query.
     */
    @ColumnInfo(name = "time")
    public long time;
    @ColumnInfo(name = "type")
    public int type;

    /**
     * PRIVATE_TYPE_TEXT  文字
     */
    @ColumnInfo(name = "text")
    public String text;

    /**
     * PRIVATE_TYPE_IMG 图片PRIVATE_TYPE_AUDIO 语音PRIVATE_TYPE_MAP 地理位置PRIVATE_TYPE_VIDEO 视频  保存地址
     */
    @ColumnInfo(name = "file")
    public String file;

    /**
     * 坐标 type为地理位置 要保存
     */
    @ColumnInfo(name = "latlng")
    public String latlng;

    /**
     * 是否发送成功
     */
    @ColumnInfo(name = "issend")
    public boolean issend = false;

    @ColumnInfo(name = "interval")
    public long interval;

    @ColumnInfo(name = "openfire_id")
    public String openfire_id;

    /**
     * Includes success although it is not a column.
     */
    @Override
    public String toString() {
        return "ChatTable{" +
                "id=" + id +
                ", conversation_id=" + conversation_id +
                ", remoteid='" + remoteid + '\'' +
                ", remotename='" + remotename + '\'' +
                ", remoteavatar='" + remoteavatar + '\'' +
                ", time=" + time +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", file='" + file + '\'' +
                ", latlng='" + latlng + '\'' +
                ", issend=" + issend +
                ", interval=" + interval +
                ", success=" + success +
                ", openfire_id='" + openfire_id + '\'' +
                '}';
    }
}
