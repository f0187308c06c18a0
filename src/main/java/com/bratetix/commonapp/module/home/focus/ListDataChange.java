/*
 * Empty marker event, posted after each live list request succeeds or fails.
 */
package com.bratetix.commonapp.module.home.focus;

import java.io.Serializable;

public class ListDataChange implements Serializable {
}
