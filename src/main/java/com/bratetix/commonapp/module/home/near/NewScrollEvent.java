/*
 * Carries no data; posting it scrolls the near-home list to its top.
 */
package com.bratetix.commonapp.module.home.near;

import java.io.Serializable;

public class NewScrollEvent implements Serializable {

    public NewScrollEvent() {
    }
}
