/*
 * Empty event posted after a successful sign request to trigger redraw.
 */
package com.bratetix.commonapp.module.personal.sign;

import java.io.Serializable;

public class SignData implements Serializable {
}
