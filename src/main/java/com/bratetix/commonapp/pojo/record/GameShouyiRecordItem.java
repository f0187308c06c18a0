package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * Serializable row of a game id, a name and a money value, all strings.
 */
public class GameShouyiRecordItem implements Serializable{

    public String gameid;
    public String name;
    public String money;
}
