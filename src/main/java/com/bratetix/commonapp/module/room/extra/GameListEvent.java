/*
 * Carries no data, and its type alone tells GameListDialog that mGames was rebuilt.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class GameListEvent implements Serializable {
}
