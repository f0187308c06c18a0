/*
 * Data-free event posted whenever the mounts list or its active flags change.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import java.io.Serializable;

public class ZuoJiaListData implements Serializable {

}
