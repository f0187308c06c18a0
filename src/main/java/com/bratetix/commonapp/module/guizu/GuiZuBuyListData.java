/*
 * Empty Serializable type with no fields, so serializing it carries no data.
 */
package com.bratetix.commonapp.module.guizu;

import java.io.Serializable;

public class GuiZuBuyListData implements Serializable {
}
