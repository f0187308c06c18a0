package com.bratetix.commonapp.module.game;

import java.io.Serializable;

/**
 * 游戏大厅列表数据
 */
public class GameListData implements Serializable {
}
