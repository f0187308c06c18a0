/*
 * ResponseResult plus data, one GameItem per game, filled from the answer and read directly.
 */
package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Response that wraps a list of games.
 */
public class GameListResponse extends ResponseResult {
    public ArrayList<GameItem> data;
}
