/*
 * Empty event type; each record screen posts its own instance to trigger its update.
 */
package com.bratetix.commonapp.module.personal.shouyi.record;

import java.io.Serializable;

public class TiXianListData implements Serializable {
}
