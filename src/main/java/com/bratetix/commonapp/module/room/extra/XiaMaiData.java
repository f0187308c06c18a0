package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * Event: a mic guest left the mic (who left is in the last ShangMaiData).
 */
public class XiaMaiData implements Serializable {
}
