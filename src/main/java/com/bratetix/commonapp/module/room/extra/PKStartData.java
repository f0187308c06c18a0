/*
 * Serializable holder for the channel string used to start a PK.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * PK开启参数
 */
public class PKStartData implements Serializable {

    public String channel;// 连接频道号
}
