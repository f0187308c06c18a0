/*
 * Empty serializable type with no fields; it carries no data as shown.
 */
package com.bratetix.commonapp.module.personal;

import java.io.Serializable;

public class ContribuListData implements Serializable {
}
