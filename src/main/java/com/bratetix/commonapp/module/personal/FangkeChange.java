package com.bratetix.commonapp.module.personal;

import java.io.Serializable;

/**
 * Empty serializable type with no fields; it carries no data as shown.
 */
public class FangkeChange implements Serializable {
}
