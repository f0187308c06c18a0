/*
 * Receives the GameItem tapped in GameListDialog, just before that dialog dismisses.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.game.GameItem;

public interface GameListListener {
    public void onSelected(GameItem item);
}
