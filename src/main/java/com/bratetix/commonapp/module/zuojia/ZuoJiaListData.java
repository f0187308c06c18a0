/*
 * Empty serializable event; TouXiangQuanFragment redraws its grid whenever it receives one.
 */
package com.bratetix.commonapp.module.zuojia;

import java.io.Serializable;

public class ZuoJiaListData implements Serializable {
}
