/*
 * Serializable type with no fields, so it carries no data itself.
 */
package com.bratetix.commonapp.module.setting;

import java.io.Serializable;

public class PushToggleData implements Serializable {
}
