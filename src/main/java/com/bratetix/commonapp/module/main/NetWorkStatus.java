/*
 * Event payload for network availability; a new instance reports available.
 */
package com.bratetix.commonapp.module.main;

import java.io.Serializable;

public class NetWorkStatus implements Serializable {

    public boolean available = true;

}
