/*
 * Serializable type with no fields or methods, carrying no data itself.
 */
package com.bratetix.commonapp.module.personal.edit;

import java.io.Serializable;

public class FengMianData implements Serializable {
}
