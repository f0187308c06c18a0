/*
 * Empty serializable marker class, used only as the list-changed event.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.game;

import java.io.Serializable;

public class GameShouyiRecordListData implements Serializable {
}
