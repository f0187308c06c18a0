/*
 * Serializable result holding one boolean flag that defaults to true.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class SignShareResult implements Serializable {
    public boolean result = true;
}
