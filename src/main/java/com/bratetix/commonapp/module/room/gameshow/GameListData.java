/*
 * An empty event posted on EventBus to signal that the game list was reloaded.
 */
package com.bratetix.commonapp.module.room.gameshow;

import java.io.Serializable;

public class GameListData implements Serializable {
    public GameListData() {
    }


}
